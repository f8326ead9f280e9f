/*
 * Holds one course as received: id, chief teacher, name, cover image reference, introduction,
 * update number, owning TopOrg, a chapter node list and a list of Resource items. Fields are set
 * and read through plain accessors with no validation, except that the numeric id is handed out as
 * text.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Resource;

import java.util.ArrayList;

public class Course {
    /**
     * courseId	long		记录ID
     * chiefTeacher	Object		主讲老师信息
     * courseName	String		课程题目
     * coverImgUrl	String		设计标示或者资源id
     * introductionTxt	clob		介绍内容
     * updateNo	查询多为空		版本信息
     * topOrg	object		所属的学校
     * nodeList	arrylist		章节信息
     * crList	arrylist		授课课件清单
     */
    private long courseId;
    private ChiefTeacher chiefTeacher;
    private String courseName;
    private String coverImgUrl;
    private ArrayList<Resource> crList;
    private String introductionTxt;
    private String updateNo;
    private TopOrg topOrg;
    private ArrayList<ChapterTreeNode> resNodeList;

    /**
     * Converts the stored long to decimal text, so 1024 becomes "1024" and an id never set reads
     * as "0" rather than null.
     */
    public String getCourseId() {
        return String.valueOf(courseId);
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public ChiefTeacher getChiefTeacher() {
        return chiefTeacher;
    }

    public void setChiefTeacher(ChiefTeacher chiefTeacher) {
        this.chiefTeacher = chiefTeacher;
    }

    public String getIntroductionTxt() {
        return introductionTxt;
    }

    public void setIntroductionTxt(String introductionTxt) {
        this.introductionTxt = introductionTxt;
    }

    public String getUpdateNo() {
        return updateNo;
    }

    public void setUpdateNo(String updateNo) {
        this.updateNo = updateNo;
    }


    public TopOrg getTopOrg() {
        return topOrg;
    }

    public void setTopOrg(TopOrg topOrg) {
        this.topOrg = topOrg;
    }

    /**
     * The getNodeList/setNodeList pair reads and writes the field resNodeList; the accessor names
     * and the field name differ, so search for both when renaming.
     */
    public ArrayList<ChapterTreeNode> getNodeList() {
        return resNodeList;
    }

    public void setNodeList(ArrayList<ChapterTreeNode> resNodeList) {
        this.resNodeList = resNodeList;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this course.
     */
    public ArrayList<Resource> getCrList() {
        return crList;
    }

    public void setCrList(ArrayList<Resource> crList) {
        this.crList = crList;
    }
}
