/*
 * Holds the shared string codes the app compares against server and push data: resource kinds,
 * push message types, question kinds, task and exam kinds, statuses, and display tags. Every
 * member is a public static final String, so callers compare with equals against these values.
 * Several pairs share one value (DOCX and STIMU_SOFT, NOTIFICATION_TEACHING and
 * PUSH_NOTIFICATION_TEACHING, EXAM_PREP and PUSH_EXAM_PREP, EXAM_START and PUSH_EXAM_START,
 * TASK_PREP and PUSH_TASK_PREP), so string matching cannot tell the members of a pair apart.
 */
package com.fenrevel.app;

public class AppResourceType {
    public static final String VIDEO = "playback";// 录播
    public static final String MP4 = "VEDIO";
    public static final String PDF = "DOCUMENT";
    public static final String PPT = "PPT";
    /**
     * Same value as STIMU_SOFT below, so a "STIMU_SOFT" code matches both constants.
     */
    public static final String DOCX = "STIMU_SOFT";
    public static final String FLASH = "FLASH";
    public static final String STIMU_SOFT = "STIMU_SOFT";
    public static final String FOLLOW = "follow"; // 跟卷试验
    public static final String PRACTICE = "practice"; // 练习
    public static final String WEIKE = "MICRO_COURSE";
    public static final String BROWSE = "browse";
    public static final String PREVIEW = "preview";
    public static final String ENTPR = "ENTPR";
    public static final String EXAM = "EXAM";
    public static final String TEST = "TEST";
    public static final String EXAM_PREP = "EXAM_PREP";//考试提醒提醒
    public static final String EXAM_START = "EXAM_START";//考试开始提醒
    public static final String ASGN_SUBJECTIVE = "ASGN_SUBJECTIVE"; // 作业/主观题
    public static final String YES_OR_NO = "YES_OR_NO"; // 判断题
    public static final String MULT_SEL = "MULT_SEL"; // 多选题
    public static final String SINGLE_SEL = "SINGLE_SEL"; // 单选题
    public static final String SERACH_KEYWORD = "SERACH_KEYWORD"; // 热点搜索
    public static final String INQUERY_REPLY = "INQUERY_REPLY"; // 习题回复
    public static final String NOTIFICATION_TEACHING = "NOTIFICATION_TEACHING"; //通知
    /**
     * GetuiIntentService matches the push "type" field against this constant.
     */
    public static final String PUSH_NOTIFICATION_TEACHING = "NOTIFICATION_TEACHING"; //推送通知
    public static final String END_TM_EXM = "END_TM_EXM";//期末考试
    public static final String MID_TM_EXM = "MID_TM_EXM";//期中考试
    /**
     * PUSH_EXAM_PREP and PUSH_EXAM_START are the names GetuiIntentService uses when routing push
     * messages.
     */
    public static final String PUSH_EXAM_PREP = "EXAM_PREP";
    public static final String PUSH_EXAM_START = "EXAM_START";
    public static final String POST_CLASS = "POST_CLASS";//课后作业
    public static final String PRE_CLASS = "PRE_CLASS";//课前作业
    /**
     * TAG_ values are display labels; several are Chinese text and do not equal the matching
     * upper-case codes above.
     */
    public static final String TAG_VIDEO = "视频";
    public static final String TAG_FLASH = "FLASH";
    public static final String TAG_PPT = "PPT";
    public static final String TAG_WEIKE = "微课";
    public static final String TAG_NOTE = "笔记";
    public static final String TAG_PDF = "PDF";
    public static final String TASK_PREP = "TASK_PREP";
    public static final String PUSH_TASK_PREP = "TASK_PREP";//推送传看作业
    public static final String ATTENDANCE_START = "ATTENDANCE_START";//考勤签到提醒

    /**
     * Progress and record status codes start here.
     */
    public static final String COMPLETE = "COMPLETE"; // 完成
    public static final String NOT_START = "NOT_START"; // 未开始
    public static final String ONGOING = "ONGOING"; // 进行中
    public static final String VALID = "VALID";
    public static final String INVALID = "INVALID";//作废
    public static final String ACTIVE = "ACTIVE";
    public static final String INACTIVE =  "INACTIVE";
    public static final String UN_EMPL = "UN_EMPL";//未录用
    public static final String EMPLOYED = "EMPLOYED";//已录用

    public static final String SUBJECTIVE = "SUBJECTIVE"; // 主观题

    public static final String COURSE_RES_UPDATE = "COURSE_RES_UPDATE"; //课程资源更新
}
