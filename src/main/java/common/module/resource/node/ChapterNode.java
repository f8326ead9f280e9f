/*
 * Renders one chapter row in an AndroidTreeView and acts on its buttons. createNodeView stores the
 * node and chapter model, inflates the row, colours it by level, shows a test badge for students
 * and routes every clickable area to onClick by view id. The download button walks the chapter's
 * whole subtree, collects resources that are missing or whose URL changed, and posts a
 * ChapterClick event. RefreshResouceNode completion events then drain that list until a completion
 * toast appears. Delete and expanding the row post further ChapterClick events, and TestPassed
 * events update the badge. Bus events reach the row only while its view is attached.
 */
package common.module.resource.node;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.unnamed.b.atv.model.TreeNode;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.library.api.Constant;
import com.fenrevel.app.data.ResourceInfoData;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.widget.DecoratorSwipeLayout;
import com.cytebex.protocol.event.BatchDownload;
import com.fenrevel.app.mode.busEvent.ChapterClick;
import com.fenrevel.app.mode.RefreshResouceNode;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.bean.Resource;
import com.cytebex.protocol.mode.common.TestPassed;

import common.module.base.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import student.module.lesson.StudentLessonDetailActivity;

import teacher.module.lesson.TeacherLessonDetailActivity;

public class ChapterNode extends TreeNode.BaseNodeViewHolder<ChapterTreeNode> implements View.OnClickListener{

    DecoratorSwipeLayout swipe;
    TextView tv_pass;
    /**
     * Downloads queued by the last download tap. Completion events remove entries by resource id.
     */
    List<BatchDownload> batchDownloads = new ArrayList<>();
    TreeNode treeNode;
    ChapterTreeNode chapterTreeNode;
    /**
     * Depth of this chapter, shown as the row's level number. ResourceTreeScanFragment passes 1
     * for top-level chapters and adds one per nesting step.
     */
    int num;
    /**
     * Folder for this chapter. The constructor asks XBFileUtil to create it.
     */
    String path;
    ImageView angle;
    Context mContext;
    /**
     * Set when a download scan meets any non-empty resource list in the subtree. Cleared when a
     * tap finds nothing new or when every queued download completes. It gates the completion
     * handler.
     */
    boolean hasResource = false;

    public TreeNode.TreeNodeClickListener getTreeNodeClickListener() {
        return treeNodeClickListener;
    }

    TreeNode.TreeNodeClickListener treeNodeClickListener;

    public void setTreeNodeClickListener(TreeNode.TreeNodeClickListener treeNodeClickListener) {
        this.treeNodeClickListener = treeNodeClickListener;
    }

    /**
     * Creates the chapter's folder immediately, before any view exists.
     */
    public ChapterNode(Context mContext, String path, int num) {
        super(mContext);
        this.num = num;
        this.path = path;
        this.mContext = mContext;
        XBFileUtil.mkdir(path);
    }



    /**
     * Inflates a new row on each call and wires it. This is the only place tv_pass, swipe and
     * angle are assigned, so testPassed and toggle depend on it having run.
     */
    @Override
    public View createNodeView(TreeNode node, ChapterTreeNode value) {
        // Handlers rely on these fields. The holder joins the bus only when its view is attached,
        // after they are set here.
        treeNode = node;
        chapterTreeNode = value;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_chapter_layout, null);

        TextView level = (TextView) view.findViewById(R.id.level);
        tv_pass = (TextView) view.findViewById(R.id.tv_pass);
        swipe = (DecoratorSwipeLayout) view.findViewById(R.id.swipe);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        RelativeLayout rl_note = (RelativeLayout) view.findViewById(R.id.rl_note);
        RelativeLayout rl_click_layout = (RelativeLayout) view.findViewById(R.id.rl_click_layout);
        RelativeLayout rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
        RelativeLayout rl_download = (RelativeLayout) view.findViewById(R.id.rl_download);
        View rl_background = view.findViewById(R.id.rl_background);
         angle = (ImageView) view.findViewById(R.id.angle);

        level.setText(String.valueOf(num));
        tv_name.setText(value.getResNodeName());


        // Levels 1 to 10 each use their own colour for both the background strip and the level
        // number. Any other level leaves both at the layout default.
        switch (num) {
            case 1:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_1));
                level.setTextColor(mContext.getResources().getColor(R.color.level_1));
                break;
            case 2:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_2));
                level.setTextColor(mContext.getResources().getColor(R.color.level_2));
                break;
            case 3:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_3));
                level.setTextColor(mContext.getResources().getColor(R.color.level_3));
                break;
            case 4:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_4));
                level.setTextColor(mContext.getResources().getColor(R.color.level_4));
                break;
            case 5:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_5));
                level.setTextColor(mContext.getResources().getColor(R.color.level_5));
                break;
            case 6:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_6));
                level.setTextColor(mContext.getResources().getColor(R.color.level_6));
                break;
            case 7:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_7));
                level.setTextColor(mContext.getResources().getColor(R.color.level_7));
                break;
            case 8:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_8));
                level.setTextColor(mContext.getResources().getColor(R.color.level_8));
                break;
            case 9:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_9));
                level.setTextColor(mContext.getResources().getColor(R.color.level_9));
                break;
            case 10:
                rl_background.setBackgroundColor(mContext.getResources().getColor(R.color.level_10));
                level.setTextColor(mContext.getResources().getColor(R.color.level_10));
                break;
        }

        // The test badge shows only for students, on chapters that have a resource list and at
        // least one question. Its text and background reflect whether the test is already passed.
        if (value.getResources() != null && value.getQuestionNo() > 0 && UserInfoData.getInstance().getUserType().equals("STUDENT")) {
            tv_pass.setVisibility(View.VISIBLE);
            if (value.isPassed()) {
                tv_pass.setText(R.string.pass);
                tv_pass.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_test_passed_layout));
            } else {
                tv_pass.setText(R.string.test);
                tv_pass.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_test_pass_layout));
            }
        } else {
            tv_pass.setVisibility(View.GONE);
        }

        // All five areas share this holder as listener and are told apart by id in onClick.
        tv_pass.setOnClickListener(this);
        rl_note.setOnClickListener(this);
        rl_click_layout.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        rl_download.setOnClickListener(this);
        initSwipeListener();
        swipe.setEnabled(true);
        // Detaching unregisters, so TestPassed or completion events posted while the row is
        // detached do not reach it.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                BusProvider.getInstance().register(ChapterNode.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                BusProvider.getInstance().unregister(ChapterNode.this);
            }
        });

        return view;
    }

    /**
     * When the finger lifts, dispatch is re-enabled on whichever lesson-detail ViewPager is
     * present. Returning false leaves the touch for the swipe layout's own handling.
     */
    private void initSwipeListener() {
        swipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (StudentLessonDetailActivity.viewPager != null) {
                            StudentLessonDetailActivity.viewPager.setDispatch(true);
                        }
                        if (TeacherLessonDetailActivity.viewPager != null) {
                            TeacherLessonDetailActivity.viewPager.setDispatch(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click also restores ViewPager dispatch, as a finished swipe does.
        if (StudentLessonDetailActivity.viewPager != null) {
            StudentLessonDetailActivity.viewPager.setDispatch(true);
        }
        if (TeacherLessonDetailActivity.viewPager != null) {
            TeacherLessonDetailActivity.viewPager.setDispatch(true);
        }
        switch (v.getId()) {
            case R.id.rl_download:
                // startDownload refills batchDownloads first. The posted ChapterClick carries this
                // chapter's id with flags true, false.
                if (startDownload()) {
                    Log.e("rl_download~~~", "rl_download");
                    XBToastUtil.showToast(context,"点击右上角下载按钮进入下载管理页查看下载进度");
                    BusProvider.getInstance().post(ChapterClick.build(""+ chapterTreeNode.getResNodeId(), true, false));
                } else {
                    // Nothing was queued. Either the subtree has no resources at all, or every
                    // file is present with its current URL. In the second case hasResource is
                    // reset, so later completion events are ignored.
                    if (!hasResource) {
                        XBToastUtil.showToast(mContext, "此目录下暂无资源");
                    } else {
                        hasResource = false;
                        XBToastUtil.showToast(mContext, "您已下载了此目录下的所有最新资源");
                    }
                }
                // The swipe closes after either outcome.
                swipe.close(true);
                break;
            case R.id.rl_note:
                break;
            case R.id.rl_delete:
                // Delete posts the same event type with flags false, false. This holder does no
                // file work itself.
                BusProvider.getInstance().post(ChapterClick.build(""+ chapterTreeNode.getResNodeId(), false, false));
                swipe.close(true);
                break;
            case R.id.rl_click_layout:
                if (treeNode.isExpanded()) {
                    getTreeView().collapseNode(treeNode);
                } else {
                    getTreeView().expandNode(treeNode);
                }
                break;
            case R.id.tv_pass:
                // Nodes of type UNCNT_KP cannot be tested, and an already passed chapter only
                // shows a message. Otherwise the test page opens, titled "<name>-<test text>",
                // with the node id as a string, the same form testPassed matches on.
                if ("UNCNT_KP".equals(chapterTreeNode.getResNodeType())){
                    XBToastUtil.showToast(context, R.string.test_knowledge_failure);
                }else if(chapterTreeNode.isPassed()){
                    XBToastUtil.showToast(context, R.string.pass_knowledge);
                }else{
                    WebViewActivity.launch(mContext, Constant.LOCAL_H5_INDEX, "KeyPointTestPage"
                            , chapterTreeNode.getResNodeName() + "-" + mContext.getString(R.string.test)
                            , String.valueOf(chapterTreeNode.getResNodeId()));
                }
                break;
        }
    }

    /**
     * Rebuilds the download list for this chapter's subtree and reports whether anything needs
     * downloading. Example: two resources, one file present with a matching URL and one missing,
     * leave one entry, so it returns true.
     */
    private boolean startDownload() {
        batchDownloads.clear();
        getBatchDownloads(chapterTreeNode);
        return batchDownloads.size() > 0 ? true : false;
    }

    /**
     * Depth-first over the subtree. The parameter shadows the field, so the recursion walks child
     * chapters while the field stays the tapped chapter. Each queued entry is built from the
     * resource id with flag false.
     */
    private void getBatchDownloads(ChapterTreeNode chapterTreeNode) {
        if (chapterTreeNode.getResources() != null) {
            if (chapterTreeNode.getResources().size() > 0) {
                // Set even when every file turns out current. onClick uses this to tell its two
                // toast cases apart.
                hasResource =  true;
            }
            // Skip resources whose local copy exists and still matches the current download URL
            for (Resource resource : chapterTreeNode.getResources()) {
                if (XBFileUtil.isFileExists(resource.getLocalPath()) && ResourceInfoData.getResourceUrl(resource.getLocalPath()).equals(resource.getDownloadUrl())) {
                } else {
                    batchDownloads.add(BatchDownload.build(resource.getResId(), false));
                }
            }
        }
        if (chapterTreeNode.getChildNodes() != null) {
            for (ChapterTreeNode c : chapterTreeNode.getChildNodes()) {
                getBatchDownloads(c);
            }
        }
    }

    /**
     * Swaps the angle icon between two drawables. Only opening the row posts a ChapterClick, with
     * flags false, true. Needs createNodeView to have run, since angle and chapterTreeNode are set
     * there.
     */
    @Override
    public void toggle(boolean active) {
        super.toggle(active);
        if (active) {
            angle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.shouqi));
            BusProvider.getInstance().post(ChapterClick.build(""+ chapterTreeNode.getResNodeId(), false, true));
        } else {
            angle.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.xiala));
        }
    }

    @Subscribe
    public void testPassed(TestPassed testPassed) {
        // Matches on the node id as a string and acts only on a pass. The model is updated too, so
        // a later tap on the badge shows the passed message instead of opening the test.
        if (chapterTreeNode!=null && testPassed.getId().equals(""+chapterTreeNode.getResNodeId())&&testPassed.getIsPassed()){
            chapterTreeNode.setPassed(true);
            tv_pass.setText(R.string.pass);
            tv_pass.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_test_passed_layout));
        }
    }

    @Subscribe
    public void batchDownload(RefreshResouceNode re) {
        // Ignores unfinished downloads and any event that arrives when this row has no queued
        // batch.
        if (!re.getComplete() || !hasResource) return;
        for (BatchDownload b: batchDownloads) {
            // Removes the first entry with the same resource id. The break is required because
            // removing inside a for-each over an ArrayList would make the next iteration throw
            // ConcurrentModificationException.
            if (b.getResourceId().equals(re.getId())) {
                batchDownloads.remove(b);
                break;
            }
        }
        // When the last queued resource completes, the flag is cleared so later events are
        // ignored, and one completion toast names the chapter. Events for ids not in the list
        // leave it unchanged.
        if (batchDownloads.size() == 0) {
            hasResource = false;
            XBToastUtil.showToast(mContext, chapterTreeNode.getResNodeName()+"目录下的资源批量下载完成");
        }
    }
}
