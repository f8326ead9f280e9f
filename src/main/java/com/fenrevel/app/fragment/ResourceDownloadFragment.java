/*
 * Lists download tasks from TasksManager in one RecyclerView, split into an in-progress section
 * and a completed section, each headed by a count bar. refresh rebuilds the list from scratch
 * after the view is built and on each NotifyDownloadList bus event. DownLoadTopEvent only switches
 * the bar's pause or resume label. On destroy, the fragment posts NotifyResourceList before
 * leaving the Otto bus.
 */
package com.fenrevel.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.fragment.binder.ResourceDownloadViewBinder;
import com.fenrevel.app.fragment.binder.SplitBarViewBinder;
import com.fenrevel.app.fragment.node.mode.SplitBarInfo;
import com.fenrevel.app.mode.busEvent.DownLoadTopEvent;
import com.fenrevel.app.mode.busEvent.NotifyDownloadList;
import com.fenrevel.app.mode.busEvent.NotifyResourceList;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.db.TasksManager;
import com.fenrevel.library.db.TasksManagerModel;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 资源下载列表，正在下载和已经下载
 */
@FindLayout(layout = R.layout.xb_resource_download)
public class ResourceDownloadFragment extends BaseFragment{
    private MultiTypeAdapter adapter;
    /**
     * Kept so notifyTopBar can change the bar's label after the list is built.
     */
    private SplitBarViewBinder mSplitBarViewBinder;

    private List<TasksManagerModel> completed = new ArrayList<>();
    private List<TasksManagerModel> downloading = new ArrayList<>();
    private RecyclerView rc_downloading;
    /**
     * Raw list mixing SplitBarInfo and TasksManagerModel objects. The adapter picks a binder by
     * each item's class, as registered in initView.
     */
    private List items = new ArrayList<>();
    @Override
    protected int getStateParentId() {
        return R.id.rl_root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        TasksManager.getImpl().onCreate();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always closes this fragment and consumes the press.
        pop();
        return true;
    }

    @Override
    protected boolean initTitle(AppToolbar appToolbar) {
        super.initTitle(appToolbar);
        appToolbar.creatCenterView(TextView.class).setText(getResources().getString(R.string.download_manage));
        appToolbar.build();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells subscribers to refresh their resource lists as this screen closes.
        BusProvider.getInstance().post(new NotifyResourceList());
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void initView(View view) {
        rc_downloading = view.findViewById(R.id.rc_downloading);
        adapter = new MultiTypeAdapter();
        mSplitBarViewBinder = new SplitBarViewBinder();
        adapter.register(SplitBarInfo.class, mSplitBarViewBinder);
        adapter.register(TasksManagerModel.class, new ResourceDownloadViewBinder());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rc_downloading.setLayoutManager(llm);
        rc_downloading.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void refresh() {
        hintCondition();

        items.clear();
        completed.clear();
        downloading.clear();
        List<TasksManagerModel> allTask = TasksManager.getImpl().getAllTask();
        for (int i = 0; i < allTask.size(); i++) {
            // Each status is queried from TasksManager and stored on the model. Only completed
            // goes to the completed section, and every other status counts as downloading.
            int status = TasksManager.getImpl().getStatus(allTask.get(i).getId(), allTask.get(i).getPath());
            if (status==com.liulishuo.filedownloader.model.FileDownloadStatus.completed){
                allTask.get(i).setStatus(com.liulishuo.filedownloader.model.FileDownloadStatus.completed);
                completed.add(allTask.get(i));
            }else{
                allTask.get(i).setStatus(status);
                downloading.add(allTask.get(i));
            }
        }
        // A bar is added only for a non-empty section. For example, 2 downloading and 3 completed
        // tasks give 7 items: bar(2), two tasks, bar(3), three tasks.
        SplitBarInfo splitBarInfo = new SplitBarInfo();
        splitBarInfo.count = downloading.size();
        splitBarInfo.isDownloading = true;
        if (downloading.size()>0)items.add(splitBarInfo);
        items.addAll(downloading);
        SplitBarInfo splitBarInfo1 = new SplitBarInfo();
        splitBarInfo1.count = completed.size();
        splitBarInfo1.isDownloading = false;
        if (completed.size()>0)items.add(splitBarInfo1);
        items.addAll(completed);

        adapter.setItems(items);
        // With no tasks at all, the empty state is shown.
        if (items.size()==0)empty();

        rc_downloading.getAdapter().notifyDataSetChanged();
    }

    @Subscribe
    public void notifyAdapter(NotifyDownloadList event) {
        refresh();
    }

    @Subscribe
    public void notifyTopBar(DownLoadTopEvent event){
        // Reads each model's stored status instead of querying TasksManager as refresh does. Any
        // task in progress sets the label to pause_download, otherwise it becomes resume_download.
        List<TasksManagerModel> allTasks = TasksManager.getImpl().getAllTask();
        for (int i = 0;i < allTasks.size(); i++) {
            if (allTasks.get(i).getStatus()==FileDownloadStatus.progress) {
                if (mSplitBarViewBinder!=null) mSplitBarViewBinder.updateTopBar(R.string.pause_download);
                return ;
            }
        }
        if (mSplitBarViewBinder!=null) mSplitBarViewBinder.updateTopBar(R.string.resume_download);
    }

}
