/*
 * Builds a scan view of a shared course: the course name, chief teacher and introduction at the
 * top, then an expandable tree of its resources and chapters. onViewCreated reads the course from
 * the static CourseShareInfoData, fills the header, builds the tree and wires the apply button to
 * a web page. With no course, it shows a toast and closes the host activity. initTreeView sets
 * coursePath first, and isInsideCourse and buildTree both depend on it. Each ResourceNode made for
 * the tree is kept in resourceNodes so onDestroy can unregister it from the event bus.
 */
package common.module.resource;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.app.mode.CourseShareInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseFragment;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.library.manager.BusProvider;

import common.module.base.WebViewActivity;
import common.module.resource.node.ChapterNode;
import common.module.resource.node.ResourceNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@HYLayout(R.layout.fragment_resource_tree_scan_layout)
public class ResourceTreeScanFragment extends BaseFragment {

    @HYView(R.id.tree)
    RelativeLayout ll_tree;

    /**
     * Course folder under the resource root, named from the current user's course name. Every node
     * path is built under it and checked against it.
     */
    String coursePath;
    private TreeNode root;
    AndroidTreeView tView;
    @HYView(R.id.frtc_course_name)
    TextView frtc_course_name;
    @HYView(R.id.frtc_teacher)
    TextView frtc_teacher;
    @HYView(R.id.frtc_describe)
    TextView frtc_describe;
    @HYView(R.id.frtc_apply)
    TextView frtc_apply;
    private List<ResourceNode> resourceNodes = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every resource row made by initTreeView or buildTree. The list is never
        // trimmed elsewhere, so it holds all rows made while this fragment lived.
        for (ResourceNode node : resourceNodes) {
            BusProvider.getInstance().unregister(node);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The course comes from CourseShareInfoData, not from the fragment arguments, so it must
        // be set before this fragment's view is created.
        if (CourseShareInfoData.getCourseShareInfoData() != null) {
            initCourseInfo(CourseShareInfoData.getCourseShareInfoData());
            initTreeView(CourseShareInfoData.getCourseShareInfoData());
            frtc_apply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebViewActivity.launch(getActivity(), "ShareLessonApplyPage");
                }
            });
        } else {
            XBToastUtil.showToast(getActivity(), "无课程信息");
            getActivity().finish();
        }
    }

    /**
     * Expects the course and its chief teacher to be non-null. Only a missing introduction is
     * handled, by showing placeholder text.
     */
    private void initCourseInfo(CourseShareInfoData rpChapterTree) {
        frtc_course_name.setText(rpChapterTree.getCourse().getCourseName());
        frtc_teacher.setText(rpChapterTree.getCourse().getChiefTeacher().getUserName());
        if (rpChapterTree.getCourse().getIntroductionTxt() != null) {
            frtc_describe.setText(rpChapterTree.getCourse().getIntroductionTxt());
        } else {
            frtc_describe.setText("无");
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Builds the tree in two passes. Top-level resources from crList go straight under the root,
     * then each named chapter from nodeList is added with its whole subtree. If both lists are
     * null or empty, it returns right after clearing the container, so no tree view is attached.
     */
    public void initTreeView(CourseShareInfoData courseShareInfo) {
        Log.e("~~~~~", "initTreeView");

        ll_tree.setVisibility(View.VISIBLE);
        // Example: with course name Math, the folder is <resource root>/Math, and a resource of
        // version 3 named a.pdf maps to <resource root>/Math/3-a.pdf.
        coursePath = SDCardConstant.RESOURSE.getAbsolutePath() + File.separator + UserInfoData.getInstance().getCourseName();
        XBFileUtil.mkdir(coursePath);
        root = TreeNode.root();
        tView = new AndroidTreeView(getActivity(), root);
        tView.setDefaultAnimation(true);

        ll_tree.removeAllViews();
        // A non-empty crList adds root-level resources. Otherwise a non-empty nodeList falls
        // through to the chapter pass, with nothing added here.
        if (courseShareInfo.getCourse().getCrList() != null && courseShareInfo.getCourse().getCrList().size() > 0) {
            for (Resource resource : courseShareInfo.getCourse().getCrList()) {
                String resPath = coursePath + File.separator + resource.getVersion()
                        + "-" + resource.getResName();
                // Names that resolve outside the course folder, such as one holding ../, are left
                // out of the tree.
                if (!isInsideCourse(resPath)) {
                    continue;
                }
                TreeNode t = new TreeNode(resource);
                // Root-level resources get an empty id chain. Unlike those in buildTree, no local
                // path is set on their Resource.
                ResourceNode resourceNode = new ResourceNode(getActivity(), resPath, "", (Resource) t.getValue());
                resourceNodes.add(resourceNode);
                t.setViewHolder(resourceNode);
                root.addChild(t);
            }
        } else if (courseShareInfo.getCourse().getNodeList() != null && courseShareInfo.getCourse().getNodeList().size() != 0) {

        } else {
            return;
        }
        // The view is attached before the chapter pass adds its nodes. expandNode(root) at the end
        // opens the first level.
        ll_tree.addView(tView.getView());

        if (courseShareInfo.getCourse().getNodeList() != null) {
            for (ChapterTreeNode chapterTreeNode : courseShareInfo.getCourse().getNodeList()) {
                TreeNode treeNode = new TreeNode(chapterTreeNode);
                // Top-level chapter rows are level 1 and receive coursePath itself as their
                // folder. Chapters with a null name are skipped together with their subtrees.
                treeNode.setViewHolder(new ChapterNode(getActivity(), coursePath, 1));
                if (chapterTreeNode.getResNodeName() != null) {
                    String s = coursePath + File.separator + chapterTreeNode.getResNodeName();
                    if (!isInsideCourse(s)) {
                        continue;
                    }
                    root.addChild(treeNode);
                    // Children start at level 2 and the id chain starts empty, so buildTree turns
                    // it into "<this id>,".
                    buildTree(treeNode, chapterTreeNode, s, 2, "");
                }
            }
        }

        tView.expandNode(root);
    }

    /**
     * Recursively adds a chapter's resources, then its sub-chapters, under parentTreeNode,
     * mirroring the hierarchy as nested folders under path. s is the comma-terminated chain of
     * chapter ids from the top chapter down to this one: chapter 12 containing chapter 34 gives
     * resources in 34 the chain "12,34,". level is the number given to child chapter rows and
     * grows by one per depth.
     */
    private void buildTree(TreeNode parentTreeNode, ChapterTreeNode chapterTreeNode, String path, int level, String resNodeIds) {
        String s = resNodeIds.concat(chapterTreeNode.getResNodeId() + ",");
        if (chapterTreeNode.getResources() != null) {
            for (Resource resource : chapterTreeNode.getResources()) {
                String localPath = path + File.separator + resource.getVersion() + "-" + resource.getResName();
                if (!isInsideCourse(localPath)) {
                    continue;
                }
                // The local path is stored on the Resource so ChapterNode can later check whether
                // its file exists.
                resource.setLocalPath(localPath);
                TreeNode treeNode = new TreeNode(resource);
                ResourceNode resourceNode = new ResourceNode(getActivity(), localPath, s, (Resource) treeNode.getValue());
                resourceNodes.add(resourceNode);
                treeNode.setViewHolder(resourceNode);
                parentTreeNode.addChild(treeNode);
            }
        }
        if (chapterTreeNode.getChildNodes() != null) {
            for (ChapterTreeNode c : chapterTreeNode.getChildNodes()) {
                String childPath = path + File.separator + c.getResNodeName();
                // A child that escapes the course folder is skipped with its whole subtree.
                if (!isInsideCourse(childPath)) {
                    continue;
                }
                TreeNode treeNode = new TreeNode(c);
                treeNode.setViewHolder(new ChapterNode(getActivity(), childPath, level));
                parentTreeNode.addChild(treeNode);

                buildTree(treeNode, c, childPath, level + 1, s);
            }
        }
    }

    /**
     * Both sides are canonicalized, so .. segments and symbolic links are resolved before the
     * comparison. The appended separator stops a sibling such as Math2 from matching base Math,
     * and it also means the course folder itself does not count as inside. An IOException while
     * resolving counts as outside. Requires coursePath to be set, which initTreeView does first.
     */
    private boolean isInsideCourse(String path) {
        try {
            String base = new File(coursePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The bundle is only stored as arguments. The view reads its course from CourseShareInfoData.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ResourceTreeScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
