/*
 * Builds a folder tree under the resource directory from a chapter tree sent as JSON. handleBiz
 * parses the bean's json into RPChapterTree and makes a folder for the course and for each
 * top-level node. buildTree then recurses into child nodes to make nested folders. Every folder
 * path is first checked by isInResourceDir, and a path that resolves outside the resource
 * directory is skipped.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.course.H5CreateCourseFile;

import com.google.gson.Gson;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;

import java.io.File;
import java.io.IOException;

public class CreateCourseFileBiz implements IBiz {

    /**
     * 建立同步本课文件
     * @param context
     * @param iBean
     * @return
     */
    @Override
    public String handleBiz(Context context, IBean iBean) {
        if (iBean != null) {
            H5CreateCourseFile h5CreateCourseFile = (H5CreateCourseFile) iBean;
            Gson gson = new Gson();
            RPChapterTree rpChapterTree = gson.fromJson(h5CreateCourseFile.json,RPChapterTree.class);
            // A null parse result skips all folder work; the reply is null either way.
            if (rpChapterTree != null){
                String coursePath = SDCardConstant.RESOURSE.getAbsolutePath() + File.separator + rpChapterTree.getCourseName();
                // If the course folder itself would fall outside the resource directory, for
                // example with a course name of ../x, nothing is created for the course or for any
                // node.
                if (!isInResourceDir(coursePath)) {
                    return null;
                }
                XBFileUtil.mkdir(coursePath);
                for ( ChapterTreeNode chapterTreeNode: rpChapterTree.getNodeList()){
                    // A node whose folder would escape the resource directory is skipped together
                    // with its whole subtree, while the other nodes still get folders.
                    if (!isInResourceDir(coursePath + File.separator +chapterTreeNode.getResNodeName())) {
                        continue;
                    }
                    XBFileUtil.mkdir(coursePath + File.separator +chapterTreeNode.getResNodeName());
                    buildTree(chapterTreeNode,coursePath + File.separator +chapterTreeNode.getResNodeName());
                }
            }
        }
        return null;
    }

    /**
     * Each child folder is made before recursing into it, so a parent exists before its own
     * children are created. Recursion ends at nodes with no children, and nodes that only hold
     * resources create no folders here.
     */
    public void buildTree(ChapterTreeNode treeNode, String path) {
        if (treeNode.getChildNodes() != null && treeNode.getChildNodes().size() != 0) {
            for (ChapterTreeNode c : treeNode.getChildNodes()) {
                if (!isInResourceDir(path+ File.separator +c.getResNodeName())) {
                    continue;
                }
                XBFileUtil.mkdir(path+ File.separator +c.getResNodeName());
                buildTree(c, path+ File.separator +c.getResNodeName());
            }
        } else if (treeNode.getResources() != null && treeNode.getResources().size() > 0) {
            for (Resource res : treeNode.getResources()) {
            }
        }
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved before the check. The
     * base gets a trailing separator: with base /sd/res, a target /sd/resX/a is rejected, and so
     * is the base itself, since /sd/res does not start with /sd/res/. A path that cannot be
     * resolved counts as outside.
     */
    private static boolean isInResourceDir(String path) {
        try {
            String base = SDCardConstant.RESOURSE.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
