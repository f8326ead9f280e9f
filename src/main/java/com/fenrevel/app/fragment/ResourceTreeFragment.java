/*
 * Shows the current course's chapter and resource tree and lets the user download, share or delete
 * the selected resources. Requests go out through ApiClient, and the answers come back as Otto bus
 * events: RPChapterTree rebuilds the tree under root, and XBError reports a failure.
 * ResourceFilter events re-run the request with a tag, knowledge value or keyword. The tree view's
 * selection drives the toolbar and the bottom action bar through treeNodeChange. downloadPath is
 * the single rule for local file paths, and the download ids are derived from those paths.
 */
package com.fenrevel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.activity.common.ShareResPopActivity;
import com.fenrevel.app.fragment.node.NodeViewFactory;
import com.fenrevel.app.mode.ResourceFilter;
import com.fenrevel.app.mode.busEvent.NotifyResourceList;
import com.fenrevel.app.mode.busEvent.RouterInfo;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.request.RQCourseDetail;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.app.widget.treeview.TreeNode;
import com.fenrevel.app.widget.treeview.TreeView;
import com.fenrevel.library.UIHelper;
import com.fenrevel.library.UserInfoData;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.library.bean.TagConfig;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.db.TasksManager;
import com.fenrevel.library.db.TasksManagerModel;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.ResourceHelper;
import com.fenrevel.library.util.XBFileUtil;
import com.fenrevel.library.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.AppToolbar;
import com.fenrevel.library.widget.XBMaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@FindLayout(layout = R.layout.xb_fragment_resource_tree)
public class ResourceTreeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as a filter type value: a ResourceFilter whose type equals this string is sent as a
     * keyword search.
     */
    public static final String SERACH_KEYWORD = "SERACH_KEYWORD";

    /**
     * Tag ids are the string forms of numeric ids, and loadCourseRes parses them with
     * Integer.parseInt. KONWLEDGE_TAG_ID "007" has its own case and is matched as a string, so it
     * never reaches parseInt, where it would read as 7, the VR id.
     */
    public static final String VIDEO_TAG_ID = "4";
    public static final String VIDEO_TAG_NAME = "视频";
    public static final String PICTURE_TAG_ID = "3";
    public static final String PICTURE_TAG_NAME = "图片";
    public static final String KONWLEDGE_TAG_ID = "007";
    public static final String ANIMATION_TAG_ID = "2";
    public static final String ANIMATION_TAG_NAME = "动画";
    public static final String PRACTICE_TAG_ID = "6";
    public static final String PRACTICE_TAG_NAME = "练习文件";
    public static final String DOC_TAG_ID = "5";
    public static final String DOC_TAG_NAME = "文档";
    public static final String VR_TAG_ID = "7";
    public static final String VR_TAG_NAME = "虚拟仿真";
    public static final String AUDIO_TAG_ID = "8";
    public static final String AUDIO_TAG_NAME = "音频";
    public static final String TAG_NOTE = "笔记";
    public static final String FOLLOW = "follow";
    SwipeRefreshLayout swipeRefreshLayout;
    TreeView treeView;
    /**
     * Invisible root of the tree; its children are cleared and rebuilt on every tree response.
     */
    TreeNode root;
    View ll_share;
    TextView tv_empty;
    /**
     * Set from each tree response, with an extra "all" entry of id -3; it is null until the first
     * response arrives, and it is handed to the search screen.
     */
    public ArrayList<TagConfig> tagConfigs;
    /**
     * Read once from the host activity's intent; the value "teacher" adds a footer node after the
     * tree.
     */
    private String roleType;
    /**
     * Label for the header node of the next tree response; refresh clears it and loadCourseRes
     * sets it from the filter name.
     */
    private String searchMessage;
    private Boolean allowResShare;

    @Override
    protected void initView(View parent) {
        // The tree view is added to this container, which is also the parent used for state views
        // (getStateParentId).
        RelativeLayout rl_translation_layout = (RelativeLayout) parent.findViewById(R.id.rl_root);
        swipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.swrefresh);
        tv_empty = (TextView) parent.findViewById(R.id.tv_empty);
        ll_share = parent.findViewById(R.id.ll_share);
        parent.findViewById(R.id.download_btn).setOnClickListener(this);
        parent.findViewById(R.id.share_btn).setOnClickListener(this);
        parent.findViewById(R.id.delete_btn).setOnClickListener(this);

        roleType = getActivity().getIntent().getStringExtra("roleType");
        // The tree view is built in code around the shared root, and NodeViewFactory supplies the
        // row views for each node type.
        root = TreeNode.root();
        treeView = new TreeView(root, getContext(), new NodeViewFactory());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rl_translation_layout.addView(view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 50);

        // Sends the unfiltered request; the progress dialog shown next is dismissed in
        // getLessonDetail or apiError when the result arrives on the bus.
        refresh();

        showProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // Each of the three bottom-bar buttons acts on the tree view's current selection.
        switch (v.getId()) {
            case R.id.download_btn:
                // On Wi-Fi the downloads start at once; otherwise a cellular-data warning is
                // shown, and the same loop runs only if the user confirms.
                if (ResourceHelper.isWifiConnect(getContext())) {
                    for (int i = 0; i < treeView.getSelectedNodes().size(); i++) {
                        // Files whose lowercased suffix contains "wtl" can only be read. This
                        // check comes before the allow flag, so such a file is never downloaded
                        // even when downloads are allowed.
                        if (XBFileUtil.getSuffixInLowercase(treeView.getSelectedNodes().get(i).getValue().getDownloadUrl()).contains("wtl")) {
                            XBToastUtil.showToast(getActivity(), treeView.getSelectedNodes().get(i).getValue().getResName() + getString(R.string.only_read_res));
                        } else if (Boolean.TRUE.equals(treeView.getSelectedNodes().get(i).getValue().getAllowDownloadInd())) {
                            Resource resource = treeView.getSelectedNodes().get(i).getValue();
                            // The task is started with the same url and downloadPath that the
                            // delete action later feeds to FileDownloadUtils.generateId. That is
                            // why deletion can find it, and it only works while both sides use
                            // downloadPath.
                            TasksManager.getImpl().creat(resource.getDownloadUrl(),
                                    downloadPath(resource),
                                    resource.getResName(), XBStringUtil.formetFileSize(resource.getResSize())).start();
                            TasksManager.getImpl().addTask(resource.getDownloadUrl(),
                                    downloadPath(resource),
                                    resource.getResName(), XBStringUtil.formetFileSize(resource.getResSize()), resource.getResId(),
                                    resource.getLinkUrl());
                        } else {
                            XBToastUtil.showToast(getActivity(), treeView.getSelectedNodes().get(i).getValue().getResName() + getString(R.string.download_not_allow));
                        }
                    }
                    // The selection is cleared only after the loop, because every pass re-reads
                    // getSelectedNodes.
                    treeView.resetSelecteNodes();
                } else {
                    XBToastUtil.showCommonDialog(getContext(), getContext().getString(R.string.cell_data_warning), getContext().getString(R.string.carry_on),
                            getContext().getString(R.string.cancel), new XBMaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(XBMaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // Same rules as the Wi-Fi branch. The selection is read when
                                    // the user confirms, not when the button was pressed.
                                    for (int i = 0; i < treeView.getSelectedNodes().size(); i++) {
                                        if (XBFileUtil.getSuffixInLowercase(treeView.getSelectedNodes().get(i).getValue().getDownloadUrl()).contains("wtl")) {
                                            XBToastUtil.showToast(getActivity(), treeView.getSelectedNodes().get(i).getValue().getResName() + getString(R.string.only_read_res));
                                        } else if (Boolean.TRUE.equals(treeView.getSelectedNodes().get(i).getValue().getAllowDownloadInd())) {
                                            Resource resource = treeView.getSelectedNodes().get(i).getValue();
                                            TasksManager.getImpl().creat(resource.getDownloadUrl(),
                                                    downloadPath(resource),
                                                    resource.getResName(), XBStringUtil.formetFileSize(resource.getResSize())).start();
                                            TasksManager.getImpl().addTask(resource.getDownloadUrl(),
                                                    downloadPath(resource),
                                                    resource.getResName(), XBStringUtil.formetFileSize(resource.getResSize()), resource.getResId(),
                                                    resource.getLinkUrl());
                                        } else {
                                            XBToastUtil.showToast(getActivity(), treeView.getSelectedNodes().get(i).getValue().getResName() + getString(R.string.download_not_allow));
                                        }
                                    }
                                    treeView.resetSelecteNodes();
                                }
                            });
                }

                break;
            case R.id.share_btn:
                // Holds the value from the latest tree response; none (before it, or left out) is no.
                if (Boolean.TRUE.equals(allowResShare)) {
                    // Joins the selected resource ids with commas and no trailing comma. For
                    // example, ids 12, 15 and 20 give "12,15,20", and an empty selection gives "".
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < treeView.getSelectedNodes().size(); i++) {
                        builder.append(treeView.getSelectedNodes().get(i).getValue().getResId());
                        if (i < treeView.getSelectedNodes().size() - 1)
                            builder.append(',');
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShareResPopActivity.class);
                    Bundle bundle = new Bundle();
                    // ShareResPopActivity receives the joined ids under the key "data".
                    bundle.putString("data", builder.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else
                    Toast.makeText(getContext(), R.string.shared_course_cancelled, Toast.LENGTH_SHORT).show();
                break;
            case R.id.delete_btn:
                XBToastUtil.showCommonDialog(getActivity(), getString(R.string.confirm_delete), getString(R.string.sure),
                        getString(R.string.cancel), new XBMaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(XBMaterialDialog dialog) {
                                for (int i = 0; i < treeView.getSelectedNodes().size(); i++) {
                                    TreeNode item = treeView.getSelectedNodes().get(i);
                                    // Recomputes the download id from the url and downloadPath,
                                    // the same inputs used at creation. Resources that were never
                                    // downloaded have no task and are skipped.
                                    final int id = FileDownloadUtils.generateId(item.getValue().getDownloadUrl(),
                                            downloadPath(item.getValue()));

                                    final TasksManagerModel taskItem = TasksManager.getImpl().getById(id);
                                    if (taskItem != null) {
                                        // Removes the task record first, then asks FileDownloader
                                        // to clear that id and the file at the path the record
                                        // stored.
                                        TasksManager.getImpl().removeTaskById(id);
                                        FileDownloader.getImpl().clear(id, taskItem.getPath());
                                    }
                                }
                                // Posted even when nothing was deleted; this fragment's own
                                // notifyAdapter receives it and clears the selection.
                                BusProvider.getInstance().post(new NotifyResourceList());
                                XBToastUtil.showToast(getActivity(), getString(R.string.delete_done));
                            }
                        });
                break;
        }
    }

    @Override
    protected boolean initTitle(AppToolbar mAppToolbar) {
        super.initTitle(mAppToolbar);
        mAppToolbar.creatCenterView(TextView.class).setText(getString(R.string.course_res));

        TextView tv_cancel = mAppToolbar.creatRightView(TextView.class);
        ImageView img_download = mAppToolbar.creatRightView(ImageView.class);

        tv_cancel.setText(getString(R.string.cancel));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treeView.resetSelecteNodes();
            }
        });

        mAppToolbar.getLeftView(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Hidden until a selection exists; treeNodeChange shows it.
        tv_cancel.setVisibility(View.GONE);

        img_download.setImageResource(R.drawable.download_manage);
        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download manager screen.
                start(UIHelper.creat(ResourceDownloadFragment.class).build());
            }
        });

        mAppToolbar.build();

        return true;
    }

    @Override
    protected int getStateParentId() {
        // Loading, empty and error state views are placed in rl_root, the same container as the
        // tree.
        return R.id.rl_root;
    }

    @Override
    protected void refresh() {
        hintCondition();
        this.searchMessage = null;
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(
                UserInfoData.getInstance().getCourseId(),
                UserInfoData.getInstance().getUserName(),
                null, null, null, null, null, null
        ));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bus registration lasts for the fragment's whole life and is matched by unregister in
        // onDestroy; without it, no tree response or filter event would arrive.
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        TasksManager.getImpl().onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void getLessonDetail(RPChapterTree callBack) {
        root.getChildren().clear();
        TreeNode treeNode;
        // search result header node
        treeNode = new TreeNode(2);
        treeNode.setName(searchMessage);
        root.addChild(treeNode);
        List<Resource> crList = callBack.getCrList();

        List<ChapterTreeNode> nodeList = callBack.getNodeList();
        if ((crList == null || crList.size() <= 0) && (nodeList == null || nodeList.size() <= 0)) {
            empty();
        } else {
            parser(1, root, crList, nodeList);
        }
        if ("teacher".equals(roleType)) {
            // footer node
            treeNode = new TreeNode(3);
            root.addChild(treeNode);
        }
        allowResShare = callBack.getAllowResShare();
        this.tagConfigs = callBack.getTagConfList();
        // Appends an "all" entry with id -3 to the list from this response. When it is chosen as a
        // filter, loadCourseRes sends it as tag "-3".
        this.tagConfigs.add(TagConfig.build(-3, getString(R.string.all)));
        treeView.resetSelecteNodes();
        swipeRefreshLayout.setRefreshing(false);
        // Passing null restores the toolbar to its unselected state, because the selection was
        // reset just above.
        treeNodeChange(null);
        dismissProgressDialog();
    }

    @Subscribe
    public void apiError(XBError error) {
        if (error.getClassName().equals(RQCourseDetail.class.getSimpleName())) {
            error();
            dismissProgressDialog();
        }
    }

    @Subscribe
    public void treeNodeChange(TreeNode treeNode) {

        List<TreeNode> nodes = treeView.getSelectedNodes();
        TextView textView = (TextView) getToolBar().getCenterView(0);
        View leftView = getToolBar().getLeftView(0);
        View rightView1 = getToolBar().getRightView(0);
        View rightView2 = getToolBar().getRightView(1);
        if (nodes.size() > 0) {
            String title = getString(R.string.selected_file_cnt_title, nodes.size());
            textView.setText(title);
            leftView.setVisibility(View.INVISIBLE);
            rightView1.setVisibility(View.VISIBLE);
            rightView2.setVisibility(View.GONE);
            ll_share.setVisibility(View.VISIBLE);
        } else {
            textView.setText(getString(R.string.course_res));
            leftView.setVisibility(View.VISIBLE);
            rightView1.setVisibility(View.GONE);
            rightView2.setVisibility(View.VISIBLE);
            ll_share.setVisibility(View.GONE);

        }
    }

    @Subscribe
    public void jump(RouterInfo routerInfo) {
        if ("SEARCH_RESOURCE".equals(routerInfo.getDist())) {
            start(UIHelper.creat(ResourceSearcherFragment.class).put("data", tagConfigs).build());
        }
    }

    @Subscribe
    public void resourceFilter(ResourceFilter resourceFilter) {
        loadCourseRes(resourceFilter);
    }

    @Subscribe
    public void notifyAdapter(NotifyResourceList event) {
        treeView.resetSelecteNodes();
    }

    /**
     * Builds the subtree depth-first: chapters first, then resources at the same level, so folders
     * come before files under each parent. A chapter recurses with level + 1 only if it has
     * resources or child nodes, and it is attached to its parent only after its own subtree is
     * built. For example, a level-1 chapter with two resources puts both resources at level 2.
     */
    private void parser(int level, TreeNode node, List<Resource> resources, List<ChapterTreeNode> chapterTreeNodes) {
        if (chapterTreeNodes != null) {
            TreeNode temp;
            for (int i = 0; i < chapterTreeNodes.size(); i++) {
                temp = new TreeNode(chapterTreeNodes.get(i));
                temp.setLevel(level);
                // chapter (folder) node
                temp.setType(1);
                if ((temp.getValueFolder().getResources() != null && temp.getValueFolder().getResources().size() > 0) || temp.getValueFolder().getChildNodes() != null && temp.getValueFolder().getChildNodes().size() > 0) {
                    parser(level + 1, temp, temp.getValueFolder().getResources(), temp.getValueFolder().getChildNodes());
                }
                node.addChild(temp);
            }
        }


        if (resources != null) {
            TreeNode temp;
            for (int i = 0; i < resources.size(); i++) {
                temp = new TreeNode(resources.get(i));
                temp.setLevel(level);
                // resource (content) node
                temp.setType(0);
                // Each resource node also carries the current course id.
                temp.setCourseId(UserInfoData.getInstance().getCourseId());
                node.addChild(temp);
            }
        }

    }

    /**
     * Keeps only the last path segment of the name, so "a/b.mp4" becomes "b.mp4" under the default
     * save root. A null name concatenates as "null". Creation, deletion and the resource row
     * (ResourceNodeViewBinder) must all use this method so their ids and files agree.
     */
    public static String downloadPath(Resource resource) {
        String name = resource.getResName();
        if (name != null) {
            name = new File(name).getName();
        }
        return FileDownloadUtils.getDefaultSaveRootPath() + File.separator + name;
    }

    private void loadCourseRes(ResourceFilter resourceFilter) {
        // A switch on a null type string throws NullPointerException. Any type outside the listed
        // cases goes through Integer.parseInt, so a non-numeric type throws NumberFormatException,
        // while "-3" is sent as tag -3.
        String tagId = resourceFilter.getType();
        // Set before the request, so the header row of the next response shows the filter name.
        this.searchMessage = resourceFilter.getName();
        int knowLedge = resourceFilter.getKnowLedge();
        switch (tagId) {
            case VIDEO_TAG_ID:
            case ANIMATION_TAG_ID:
            case PRACTICE_TAG_ID:
            case DOC_TAG_ID:
            case PICTURE_TAG_ID:
            case VR_TAG_ID:
            case AUDIO_TAG_ID:
                requestWithTagId(Integer.parseInt(tagId));
                break;
            case KONWLEDGE_TAG_ID:
                requestWithKnowledge(knowLedge);
                break;
            case SERACH_KEYWORD:
                requestKeyword(resourceFilter.getName());
                break;
            default:
                requestWithTagId(Integer.parseInt(tagId));
                break;
        }
    }

    public void requestWithTagId(int tagId) {
        // The tag id goes out as a string in the third request field; the other five optional
        // fields stay null.
        showProgressDialog();
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(
                UserInfoData.getInstance().getCourseId(),
                UserInfoData.getInstance().getUserName(),
                String.valueOf(tagId),
                null, null, null, null, null
        ));
    }

    /**
     * The argument is a knowledge value. It goes out in the eighth position.
     */
    public void requestWithKnowledge(int knowledge) {
        showProgressDialog();
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(
                UserInfoData.getInstance().getCourseId(),
                UserInfoData.getInstance().getUserName(),
                null, null, null, null, null, String.valueOf(knowledge)
        ));
    }

    public void requestKeyword(String keyword) {
        // The keyword goes out in the seventh request field. loadCourseRes has already copied the
        // same text into searchMessage for the header row.
        showProgressDialog();
        ApiClient.getInstance().getCourseTree(RQCourseDetail.build(
                UserInfoData.getInstance().getCourseId(),
                UserInfoData.getInstance().getUserName(),
                null, null, null, null, keyword, null
        ));
    }
}
