/*
 * Course record holding an id, name, cover image URL, lead teacher, introduction, update number,
 * regional organisation, a list of chapter tree roots and a flat resource list. The id is stored
 * as a long but read back as a String, and the chapter list is exposed as getNodeList and
 * setNodeList. Other members are plain accessors.
 */
package com.cytebex.protocol.mode.common;

import java.util.ArrayList;

/**
 * 描述 : 课程
 */

public class Course {
    private long courseId;//课程id
    private String courseName;//课程名
    private String coverImgUrl;//课程图片地址
    private ChiefTeacher chiefTeacher;//带头老师
    private String introductionTxt;//课程介绍
    private String updateNo;//更新号
    private TopOrg topOrg;//地区机构
    /**
     * Top-level chapter nodes; deeper levels hang off each node's childNodes.
     */
    private ArrayList<ChapterTreeNode> resNodeList;
    private ArrayList<Resource> crList;//资料列表

    /**
     * Converts on every read, for example an id of 1024 returns "1024"; an unset id returns "0",
     * never null.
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
     * Exposes the resNodeList field under a different name.
     */
    public ArrayList<ChapterTreeNode> getNodeList() {
        return resNodeList;
    }

    public void setNodeList(ArrayList<ChapterTreeNode> nodeList) {
        this.resNodeList = nodeList;
    }

    public ArrayList<Resource> getCrList() {
        return crList;
    }

    public void setCrList(ArrayList<Resource> crList) {
        this.crList = crList;
    }
}
