/*
 * Node of a chapter tree. Each node holds an id, name, type, order number, mandatory and passed
 * flags, its own resource list, and a list of child nodes of the same type, so a whole hierarchy
 * nests through childNodes. isSelect, isShow and questionNo are further mutable fields with no
 * logic attached. All members are plain accessors, and the lists are stored and returned by
 * reference, so changes made through a getter's result alter the node itself.
 */
package com.cytebex.protocol.mode.common;

import java.util.ArrayList;

public class ChapterTreeNode {
    private boolean mandatory;
    private long orderNo;
    private boolean passed;
    private long resNodeId;
    private String resNodeName;
    private String resNodeType;
    private boolean isSelect;

    private ArrayList<Resource> resources;
    /**
     * Null until set, so code walking the tree must treat a null childNodes or resources list as
     * having no entries.
     */
    private ArrayList<ChapterTreeNode> childNodes;//子目录
    private boolean isShow;
    private int questionNo;

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public long getResNodeId() {
        return resNodeId;
    }

    public void setResNodeId(long resNodeId) {
        this.resNodeId = resNodeId;
    }

    public String getResNodeName() {
        return resNodeName;
    }

    public void setResNodeName(String resNodeName) {
        this.resNodeName = resNodeName;
    }

    public String getResNodeType() {
        return resNodeType;
    }

    public void setResNodeType(String resNodeType) {
        this.resNodeType = resNodeType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<Resource> resources) {
        this.resources = resources;
    }

    public ArrayList<ChapterTreeNode> getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(ArrayList<ChapterTreeNode> childNodes) {
        this.childNodes = childNodes;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }
}
