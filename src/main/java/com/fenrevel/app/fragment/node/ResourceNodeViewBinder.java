/*
 * Binds a file row of the resource tree and handles taps on it. bindView fills in the name, size,
 * view count, type icon and unread dot. It then looks up a FileDownloader task using an id derived
 * from the resource's URL and save path. When such a task is running, it attaches
 * taskDownloadListener and shows the task's progress and speed. The stored field id ties listener
 * callbacks to whichever resource the reused row currently shows. onNodeToggled records the open,
 * opens the local copy or a remote URL, and clears the unread flag up the folder chain.
 */
package com.fenrevel.app.fragment.node;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.fenrevel.app.R;
import com.fenrevel.app.fragment.ResourceTreeFragment;
import com.fenrevel.app.mode.busEvent.NotifyResourceList;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.DownloadUtil;
import com.fenrevel.app.util.PreViewUtil;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.treeview.TreeNode;
import com.fenrevel.app.widget.treeview.TreeViewAdapter;
import com.fenrevel.app.widget.treeview.base.CheckableNodeViewBinder;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.base.ContextUtil;
import com.fenrevel.library.bean.ChapterTreeNode;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.util.PxUtil;
import com.fenrevel.library.util.ResourceHelper;
import com.fenrevel.library.util.XBFileUtil;
import com.fenrevel.library.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ResourceNodeViewBinder extends CheckableNodeViewBinder {
    TextView tv_name;
    TextView tv_size;
    TextView tv_download_tag;
    ImageView iv_unread_ind;
    TextView view_count;
    ImageView image;
    RelativeLayout rl_checkbox;
    CheckBox checkbox;
    ProgressBar progress;
    /**
     * Download id of the resource last bound to this row. taskDownloadListener compares each
     * callback's task id against it, so a task attached while the row showed another resource no
     * longer updates it.
     */
    public int id;

    public ResourceNodeViewBinder(View itemView) {
        super(itemView);
        tv_size = (TextView) itemView.findViewById(R.id.tv_size);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_download_tag = (TextView) itemView.findViewById(R.id.tv_download_tag);
        view_count = (TextView) itemView.findViewById(R.id.view_count);
        image = (ImageView) itemView.findViewById(R.id.image);
        rl_checkbox = (RelativeLayout) itemView.findViewById(R.id.rl_checkbox);
        checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        progress = (ProgressBar) itemView.findViewById(R.id.progress);
        iv_unread_ind = (ImageView) itemView.findViewById(R.id.iv_unread_ind);
    }

    @Override
    public int getCheckableViewId() {
        // The only binder here that returns a real checkable view id, the checkbox in
        // item_resource_layout.
        return R.id.checkbox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_resource_layout;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        if (treeNode.getValue().isUnreadInd()) {
            iv_unread_ind.setVisibility(View.VISIBLE);
        } else {
            iv_unread_ind.setVisibility(View.GONE);
        }

        tv_name.setText(treeNode.getValue().getResName());
        image.setImageResource(findIconId(treeNode));
        tv_size.setText(XBStringUtil.formetFileSize(treeNode.getValue().getResSize()));
        // The label is cleared and the bar hidden on every bind, so a reused row drops another
        // resource's download state. The block below restores them only when this resource has a
        // running task.
        tv_download_tag.setText("");

        view_count.setText(view_count.getContext().getString(R.string.res_view_cnt, treeNode.getValue().getViewCnt()));
        doResize(checkbox);
        progress.setProgress(0);
        progress.setVisibility(View.GONE);

        // The id is built from the same URL and save path (ResourceTreeFragment.downloadPath) the
        // download uses, so the lookup finds the running task for this resource.
        int id = FileDownloadUtils.generateId(treeNode.getValue().getDownloadUrl(), ResourceTreeFragment.downloadPath(treeNode.getValue()));
        // Null when FileDownloader has no running task with this id, which leaves the row in the
        // idle state set above.
        BaseDownloadTask.IRunningTask task = FileDownloadList.getImpl().get(id);

        if (task != null) {
            // Replaces the task's listener with this row's, so later pending, progress and
            // completion events reach the row now showing this resource.
            task.getOrigin().setListener(taskDownloadListener);
            progress.setVisibility(View.VISIBLE);
            // FileDownloader's getSpeed reports KB/s, so it is scaled by 1024 to bytes per second
            // before formatting. The percent is soFar divided by total, times 100: for example,
            // 512 of 2048 bytes gives 25.
            tv_download_tag.setText(XBStringUtil.formetFileSize(task.getOrigin().getSpeed() * 1024) + "/s");
            progress.setProgress((int) (task.getOrigin().getSmallFileSoFarBytes() / (float) task.getOrigin().getSmallFileTotalBytes() * 100));
        }
        // Stored only after the lookup. Until here, the local id above shadows this field.
        this.id = id;
    }

    /**
     * The icon is full colour when the file exists at its download path and _gray when it
     * does not. A null extension gives the generic icon.
     */
    private int findIconId(TreeNode treeNode) {
        String ext = XBFileUtil.getSuffixInLowercase(treeNode.getValue().getDownloadUrl());
        if (ext == null) {
            return DownloadUtil.isDownload(ResourceTreeFragment.downloadPath(treeNode.getValue())) ? R.drawable.other : R.drawable.other_gray;
        }

        // Computed once, after the null case, and shared by every branch below.
        boolean downloaded = DownloadUtil.isDownload(ResourceTreeFragment.downloadPath(treeNode.getValue()));

        // Branches are tested in order and the first match wins. The ResourceHelper checks on the
        // full URL come before the substring tests on ext, so a URL a helper accepts never reaches
        // those tests.
        if (ResourceHelper.isDOC(treeNode.getValue().getDownloadUrl())) {
            return downloaded ? R.drawable.doc : R.drawable.doc_gray;
        } else if (ResourceHelper.isPPT(treeNode.getValue().getDownloadUrl())) {
            return downloaded ? R.drawable.ppt : R.drawable.ppt_gray;
        } else if (ResourceHelper.isXLS(treeNode.getValue().getDownloadUrl())) {
            return downloaded ? R.drawable.exc : R.drawable.exc_gray;
        } else if (ResourceHelper.isTXT(treeNode.getValue().getDownloadUrl())) {
            return downloaded ? R.drawable.txt : R.drawable.txt_gray;
        } else if (ResourceHelper.isPDF(treeNode.getValue().getDownloadUrl())) {
            return downloaded ? R.drawable.pdf : R.drawable.pdf_gray;
        } else if (ResourceHelper.isVideo(treeNode.getValue().getDownloadUrl())) {
            return downloaded ? R.drawable.mp4 : R.drawable.mp4_gray;
        } else if (ext.contains("swf")) {
            return downloaded ? R.drawable.flash : R.drawable.flash_gray;
        } else if (ResourceHelper.isImage(treeNode.getValue().getDownloadUrl())) {
            return downloaded ? R.drawable.pic : R.drawable.pic_gray;
        } else if (ext.contains("zip") || ext.contains("rar")) {
            return downloaded ? R.drawable.zip : R.drawable.zip_gray;
        } else if (ext.contains("mp3")) {
            return downloaded ? R.drawable.mp3 : R.drawable.mp3_gray;
        } else if (ext.contains("vfd")) {
            return downloaded ? R.drawable.vfd : R.drawable.vfd_gray;
        } else if (ext.contains("wtl")) {
            // The wtl icon is the one case that ignores whether the file is downloaded.
            return R.drawable.wtl_icon;
        } else {
            return downloaded ? R.drawable.other : R.drawable.other_gray;
        }
    }

    /**
     * Runs when a resource row is tapped, and records the open with the course and resource ids on
     * every tap. A downloaded copy at downloadPath is opened from disk. Otherwise a non-empty link
     * URL is opened with the user name, user id, role, resource id and host appended as
     * parameters. Failing that, the playUrlMap main URL is used, and failing that, the download
     * URL. The resource's timer is started before each open.
     */
    @Override
    public void onNodeToggled(View view, TreeNode node, boolean expand) {
        //谁学到厂统计：只要点击了资源就进行统计
        ApiClient.getInstance().recordOpenRes(node.getCourseId(), node.getValue().getResId());

        // A local file takes precedence over every remote URL, even when a link URL is set.
        if (DownloadUtil.isDownload(ResourceTreeFragment.downloadPath(node.getValue()))) {
            TimerHelper.getInstance().start(node.getValue().getResId());
            PreViewUtil.openFileByPath(view.getContext(), ResourceTreeFragment.downloadPath(node.getValue()), node.getValue().getResName(), node.getValue().getDownloadUrl(), node.getValue().getLinkUrl());
        } else {
            //网络资源，外链
            if (!TextUtils.isEmpty(node.getValue().getLinkUrl())) {
                Map<String, String> map = new HashMap<>();
                map.put("userName", UserInfoData.getInstance().getUserInfo().getRealName());
                map.put("userId", UserInfoData.getInstance().getCloudUserId());
                map.put("resId", node.getValue().getResId());
                map.put("role", UserInfoData.getInstance().getRole());
                map.put("serverAddress", Constant.getHOST());

                TimerHelper.getInstance().start(node.getValue().getResId());
                PreViewUtil.openFileByUrl(view.getContext(), node.getValue().getDownloadUrl(), node.getValue().getResName(), XBUtil.getURLwithParams(node.getValue().getLinkUrl(), map), node.getValue().getResId(), false, "");
            } else if (node.getValue().getPlayUrlMap() != null && node.getValue().getPlayUrlMap().getMain() != null) {
                TimerHelper.getInstance().start(node.getValue().getResId());
                PreViewUtil.openFileByUrl(view.getContext(), node.getValue().getPlayUrlMap().getMain(), node.getValue().getResName(), node.getValue().getLinkUrl(), node.getValue().getResId(), node.getValue().isOffice365View(), node.getValue().getOffice365ViewUrl());
            } else {
                //普通网络资源
                TimerHelper.getInstance().start(node.getValue().getResId());
                PreViewUtil.openFileByUrl(view.getContext(), node.getValue().getDownloadUrl(), node.getValue().getResName(), node.getValue().getLinkUrl(), node.getValue().getResId(), node.getValue().isOffice365View(), node.getValue().getOffice365ViewUrl());
            }
        }

        // This runs only on the first open of an unread resource. checkDot runs before the bus
        // post, so folder flags are already recomputed when the rows rebind. The server is told
        // last.
        if (node.getValue().isUnreadInd()) {
            node.getValue().setUnreadInd(false);
            checkDot(node.getParent());
            // The tree rebinds its rows, so the dots show the new flags.
            BusProvider.getInstance().post(new NotifyResourceList());

            ApiClient.getInstance().markedRead(node.getValue().getResId());
        }
    }

    // Recomputes the unread indicator of a folder from its children, then of its ancestors
    private void checkDot(TreeNode pNode) {
        // Nodes at level 0 are left as they are. The folder flag is set when one of its direct
        // children, resource or folder, is unread.
        if (pNode.getLevel() > 0) {
            // The flag is reset first and then set by any unread child, so a folder whose last
            // unread child was just read goes back to read.
            pNode.getValueFolder().setUnreadInd(false);
            for (int i = 0; i < pNode.getChildren().size(); i++) {
                // Type 1 children are read through getValueFolder, and all other types through
                // getValue.
                if (pNode.getChildren().get(i).getType() == 1) {
                    if (pNode.getChildren().get(i).getValueFolder().isUnreadInd()) {
                        pNode.getValueFolder().setUnreadInd(true);
                    }
                } else {
                    if (pNode.getChildren().get(i).getValue().isUnreadInd()) {
                        pNode.getValueFolder().setUnreadInd(true);
                    }
                }
            }
            // Walks up one level per call. For example, reading a resource under a level 2 folder
            // recomputes that folder, then its level 1 parent, and stops at level 0.
            checkDot(pNode.getParent());
        }
    }

    /**
     * Sizes the checkbox to 50 by 50 dp for BIG_STYLE and 25 by 25 dp for SMALL_STYLE, based on
     * the inherited mStyle. Any other style keeps the current params, which are still set back on
     * the view.
     */
    private void doResize(CheckBox checkBox) {
        ViewGroup.LayoutParams layoutParams = checkBox.getLayoutParams();
        if (mStyle == TreeViewAdapter.CheckBoxStyle.BIG_STYLE) {
            layoutParams.width = PxUtil.convertDIP2PX(checkBox.getContext(), 50);
            layoutParams.height = PxUtil.convertDIP2PX(checkBox.getContext(), 50);
        } else if (mStyle == TreeViewAdapter.CheckBoxStyle.SMALL_STYLE) {
            layoutParams.width = PxUtil.convertDIP2PX(checkBox.getContext(), 25);
            layoutParams.height = PxUtil.convertDIP2PX(checkBox.getContext(), 25);
        }
        checkBox.setLayoutParams(layoutParams);
    }

    /**
     * One listener per binder. Each callback first runs the FileDownloadSampleListener version,
     * then acts only when the task id equals the row's current id.
     */
    private FileDownloadListener taskDownloadListener = new FileDownloadSampleListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            if (id == task.getId()) {
                tv_download_tag.setText(tv_download_tag.getContext().getString(R.string.downloading_wait));
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (id == task.getId()) {
                tv_download_tag.setText(tv_download_tag.getContext().getString(R.string.downloading_in_progress));
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            if (id == task.getId()) {
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (id == task.getId()) {
                progress.setVisibility(View.VISIBLE);
                // Uses the same percent formula as bindView: for example, 300 of 1200 bytes shows
                // 25.
                progress.setProgress((int) (soFarBytes / (float) totalBytes * 100));
                tv_download_tag.setText(XBStringUtil.formetFileSize(task.getSpeed() * 1024) + "/s");
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (id == task.getId()) {
                progress.setVisibility(View.GONE);
                tv_download_tag.setText("");
                // The row is reset to idle so no stale bar stays visible, and the toast is shown
                // through the application context.
                XBToastUtil.showToast(ContextUtil.getApplication(), task.getFilename() + tv_download_tag.getContext().getString(R.string.download_error));
            }
        }
        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (id == task.getId()) {
                // The bar keeps its last value while paused, and only the label changes.
                tv_download_tag.setText(tv_download_tag.getContext().getString(R.string.pause_download));
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (id == task.getId()) {
                // Clears the progress and label, and posts NotifyResourceList so the list rebinds
                // and findIconId can pick the full-colour icon once the file exists at its path.
                progress.setProgress(0);
                tv_download_tag.setText("");
                BusProvider.getInstance().post(new NotifyResourceList());
            }
        }
    };
}
