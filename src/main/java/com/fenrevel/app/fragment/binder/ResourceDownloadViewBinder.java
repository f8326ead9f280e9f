/*
 * Renders download rows backed by TasksManagerModel entries and keeps each row in step with the
 * FileDownloader task that has the same id. onBindViewHolder picks an icon from the URL suffix and
 * fills in the name and size. If FileDownloader holds a task for that id, the row takes over the
 * task's listener and shows its live progress. Otherwise the status stored on the model decides
 * how the row looks. Each ViewHolder keeps its task id in the field id. The listener callbacks
 * compare it with the reporting task's id, and the click handlers use it to fetch the model.
 * Tapping the ring pauses or restarts, a long press offers deletion, and tapping the row opens the
 * file. Changes are announced on the bus with DownLoadTopEvent and NotifyDownloadList.
 */
package com.fenrevel.app.fragment.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.fenrevel.app.R;
import com.fenrevel.app.mode.busEvent.DownLoadTopEvent;
import com.fenrevel.app.mode.busEvent.NotifyDownloadList;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.util.PreViewUtil;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.app.widget.RoundProgressBar;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.base.ContextUtil;
import com.fenrevel.library.db.TasksManager;
import com.fenrevel.library.db.TasksManagerModel;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.TimerHelper;
import com.fenrevel.library.util.XBFileUtil;
import com.fenrevel.library.util.XBStringUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.XBMaterialDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class ResourceDownloadViewBinder extends ItemViewBinder<TasksManagerModel, ResourceDownloadViewBinder.ViewHolder> {
    /**
     * Formats megabyte figures with two fixed decimals. For example, 5,242,880 bytes / 1024 / 1024
     * = 5.0 gives "5.00", and 0.5 gives ".50" because the pattern has no required integer digit.
     */
    DecimalFormat df = new DecimalFormat("#.00");

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_resource_download_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TasksManagerModel item) {
        // Any suffix that no case below lists keeps this generic icon. Note that pdf shares the
        // presentation icon.
        int drawableId = R.drawable.other;
        switch (XBFileUtil.getSuffixInLowercase(item.getUrl())) {
            case "xlsx":
            case "xls":
                drawableId = R.drawable.exc;
                break;
            case "vfd":
                drawableId = R.drawable.vfd;
                break;
            case "txt":
                drawableId = R.drawable.txt;
                break;
            case "zip":
            case "rar":
                drawableId = R.drawable.zip;
                break;
            case "pptx":
            case "ppt":
            case "pdf":
                drawableId = R.drawable.ppt;
                break;
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
                drawableId = R.drawable.pic;
                break;
            case "docx":
            case "doc":
                drawableId = R.drawable.doc;
                break;
            case "mp4":
            case "wmv":
            case "flash":
            case "avi":
            case "flv":
            case "mov":
                drawableId = R.drawable.mp4;
                break;
            case "m4a":
            case "mp3":
                drawableId = R.drawable.mp3;
                break;
        }
        holder.iv_icon.setImageDrawable(holder.iv_icon.getContext().getResources().getDrawable(drawableId));
        holder.tv_name.setText(item.getName());
        // Speed and progress are reset before anything else because the holder may be recycled
        // from another row. They are filled in again only when a live task is found.
        holder.tv_speed.setText("");
        holder.tv_size.setText(item.getSize());
        holder.ird_round_progress.setProgress(0);

        // Returns null when FileDownloader holds no task under the model's id. In that case the
        // persisted status is used instead.
        BaseDownloadTask.IRunningTask task = FileDownloadList.getImpl().get(item.getId());
        if (task != null) {
            // Points the live task's callbacks at this holder, so progress goes to whichever
            // holder bound the task most recently.
            task.getOrigin().setListener(holder.taskDownloadListener);
            // Converts bytes to megabytes with two decimals. For example, 3,670,016 bytes / 1024 /
            // 1024 = 3.5, formatted as "3.50" before stripDoubleZero is applied.
            String currentSize = XBStringUtil.stripDoubleZero(df.format((double) task.getOrigin().getSmallFileSoFarBytes() / 1024 / 1024));
            String totalSize = XBStringUtil.stripDoubleZero(df.format((double) task.getOrigin().getSmallFileTotalBytes() / 1024 / 1024));
            holder.tv_size.setText(currentSize + "/" + totalSize);
            // The speed value is multiplied by 1024 before formetFileSize formats it. For example,
            // 250 becomes 256,000.
            holder.tv_speed.setText(XBStringUtil.formetFileSize(task.getOrigin().getSpeed()*1024) + "/s");
            // Computes the percentage in float and truncates it to an int. For example, 1,048,576
            // of 4,194,304 bytes gives 0.25 * 100 = 25.
            holder.ird_round_progress.setProgress((int) ((float) task.getOrigin().getSmallFileSoFarBytes() / (float) task.getOrigin().getSmallFileTotalBytes() * 100f));
            // The same status values drive both branches. completed hides the progress area, as
            // completed() does. progress, pending and started select the toggle, as started()
            // does. Anything else shows it unselected, as paused() and error() do.
            if (task.getOrigin().getStatus() == FileDownloadStatus.completed) {
                holder.rl_progress.setVisibility(View.GONE);
            } else if (task.getOrigin().getStatus() == FileDownloadStatus.progress || task.getOrigin().getStatus() == FileDownloadStatus.pending || task.getOrigin().getStatus() == FileDownloadStatus.started) {
                holder.rl_progress.setVisibility(View.VISIBLE);
                holder.ird_download_state.setSelected(true);
            } else {
                holder.rl_progress.setVisibility(View.VISIBLE);
                holder.ird_download_state.setSelected(false);
            }
        } else {
            // Without a live task, the model's stored status is matched against the same three
            // cases. Size stays as the model's own size string, and speed stays blank.
            if (item.getStatus() == FileDownloadStatus.completed) {
                holder.rl_progress.setVisibility(View.GONE);
            } else if (item.getStatus() == FileDownloadStatus.progress || item.getStatus() == FileDownloadStatus.pending || item.getStatus() == FileDownloadStatus.started) {
                holder.rl_progress.setVisibility(View.VISIBLE);
                holder.ird_download_state.setSelected(true);
            } else {
                holder.rl_progress.setVisibility(View.VISIBLE);
                holder.ird_download_state.setSelected(false);
            }
        }
        // The id is written last. The click handlers and every listener callback rely on it
        // matching the item this holder now shows.
        holder.id = item.getId();
    }

    /**
     * This is an inner class, not a static one, so the listener can use the binder's df formatter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Task id of the bound model. It stays 0 until the holder is first bound.
         */
        public int id;
        ImageView iv_icon;
        RelativeLayout rl_progress;
        RoundProgressBar ird_round_progress;
        ImageView ird_download_state;
        TextView tv_name;
        TextView tv_size;
        TextView tv_speed;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            rl_progress = (RelativeLayout) itemView.findViewById(R.id.rl_progress);
            ird_round_progress = (RoundProgressBar) itemView.findViewById(R.id.ird_round_progress);
            ird_download_state = (ImageView) itemView.findViewById(R.id.ird_download_state);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            tv_speed = (TextView) itemView.findViewById(R.id.tv_speed);
            // Listeners are attached once per holder and read id only when clicked, so they always
            // act on the item currently bound.
            ird_round_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TasksManagerModel taskModel = TasksManager.getImpl().getById(id);
                    // The selected state of the toggle image means a download is active. Tapping
                    // it while selected pauses; tapping it otherwise restarts.
                    if (ird_download_state.isSelected()) {
                        // The cached model's status is changed and DownLoadTopEvent is posted
                        // before the pause request goes to FileDownloader.
                        taskModel.setStatus(-2);
                        BusProvider.getInstance().post(new DownLoadTopEvent());
                        FileDownloader.getImpl().pause(id);
                    } else {
                        taskModel.setStatus(3);
                        BusProvider.getInstance().post(new DownLoadTopEvent());
                        // Restarting builds a new task from the stored url, path, name and size
                        // instead of reusing the paused one. It gets this holder's listener before
                        // start, so started and progress reach this row.
                        BaseDownloadTask downloadTask = TasksManager.getImpl().creat(taskModel.getUrl(), taskModel.getPath(), taskModel.getName(), taskModel.getSize());
                        downloadTask.setListener(taskDownloadListener);
                        downloadTask.start();
                        // The task is registered with TasksManager after it starts, together with
                        // its resid and linkUrl.
                        TasksManager.getImpl().addTask(taskModel.getUrl(), taskModel.getPath(), taskModel.getName(), taskModel.getSize(), taskModel.getResid(), taskModel.getLinkUrl());
                    }

                }
            });
            // Returning true consumes the long press, so no ordinary click follows it. The removal
            // runs only if the dialog's positive button is chosen.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    XBToastUtil.showCommonDialog(view.getContext(), view.getContext().getString(R.string.cancel_download_delete_file), view.getContext().getString(R.string.yes), view.getContext().getString(R.string.no), new XBMaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(XBMaterialDialog dialog) {
                            super.onPositive(dialog);
                            // The model is read before it is removed, so its path is still
                            // available for FileDownloader.clear, which needs both the id and the
                            // path.
                            TasksManagerModel taskModel = TasksManager.getImpl().getById(ViewHolder.this.id);
                            TasksManager.getImpl().removeTaskById(ViewHolder.this.id);
                            FileDownloader.getImpl().clear(ViewHolder.this.id, taskModel.getPath());
                            // NotifyDownloadList lets subscribers rebuild the list after the entry
                            // is removed.
                            BusProvider.getInstance().post(new NotifyDownloadList());
                        }
                    });
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The model is fetched fresh by the holder's current id on every tap.
                    TasksManagerModel taskModel = TasksManager.getImpl().getById(id);
                    // A task whose status is completed opens the local file at its path. Anything
                    // else opens by URL. The timer for the resource starts in both cases.
                    if (TasksManager.getImpl().getStatus(taskModel.getId(), taskModel.getPath()) == FileDownloadStatus.completed) {
                        TimerHelper.getInstance().start(taskModel.getResid());
                        PreViewUtil.openFileByPath(view.getContext(), taskModel.getPath(), taskModel.getName(), taskModel.getUrl(), taskModel.getLinkUrl());
                    } else {
                        TimerHelper.getInstance().start(taskModel.getResid());
                        // When a link URL exists, the user name, cloud user id, resource id, role
                        // and server host are added to it as query parameters by getURLwithParams.
                        // Otherwise linkUrl is passed on unchanged.
                        if(!TextUtils.isEmpty(taskModel.getLinkUrl())){
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userName", UserInfoData.getInstance().getUserInfo().getRealName());
                            params.put("userId", UserInfoData.getInstance().getCloudUserId());
                            params.put("resId", taskModel.getResid());
                            params.put("role", UserInfoData.getInstance().getRole());
                            params.put("serverAddress", Constant.getHOST());
                            PreViewUtil.openFileByUrl(view.getContext(), taskModel.getUrl(), taskModel.getName(), XBUtil.getURLwithParams(taskModel.getLinkUrl(), params), taskModel.getResid(),false,"");
                        }else {
                            PreViewUtil.openFileByUrl(view.getContext(), taskModel.getUrl(), taskModel.getName(), taskModel.getLinkUrl(), taskModel.getResid(),false,"");
                        }
                    }


                }
            });

        }

        /**
         * A single listener serves every task this holder binds over its life. Each callback acts
         * only when task.getId() equals id, so events from a task whose row has moved to another
         * holder are dropped.
         */
        public FileDownloadListener taskDownloadListener = new FileDownloadSampleListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
                // The id check below repeats in every callback. Without it, a recycled holder
                // would show another task's state.
                if (id == task.getId()) {
                    tv_speed.setText(tv_speed.getContext().getString(R.string.downloading_wait));
                }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                // connected adds nothing to the base behaviour. The row changes only on started
                // and progress.
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                if (id == task.getId()) {
                    tv_speed.setText(tv_speed.getContext().getString(R.string.downloading_in_progress));
                    rl_progress.setVisibility(View.VISIBLE);
                    ird_download_state.setSelected(true);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                if (id == task.getId()) {
                    // The ring is made visible on each update.
                    ird_round_progress.setVisibility(View.VISIBLE);
                    // Uses the ints the callback delivers. For example, 512 of 2,048 bytes gives
                    // 0.25 * 100 = 25.
                    ird_round_progress.setProgress((int) ((float) soFarBytes / (float) totalBytes * 100f));
                    tv_speed.setText(XBStringUtil.formetFileSize(task.getSpeed()*1024) + "/s");
                    // Unlike the ring, size is read from the task's getSmallFile counters. For
                    // example, 1,572,864 bytes gives "1.50".
                    String currentSize = XBStringUtil.stripDoubleZero(df.format((double) task.getSmallFileSoFarBytes() / 1024 / 1024));
                    String totalSize = XBStringUtil.stripDoubleZero(df.format((double) task.getSmallFileTotalBytes() / 1024 / 1024));
                    tv_size.setText(currentSize + "/" + totalSize);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                if (id == task.getId()) {
                    // An error clears the ring and deselects the toggle, so the next tap on the
                    // ring takes the restart branch. Size still shows the bytes received so far.
                    ird_round_progress.setProgress(0);
                    ird_download_state.setSelected(false);
                    tv_speed.setText(tv_speed.getContext().getString(R.string.download_error));
                    String currentSize = XBStringUtil.stripDoubleZero(df.format((double) task.getSmallFileSoFarBytes() / 1024 / 1024));
                    String totalSize = XBStringUtil.stripDoubleZero(df.format((double) task.getSmallFileTotalBytes() / 1024 / 1024));
                    tv_size.setText(currentSize + "/" + totalSize);
                    // The toast text is the task's file name followed by the error string. It is
                    // shown with the application context from ContextUtil.
                    XBToastUtil.showToast(ContextUtil.getApplication(), task.getFilename() + tv_speed.getContext().getString(R.string.download_error));
                    BusProvider.getInstance().post(new DownLoadTopEvent());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                // The progress area stays visible and the toggle is deselected, matching what
                // onBindViewHolder shows for any other non-active status.
                if (id == task.getId()) {
                    tv_speed.setText(tv_speed.getContext().getString(R.string.pause_download));
                    rl_progress.setVisibility(View.VISIBLE);
                    ird_download_state.setSelected(false);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (id == task.getId()) {
                    // Completion clears the progress values and hides the progress area. Both bus
                    // events are then posted, so the list and the header can update.
                    ird_round_progress.setProgress(0);
                    tv_speed.setText("");
                    rl_progress.setVisibility(View.GONE);
                    BusProvider.getInstance().post(new NotifyDownloadList());
                    BusProvider.getInstance().post(new DownLoadTopEvent());
                }
            }
        };
    }
}
