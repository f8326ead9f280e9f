package com.cytebex.protocol.mode.response;

import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.app.protocol.mode.responseChildMode.Course;
import com.fenrevel.library.bean.Protocol;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.library.bean.TagConfig;

import java.util.ArrayList;

/**
 * Response for a course's chapter tree, extending Protocol with the course name, the tree nodes,
 * the course resources, the tag configurations and a Course object. Each getter returns the stored
 * list itself, so a caller that changes the list changes this response, and any field never set
 * reads as null.
 */
public class RPChapterTree  extends Protocol {
    private String courseName;
    // 树状结构
    private ArrayList<ChapterTreeNode> nodeList;

    // 课程资源列表
    private ArrayList<Resource> crList;

    // 标签配置列表
    private ArrayList<TagConfig> tagConfList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public ArrayList<ChapterTreeNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(ArrayList<ChapterTreeNode> nodeList) {
        this.nodeList = nodeList;
    }

    public ArrayList<Resource> getCrList() {
        return crList;
    }

    public void setCrList(ArrayList<Resource> crList) {
        this.crList = crList;
    }

    public ArrayList<TagConfig> getTagConfList() {
        return tagConfList;
    }

    public void setTagConfList(ArrayList<TagConfig> tagConfList) {
        this.tagConfList = tagConfList;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Declared after its accessors, which makes no difference in Java; it is exposed through
     * getCourse and setCourse like the other fields.
     */
    private Course   course;



}
