/*
 * Shows a course's resources as an expandable tree, with pull-to-refresh, a filter entry point and
 * an error or empty panel. getResouceByType discards the old tree and its bus-registered
 * ResourceNode holders, then chooses a preset from type: it styles the fab and the search label
 * and sends one getCourseTree request through ApiClient. Otto @Subscribe handlers take the
 * replies; getLessonDetail passes a successful RPChapterTree to initTreeView, which builds
 * top-level resource nodes and then chapter subtrees through buildTree. Other handlers reload on
 * RPAppAuth or a new ResourceFilter, sign the user out on a 403 or 402 error, and open
 * VideoActivity from an RPPlayVideo reply. type and resourceFilter keep the current filter between
 * a filter event and later reloads.
 */
package common.module.resource;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.squareup.otto.Subscribe;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.data.CurrentVideoItemsData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.base.BaseActivity;
import com.fenrevel.base.BaseFragment;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.widget.VerticalSwipeRefreshLayout;
import com.fenrevel.widget.XBTextView;
import com.cytebex.protocol.api.ApiClient;
import com.fenrevel.app.mode.ResourceFilter;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.library.bean.TagConfig;
import com.fenrevel.app.protocol.mode.responseChildMode.VideoItem;
import com.fenrevel.app.protocol.mode.request.RQCourseDetail;
import com.cytebex.protocol.mode.response.DatabaseError;
import com.fenrevel.app.protocol.mode.response.RPAppAuth;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.app.protocol.mode.response.RPPlayVideo;

import common.module.page.VideoActivity;
import common.module.resource.node.ChapterNode;
import common.module.resource.node.ResourceNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import teacher.module.index.IndexActivity;

@HYLayout(R.layout.fragment_resource_tree_layout)
public class ResourceTreeFragment extends BaseFragment {

    @HYView(R.id.tree)
    RelativeLayout ll_tree;
    @HYView(R.id.fab)
    XBTextView fab;
    @HYView(R.id.to_search_rl)
    RelativeLayout to_search_rl;
    @HYView(R.id.rt_search_text)
    TextView rt_search_text;
    @HYView(R.id.rl_error_layout)
    RelativeLayout rl_error_layout;
    @HYView(R.id.tv_tips)
    TextView tv_tips;
    @HYView(R.id.tv_error)
    TextView tv_error;
    @HYView(R.id.teacher_no_resource)
    RelativeLayout teacher_no_resource;
    @HYView(R.id.to_scan_code)
    TextView to_scan_code;
    @HYView(R.id.no_resource_url)
    TextView no_resource_url;
    @HYView(R.id.swipe_top_child)
    View swipe_top_child;

    @HYView(R.id.refresh)
    VerticalSwipeRefreshLayout swiperefresh;

    /**
     * Root of the tree being shown; initListener and initTreeView replace it with a fresh
     * TreeNode.root(), and getResouceByType nulls it together with tView before each reload.
     */
    private TreeNode root;
    /**
     * Set only in initTreeView, with every space removed, and used as the base of every chapter
     * and resource local path.
     */
    String coursePath;//课程的根目录
    /**
     * Static, so ResourceActivity.launchResourceFilter receives the tag list from the latest tree;
     * each load replaces it with the server's list and appends an "all" entry with id -3.
     */
    public static ArrayList<TagConfig> tagConfigs;
    /**
     * Current filter: null means the full tree, a numeric string is a tag id, and other strings
     * select the follow, keyword or note requests in getResouceByType.
     */
    String type;
    /**
     * Last filter received on the bus; its name supplies the custom-tag fab label and the search
     * keyword, so those branches read it after resourceFilter(...) has set it.
     */
    ResourceFilter resourceFilter;
    /**
     * Static list shared across instances; onViewCreated empties it each time the view is created.
     */
    public static ArrayList<String> resourceShareArr = new ArrayList<>();
    AndroidTreeView tView;
    /**
     * Every ResourceNode created for the current tree, kept so each can be unregistered from the
     * bus when the tree is rebuilt or the fragment is destroyed.
     */
    private List<Object> resourceNodes = new ArrayList<>();

    public ResourceTreeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销event
        if (resourceNodes != null) {
            for (int i = 0; i < resourceNodes.size(); i++) {
                try {
                    BusProvider.getInstance().unregister(resourceNodes.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            resourceNodes.clear();
            Log.e("ResourceTreeFragment", "unregister");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners and root are set up before the first load; because root is then non-null,
        // getResouceByType resets it along with tView.
        initListener();
        initRefresh();

        // type is normally still null here, so the first load requests the full course tree
        // through setAll.
        getResouceByType(type);

        // Cleared after the request has been sent; the reply comes later as a bus event.
        resourceShareArr.clear();
    }

    private void initListener() {
        to_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the camera permission only; request code 100 identifies this request to
                // whatever handles the permission result.
                PermissionGen.with(getActivity())
                        .addRequestCode(100)
                        .permissions(
                                Manifest.permission.CAMERA)
                        .request();
            }
        });

        to_search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the static tag list from the last loaded tree; the chosen filter comes
                // back later as a ResourceFilter event.
                ResourceActivity.launchResourceFilter(getActivity(), tagConfigs);
            }
        });

        root = TreeNode.root();
    }

    private void initRefresh() {
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh always drops the active filter and reloads the whole tree, so
                // the fab and label go back to the default search preset.
                type = null;
                getResouceByType(type);
            }
        });

        swiperefresh.setColorSchemeColors(0xFF53CCC4);
        swiperefresh.setDistanceToTriggerSync(100);// 触发刷新所需的下拉距离
        swiperefresh.setProgressViewOffset(true, 0, 50);// 设置样式刷新显示的位置
    }

    /**
     * 根据RPChapterTree初始化课程File树
     */
    public void initTreeView(RPChapterTree rpChapterTree) {
        ll_tree.setVisibility(View.VISIBLE);
        rl_error_layout.setVisibility(View.GONE);
        // Example: a resource folder ending in /res and a course name "Math 101" give coursePath
        // ".../res/Math101" once spaces are removed below.
        coursePath = SDCardConstant.RESOURSE.getAbsolutePath() + File.separator + UserInfoData.getInstance().getCourseName();
        coursePath = coursePath.replaceAll(" ", "");
        XBFileUtil.mkdir(coursePath);

        root = TreeNode.root();
        // A new AndroidTreeView is built around the new root on every load, so no nodes from the
        // previous tree survive.
        tView = new AndroidTreeView(getActivity(), root);
        tView.setDefaultAnimation(true);

        // The empty panel is used only when both lists are null or empty; teachers also get the
        // web URL from Constant, other users just see the text.
        if ((rpChapterTree.getCrList() == null || rpChapterTree.getCrList().size() == 0)
                && (rpChapterTree.getNodeList() == null || rpChapterTree.getNodeList().size() == 0)) {
            rl_error_layout.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.GONE);
            tv_error.setText("暂无资源");

            if (UserInfoData.getInstance().getUserType().equals("TEACHER")) {
                teacher_no_resource.setVisibility(View.VISIBLE);
                no_resource_url.setText(Constant.getWebUrl());
            } else {
                teacher_no_resource.setVisibility(View.GONE);
            }
            return;
        }

        // Top-level resources hang directly off root and get an empty resNodeIds string. Example:
        // version "v2" and name "Intro Slides" give ".../Math101/v2-IntroSlides".
        if (rpChapterTree.getCrList() != null && rpChapterTree.getCrList().size() > 0) {
            for (Resource resource : rpChapterTree.getCrList()) {
                TreeNode t1 = new TreeNode(resource);
                //每个资源节点带上本地路径
                String resourcePath = (coursePath + File.separator + resource.getVersion() + "-" + resource.getResName()).replaceAll(" ", "");
                ResourceNode resourceNode = new ResourceNode(getActivity(), resourcePath, "", (Resource) t1.getValue());
                resourceNodes.add(resourceNode);
                t1.setViewHolder(resourceNode);
                root.addChild(t1);
            }
        }
        // The tree view is added to the container after the top-level resources and before the
        // chapter nodes are attached to root.
        ll_tree.addView(tView.getView());

        // Top-level chapters get depth 1 and their subtrees start at 2. A chapter whose
        // resNodeName is null is skipped together with its whole subtree.
        if (rpChapterTree.getNodeList() != null) {
            for (ChapterTreeNode chapterTreeNode : rpChapterTree.getNodeList()) {
                TreeNode treeNode = new TreeNode(chapterTreeNode);
                treeNode.setViewHolder(new ChapterNode(getActivity(), coursePath, 1));
                if (chapterTreeNode.getResNodeName() != null) {
                    root.addChild(treeNode);
                    String s = coursePath + File.separator + chapterTreeNode.getResNodeName();
                    buildTree(treeNode, chapterTreeNode, s, 2, "");
                }
            }
        }
        tagConfigs = rpChapterTree.getTagConfList();
        // The "all" entry with id -3 is appended to the list the server just returned, so it
        // appears once per load.
        tagConfigs.add(TagConfig.build(-3, getString(R.string.all)));

        // Only the root is expanded here, so top-level items show while deeper chapters start
        // collapsed.
        tView.expandNode(root);
    }

    /**
     * Recursively attaches one chapter's resources and then its child chapters. path is the folder
     * of this chapter; num is the depth given to this chapter's child ChapterNodes; resNodeIds is
     * the comma-terminated list of ancestor chapter ids.
     */
    public void buildTree(TreeNode treeNode, ChapterTreeNode chapterTreeNode, String path, int num, String resNodeIds) {
        // Only the spaces accumulated in path so far are removed; the version-name segment
        // appended below is used as is, and each child's name is stripped on the next recursive
        // call.
        path = path.replaceAll(" ", "");

        //在父级的 resNodeIds 后拼接当前节点的 resNodeId
        resNodeIds = resNodeIds + chapterTreeNode.getResNodeId() + ",";

        //先添加资源再添加分组资源
        if (chapterTreeNode.getResources() != null) {

            for (Resource resource : chapterTreeNode.getResources()) {

                String localPath = path + File.separator + resource.getVersion() + "-" + resource.getResName();
                // The local path is also stored on the Resource itself, unlike top-level
                // resources, which only pass it to their ResourceNode.
                resource.setLocalPath(localPath);
                TreeNode t1 = new TreeNode(resource);

                //每个资源节点带上本地路径
                ResourceNode resourceNode = new ResourceNode(getActivity(), localPath, resNodeIds, (Resource) t1.getValue());
                resourceNodes.add(resourceNode);
                t1.setViewHolder(resourceNode);

                treeNode.addChild(t1);
            }
        }

        if (chapterTreeNode.getChildNodes() != null) {
            for (ChapterTreeNode c : chapterTreeNode.getChildNodes()) {
                TreeNode t1 = new TreeNode(c);
                // A child ChapterNode receives the current num, and its own children receive num +
                // 1, so the depth grows by one at each level.
                t1.setViewHolder(new ChapterNode(getActivity(), path + File.separator + c.getResNodeName(), num));
                treeNode.addChild(t1);
                buildTree(t1, c, path + File.separator + c.getResNodeName(), num + 1, resNodeIds);
            }
        }
    }

    //节点点击事件
    private TreeNode.TreeNodeClickListener treeNodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            // Toggles a node: an expanded node is collapsed, a collapsed one is expanded.
            if (node.isExpanded())
                tView.collapseNode(node);
            else
                tView.expandNode(node);
        }
    };

    @Subscribe
    public void getLessonDetail(RPChapterTree rpChapterTree) {
        // A failed reply stops the refresh spinner and replaces the tree with the server's error
        // text.
        if (!rpChapterTree.isSuccessFlg()) {
            swiperefresh.setRefreshing(false);
            tv_tips.setVisibility(View.GONE);
            rl_error_layout.setVisibility(View.VISIBLE);
            tv_error.setText(rpChapterTree.getErrMsg());
            ll_tree.setVisibility(View.GONE);
            return;
        } else {
            swiperefresh.setRefreshing(false);
            tv_tips.setVisibility(View.GONE);

            // Only a filtered request (type not null) with nothing in either list shows "no search
            // results"; an empty unfiltered reply goes to initTreeView, which shows the
            // empty-resource panel.
            if ((type != null)
                    && (rpChapterTree.getCrList() == null || rpChapterTree.getCrList().size() == 0)
                    && (rpChapterTree.getNodeList() == null || rpChapterTree.getNodeList().size() == 0)) {
                ll_tree.setVisibility(View.GONE);
                rl_error_layout.setVisibility(View.VISIBLE);
                tv_error.setText("无搜索结果");
                return;
            } else {
                //展示树
                initTreeView(rpChapterTree);
            }
        }
    }

    @Subscribe
    public void autoAuth(RPAppAuth rpAppAuth) {
        // After an RPAppAuth event the current filter is reloaded unchanged.
        getResouceByType(type);
    }

    @Subscribe
    public void resourceFilter(ResourceFilter resourceFilter) {
        this.resourceFilter = resourceFilter;
        // The filter object is stored before reloading, because the custom-tag and keyword
        // branches of getResouceByType read its name.
        type = resourceFilter.getType();
        getResouceByType(type);
    }

    /**
     * 被迫下线
     */
    @Subscribe
    public void apiError_403(DatabaseError error) {
        // Only error code "403" starts the sign-out: toast, clear the user, finish every activity,
        // open IndexActivity, turn off push and bind an empty alias, then finish this activity.
        if (error.getErrorCode().equals("403")) {
            XBToastUtil.showToast(getActivity(), error.getErrorMeesage());
            UserInfoData.getInstance().quit();
            ActivityManager.getInstance().finishAll();
            IndexActivity.launch(getActivity());
            PushManager.getInstance().turnOffPush(getActivity());
            PushManager.getInstance().bindAlias(getActivity(), "");
            getActivity().finish();
        }
    }

    @Subscribe
    public void apiError(com.cytebex.protocol.mode.common.Error error) {
        // Code 402 triggers the same sign-out sequence as the 403 DatabaseError handler, unless
        // another handler has already done so for this error (BaseActivity.lastHandledError).
        if (error.getCode() == 402 && error != BaseActivity.lastHandledError) {
            BaseActivity.lastHandledError = error;
            XBToastUtil.showToast(getActivity(), error.getErrorMsg());
            UserInfoData.getInstance().quit();
            ActivityManager.getInstance().finishAll();
            IndexActivity.launch(getActivity());
            PushManager.getInstance().turnOffPush(getActivity());
            PushManager.getInstance().bindAlias(getActivity(), "");
            getActivity().finish();
        }
        // Errors from the course-tree request (matched by RQCourseDetail's simple class name)
        // replace the tree with the error message; this check runs even after the 402 sign-out.
        if (error.getClassName().equals(RQCourseDetail.class.getSimpleName())) {
            swiperefresh.setRefreshing(false);
            tv_tips.setVisibility(View.GONE);
            rl_error_layout.setVisibility(View.VISIBLE);
            tv_error.setText(error.getErrorMsg());
            ll_tree.setVisibility(View.GONE);
        }
        // Errors for the play-video request only show a toast and leave the tree as it is.
        if (error.getClassName().equals("getPlayVideo"))
            XBToastUtil.showToast(getActivity(), error.getErrorMsg());
    }

    @Subscribe
    public void getRPPlayVideo(RPPlayVideo rpPlayVideo) {
        // A failed reply only shows its message; nothing is stored or opened.
        if (!rpPlayVideo.isSuccessFlg()) {
            XBToastUtil.showToast(getActivity(), rpPlayVideo.getErrMsg());
            return;
        }

        // The whole item list is stored first; only the first item whose resolution is "main"
        // opens VideoActivity, with its URL and a start position of 0 passed through static
        // fields. If no item is "main", no screen opens.
        if (rpPlayVideo.isSuccessFlg() && rpPlayVideo.getItems().size() > 0) {
            CurrentVideoItemsData.getInstance().setList(rpPlayVideo.getItems());
            for (VideoItem videoItem : rpPlayVideo.getItems()) {
                if (videoItem.getResolution().equals("main")) {
                    VideoActivity.videoUrl = videoItem.getVideoUrl();
                    VideoActivity.startProgress = 0;
                    startActivity(new Intent(getActivity(), VideoActivity.class));
                    break;
                }
            }
        }
    }

    //设置资源列表
    private void getResouceByType(String type) {
        // The loading tip is shown and the old tree views are removed at once, before the new
        // request is sent.
        tv_tips.setVisibility(View.VISIBLE);
        ll_tree.setVisibility(View.GONE);
        ll_tree.removeAllViews();
        if (root != null) {
            tView = null;
            root = null;
        }
        // Each old resource node is taken off the bus before the list is cleared (chapter nodes
        // leave it when their views are removed above). Otherwise discarded nodes would keep
        // receiving events after the tree is rebuilt. Each call has its own try so one failure
        // cannot stop the rest.
        if (resourceNodes != null) {
            for (int i = 0; i < resourceNodes.size(); i++) {
                try {
                    BusProvider.getInstance().unregister(resourceNodes.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            resourceNodes.clear();
            Log.e("ResourceTreeFragment", "unregister");

        }
        //获取服务器的tree
        if (type != null) {
            // A result of 0 is treated as the non-numeric case below. Ids 1 to 5 have fixed icon
            // and colour presets; any other non-zero id is a custom tag labelled with
            // resourceFilter's name.
            int tagId = XBStringUtil.toInt(type);
            if (tagId != 0) {
                switch (tagId) {
                    case 1:
                        setPPT(tagId);
                        break;
                    case 2:
                        setFlash(tagId);
                        break;
                    case 4:
                        setVideo(tagId);
                        break;
                    case 5:
                        setPDF(tagId);
                        break;
                    case 3:
                        setWEIKE(tagId);
                        break;
                    default:
                        setStart(resourceFilter.getName(), tagId);
                        break;
                }
            } else {
                //非数字的type为快捷功能或关键字搜索
                switch (type) {
                    case "follow":
                        setFollow();//快捷功能收藏
                        break;
                    case "SERACH_KEYWORD":
                        rt_search_text.setText("搜索" + resourceFilter.getName() + "的结果");
                        requestKeyword(resourceFilter.getName());//资源搜索
                        break;
                    case "笔记":
                        setNote();//快捷功能笔记
                        break;
                    default:
                        break;
                }
            }
        } else {
            // With no filter the full course tree is requested.
            setAll();
        }
    }

    //电子文档
    public void setPDF(int id) {
        fab.setText(R.string.fa_book);
        fab.setBackgroundResource(R.drawable.shape_round_pink_layout);
        requestWithTagId(id);
        rt_search_text.setText("电子文档搜索结果");
    }

    //微课
    public void setWEIKE(int id) {
        fab.setText(R.string.fa_video_camera);
        fab.setBackgroundResource(R.drawable.shape_round_yellow_layout);
        requestWithTagId(id);
        rt_search_text.setText("微课搜索结果");
    }

    //视频
    public void setVideo(int id) {
        fab.setText(R.string.fa_youtube_play);
        fab.setBackgroundResource(R.drawable.shape_round_green_layout);
        requestWithTagId(id);
        rt_search_text.setText("视频搜索结果");
    }

    //动画
    public void setFlash(int id) {
        fab.setText(R.string.fa_reddit);
        fab.setBackgroundResource(R.drawable.shape_round_blue_layout);
        requestWithTagId(id);
        rt_search_text.setText("动画搜索结果");
    }

    //演示文档
    public void setPPT(int id) {
        fab.setText(R.string.fa_trello);
        fab.setBackgroundResource(R.drawable.shape_round_light_green_layout);
        requestWithTagId(id);
        rt_search_text.setText("演示文档搜索结果");
    }

    //收藏
    public void setFollow() {
        fab.setText(R.string.fa_eye);
        fab.setBackgroundResource(R.drawable.shape_round_red_layout);
        requestFollow();
        rt_search_text.setText("收藏搜索结果");
    }

    //全部资源
    public void setAll() {
        fab.setText(R.string.fa_search);
        fab.setBackgroundResource(R.drawable.shape_round_green_layout);
        request();
        rt_search_text.setText("搜索");
    }

    //笔记
    public void setNote() {
        fab.setText(R.string.fa_edit);
        fab.setBackgroundResource(R.drawable.shape_round_orange_layout);
        requestNote();
        rt_search_text.setText("笔记搜索结果");
    }

    //自定义标签
    public void setStart(String name, int id) {
        fab.setText(name);
        fab.setBackgroundResource(R.drawable.shape_round_light_white_layout);
        requestWithTagId(id);
        rt_search_text.setText(name + "搜索结果");
    }

    //全部资源
    public void request() {
        rl_error_layout.setVisibility(View.GONE);
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(UserInfoData.getInstance().getCourseId()
                , UserInfoData.getInstance().getUserName(), null, null, null, null, null, null));
    }

    //带tagId的资源搜索
    public void requestWithTagId(int tagId) {
        rl_error_layout.setVisibility(View.GONE);
        // The tag id goes in the third argument, as a string.
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(UserInfoData.getInstance().getCourseId()
                , UserInfoData.getInstance().getUserName(), String.valueOf(tagId), null, null, null, null, null));
    }

    //收藏的资源搜索
    public void requestFollow() {
        rl_error_layout.setVisibility(View.GONE);
        // The follow flag "true" goes in the fifth argument.
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(UserInfoData.getInstance().getCourseId()
                , UserInfoData.getInstance().getUserName(), null, null, "true", null, null, null));
    }

    //笔记资源搜索
    public void requestNote() {
        rl_error_layout.setVisibility(View.GONE);
        // The note flag "true" goes in the sixth argument.
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(UserInfoData.getInstance().getCourseId()
                , UserInfoData.getInstance().getUserName(), null, null, null, "true", null, null));
    }

    //关键字资源搜索
    public void requestKeyword(String keyword) {
        rl_error_layout.setVisibility(View.GONE);
        // The keyword goes in the seventh argument.
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(UserInfoData.getInstance().getCourseId()
                , UserInfoData.getInstance().getUserName(), null, null, null, null, keyword, null));
    }

    @Override
    public String getTitle() {
        return null;
    }

    public static Fragment newInstance() {
        // The fragment is built with no arguments; type starts as null, so its first load shows
        // the full tree.
        return new ResourceTreeFragment();
    }
}
