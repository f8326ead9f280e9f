/*
 * Mirrors a course chapter tree as nested folders under the resource folder. handleBiz parses the
 * bean's JSON into a chapter tree. It creates a folder named after the course, then one folder for
 * each top-level node. buildTree then recurses through the child nodes, creating a folder for each
 * node inside its parent's folder. Every path is checked by isInsideResource before it is created.
 * A node whose folder would fall outside the resource folder is skipped, and so is its whole
 * subtree. The result is always null.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.course.H5CreateCourseFile;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.util.XBFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 云课时创建的本地文件结构
 */
public class CreateCourseFileBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        if (bean != null) {
            H5CreateCourseFile h5CreateCourseFile = (H5CreateCourseFile) bean;
            Gson gson = new Gson();
            RPChapterTree mode = gson.fromJson(h5CreateCourseFile.json, RPChapterTree.class);
            String path = SDCardConstant.RESOURSE.getAbsolutePath() + File.separator + mode.getCourseName();
            // A course name that resolves outside the resource folder, for example through "..",
            // stops the whole call before any folder is created.
            if (!isInsideResource(path)) {
                return null;
            }
            XBFileUtil.mkdir(path);  // 创建课程名文件夹
            for (ChapterTreeNode nodeMode : mode.getNodeList()) {
                if (!isInsideResource(path + File.separator + nodeMode.getResNodeName())) {
                    continue;
                }
                XBFileUtil.mkdir(path + File.separator + nodeMode.getResNodeName());
                buildTree(nodeMode, path + File.separator + nodeMode.getResNodeName());
            }
        }
        return null;
    }

    /**
     * 创建文件结构树
     *
     * @param nModel  nodeList
     * @param fatPath 父级目录
     */
    public void buildTree(ChapterTreeNode nModel, String fatPath) {
        // Null or empty child lists end the recursion at leaf nodes.
        if (nModel.getChildNodes() == null)
            return;
        if (nModel.getChildNodes().isEmpty())
            return;

        for (ChapterTreeNode node : nModel.getChildNodes()) {
            if (!isInsideResource(fatPath + File.separator + node.getResNodeName())) {
                continue;
            }
            XBFileUtil.mkdir(fatPath + File.separator + node.getResNodeName());
            buildTree(node, fatPath + File.separator + node.getResNodeName());
        }
    }

    private boolean isInsideResource(String path) {
        try {
            String base = SDCardConstant.RESOURSE.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Comparing canonical paths with a trailing separator stops a sibling folder whose
            // name merely begins with the base name from matching. The base folder itself also
            // counts as inside.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
