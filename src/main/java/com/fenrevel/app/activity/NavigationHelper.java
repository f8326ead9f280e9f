/*
 * Keeps a fixed set of H5 component names, filled once in the static block. The check is an exact,
 * case-sensitive lookup: a name is in the set or it is not, and a null name gives false.
 */
package com.fenrevel.app.activity;

import java.util.HashSet;
import java.util.Set;

/**
 * 用来处理页面跳转,混合开发原生相互调用时,数据传递的一些帮助类.
 */
public class NavigationHelper {

    /**
     * Only the static initializer writes to it; afterwards it is only read.
     */
    private static Set<String> componentNameSet = new HashSet<>();


    /**
     * 存放需要保留前一个页面的组件名.
     */
    static {

        // 增加回复
        componentNameSet.add("AddReply");
        // 评
        componentNameSet.add("AssessAdd");
        // 添加课件
        componentNameSet.add("ReleaseCourseAddPreviewFilePage");
        // 答疑发帖
        componentNameSet.add("GuideLearningAddQuestionPage");
        // 创建投票
        componentNameSet.add("CreateVotePage");
        // 创建测验
        componentNameSet.add("CreateQuizPage");
        componentNameSet.add("AddTopicPage");
        // 创建班级
        componentNameSet.add("CreateClassPage");
        // 签到
        componentNameSet.add("AddSign");

        // 答疑发帖
        componentNameSet.add("AddQuestionPage");

        // 作业提交
        componentNameSet.add("AssignmentDetail");

        // 创建考试
        componentNameSet.add("CreateExamPage");


    }

    /**
     * 如果有返回true,否则返回false
     */
    public static boolean isNextComponentRequirePreviousView(String componentName) {

        // HashSet.contains compares with equals, so "addreply" does not match "AddReply".
        return componentNameSet.contains(componentName);
    }
}
