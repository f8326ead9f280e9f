/*
 * Plain data node of a chapter tree. Each node can hold a list of resources and a list of child
 * nodes of the same type, so a whole outline nests through childNodes. Every field has a getter
 * and a setter that read or write it with no checks.
 */
package com.fenrevel.library.bean;

import java.util.ArrayList;

public class ChapterTreeNode{
    /**
     * The long and int fields default to 0 and the booleans to false, so an unset node looks like
     * one with order 0 and every flag off.
     */
    private long orderNo;
    private long resNodeId;
    private String resNodeName;
    private String resNodeType;
    /**
     * Null until setResources is called. The getter returns this same list, so changes made
     * through it show up in the node.
     */
    private ArrayList<Resource> resources;
    private boolean isSelect;
    private boolean mandatory;
    private boolean passed;
    private boolean isShow;
    /**
     * Null when never set, so code that walks the tree has to check for null before descending.
     */
    private ArrayList<ChapterTreeNode> childNodes;
    private boolean unreadInd;
    private int questionNo;


    public boolean isUnreadInd() {
        return unreadInd;
    }

    public void setUnreadInd(boolean unreadInd) {
        this.unreadInd = unreadInd;
    }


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

    /**
     * Writes the isSelect field; the setter name drops the is prefix.
     */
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
