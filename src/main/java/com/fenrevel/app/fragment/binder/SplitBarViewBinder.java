/*
 * Binds the header rows of the download list. The downloading header shows the active count with a
 * single pause-all or resume-all button, and the finished header shows only the done count. The
 * binder remembers the last button it bound in mContraler, so updateTopBar can change that
 * button's text from outside a bind. Which action a click runs depends on the button's current
 * text, so the text itself acts as the toggle state.
 */
package com.fenrevel.app.fragment.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.fenrevel.app.R;
import com.fenrevel.app.fragment.node.mode.SplitBarInfo;
import com.fenrevel.app.mode.busEvent.NotifyDownloadList;
import com.fenrevel.library.db.TasksManager;
import com.fenrevel.library.db.TasksManagerModel;
import com.fenrevel.library.manager.BusProvider;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class SplitBarViewBinder extends ItemViewBinder<SplitBarInfo, SplitBarViewBinder.ViewHolder> {

    /**
     * Button of the most recently bound downloading header. It is null before the first such bind
     * and is not cleared when a finished header is bound.
     */
    private Button mContraler;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_download_splitbar, viewGroup, false));
    }

    /**
     * Sets the remembered button's text from a string resource id. Because clicks compare against
     * that text, passing pause_download or resume_download also chooses the action of the next
     * click.
     */
    public void updateTopBar(int stingId){
        if(mContraler != null){
            mContraler.setText(mContraler.getContext().getString(stingId));
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SplitBarInfo item) {
        if (item.isDownloading) {
            holder.rl_contral.setVisibility(View.VISIBLE);
            // The count is wrapped in parentheses and passed as the format argument. For example,
            // count 3 gives "(3)".
            holder.tv_message.setText(holder.tv_message.getContext().getString(R.string.downloading_file_hint, "("+item.count+")"));
            mContraler = holder.bt_contral;
            // Replaces the placeholder listener set in the constructor. It is set again on every
            // bind, and each time it captures the holder being bound.
            holder.bt_contral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //暂停全部
                    if (view.getContext().getString(R.string.pause_download).equals(holder.bt_contral.getText())) {
                        FileDownloader.getImpl().pauseAll();
                        holder.bt_contral.setText(holder.bt_contral.getContext().getString(R.string.resume_download));
                    } else if (view.getContext().getString(R.string.resume_download).equals(holder.bt_contral.getText())) {
                        // Reads every task from TasksManager, then skips completed ones by their
                        // stored status.
                        List<TasksManagerModel> list = TasksManager.getImpl().getAllTask();
                        for (int i = 0; i < list.size(); i++) {
                            TasksManagerModel taskModel = list.get(i);
                            // Every task not at status completed is recreated and started.
                            // NotifyDownloadList is posted once per resumed task.
                            if (taskModel.getStatus() != FileDownloadStatus.completed) {
                                // Unlike the per-row restart, these tasks start with no listener,
                                // so rows see them only through the bus and later binds.
                                BaseDownloadTask downloadTask = TasksManager.getImpl().creat(taskModel.getUrl(), taskModel.getPath(), taskModel.getName(), taskModel.getSize());
                                downloadTask.start();
                                TasksManager.getImpl().addTask(taskModel.getUrl(), taskModel.getPath(), taskModel.getName(), taskModel.getSize(), taskModel.getResid(), taskModel.getLinkUrl());
                                BusProvider.getInstance().post(new NotifyDownloadList());
                            }
                        }
                        // After resuming, the text is switched back, so the next click pauses
                        // everything.
                        holder.bt_contral.setText(holder.bt_contral.getContext().getString(R.string.pause_download));
                    }
                }
            });
        } else {
            // The finished header hides the control. mContraler keeps pointing at the last
            // downloading header's button.
            holder.rl_contral.setVisibility(View.GONE);
            holder.tv_message.setText(holder.tv_message.getContext().getString(R.string.download_done, "("+item.count+")"));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_message;
        RelativeLayout rl_contral;
        Button bt_contral;

        ViewHolder(View itemView) {
            super(itemView);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            rl_contral = (RelativeLayout) itemView.findViewById(R.id.rl_contral);
            bt_contral = (Button) itemView.findViewById(R.id.bt_contral);
            // A placeholder with an empty body. The working listener is set in onBindViewHolder,
            // and only for downloading headers.
            bt_contral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The initial button text is set only when the holder is created, and only if some
            // task has status progress. Otherwise the layout's own text stays.
            List<TasksManagerModel> list = TasksManager.getImpl().getAllTask();
            for (int i = 0; i < list.size(); i++) {
                TasksManagerModel taskModel = list.get(i);
                // Looks at stored statuses only. The loop stops at the first task whose status is
                // progress.
                if (taskModel.getStatus() == FileDownloadStatus.progress) {
                    bt_contral.setText(bt_contral.getContext().getString(R.string.pause_download));
                    break;
                }
            }
        }
    }
}
