/*
 * Response describing a course's chapter tree: the course name and Course object, a list of
 * chapter nodes, a list of unclassified resources, the tag configurations and a sharing flag.
 * Apart from plain accessors, hasRes reports whether any resource exists anywhere in the response.
 * It checks the top-level unclassified list first. It then walks the node tree depth first through
 * subNodeHasRes.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.Course;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Protocol;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.library.bean.TagConfig;

import java.util.ArrayList;

public class RPChapterTree extends Protocol {

    private String courseName;//课程名称
    private ArrayList<ChapterTreeNode> nodeList;/*某标签下节点信息*/
    private ArrayList<Resource> crList;/*未归类资源*/
    /**
     * Only tagConfList starts as an empty list; nodeList and crList stay null until set, which is
     * why hasRes null-checks them.
     */
    private ArrayList<TagConfig> tagConfList = new ArrayList<>();/*标签配置列表*/
    private Course course;
    /**
     * Boxed Boolean with no setter and no default, so getAllowResShare returns null unless the
     * field is filled from outside this class's methods, and unboxing that null throws.
     */
    private Boolean allowResShare;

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

    public Boolean getAllowResShare() {
        return allowResShare;
    }

    /**
     * Returns true as soon as crList has an entry, without walking the tree; otherwise the answer
     * is whatever subNodeHasRes finds. Example: crList empty, one node with no resources whose
     * child holds one resource, gives true through the recursive call.
     */
    public Boolean hasRes() {
        Boolean hasRes;
        if (crList != null && !crList.isEmpty()) {
            hasRes = true;
        } else {
            hasRes = subNodeHasRes(nodeList);
        }
        return hasRes;
    }

    // Recursively checks whether any node or descendant node carries resources.
    private Boolean subNodeHasRes(ArrayList<ChapterTreeNode> nodeList) {
        Boolean hasRes = false;

        // A null or empty list yields false, which also ends the recursion at leaf nodes.
        if (nodeList != null && !nodeList.isEmpty()) {
            for (ChapterTreeNode listBean : nodeList) {
                ArrayList<Resource> crList = listBean.getResources();
                if (crList != null && !crList.isEmpty()) {
                    hasRes = true;
                    return hasRes;
                }
                // Children are searched before the next sibling, so the search is depth first and
                // stops at the first resource found; each tree level adds one call frame.
                if (
                        subNodeHasRes(listBean.getChildNodes())
                        ) {
                    hasRes = true;
                    return hasRes;
                }
            }
        }

        return hasRes;
    }

}
