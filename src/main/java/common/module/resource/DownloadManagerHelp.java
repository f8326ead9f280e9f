/*
 * Tracks file downloads by resource id, runs them through the FileDownloader library, and reports
 * their progress to a registered callback, to event-bus posts and to one status-bar notification
 * per resource. startDownload either restarts the task already tracked for an id or creates a new
 * task bound to a listener built by initListener. That listener's progress, paused, completed and
 * error callbacks update the matching DownloadingItem in downloadingItems and the notification.
 * storeSP and removeSP keep entries as Gson JSON strings in the "downloadManager" string set of
 * shared preferences. The notification objects are created on the first startDownload, and the
 * listener callbacks and setNotification use them, so they rely on that call having happened.
 */
package common.module.resource;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.fenrevel.library.manager.ActivityManager;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.app.data.ResourceInfoData;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.util.XBSharedPreferencesUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.mode.DownloadingItem;
import com.fenrevel.app.mode.RefreshResouceNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadManagerHelp {
    /**
     * State labels that this class passes to ProgressCallback and stores on DownloadingItem; the
     * class itself uses PROGRESS, PAUSE and ERROR.
     */
    public static String PENGING = "PENGING";
    public static String START = "START";
    public static String COMPELETE = "COMPELETE";
    public static String PAUSE = "PAUSE";
    public static String ERROR = "ERROR";
    public static String PROGRESS = "PROGRESS";


    /**
     * One entry per tracked resource id; every lookup is a linear scan comparing getResId() with
     * equals, and an entry leaves the list on completion or in deleteResource.
     */
    private ArrayList<DownloadingItem> downloadingItems = new ArrayList<>();
    /**
     * Optional single receiver; every call site checks it for null, so leaving it unset just
     * suppresses the callbacks.
     */
    private ProgressCallback progressCallback;
    /**
     * Replaced each time a new task is created, but earlier tasks keep the listener instance they
     * were given, and all instances read and write the same downloadingItems.
     */
    private FileDownloadListener fileDownloadListener;

    /**
     * Set up together with builder and notification by initNotification on the first
     * startDownload.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder builder;

    private String curTaskProgress = "";

    public ProgressCallback getProgressCallBack() {
        return progressCallback;
    }

    public void setProgressCallBack(ProgressCallback success) {
        progressCallback = success;
    }

    /**
     * Receives state, bytes so far, total bytes, resource id and download URL; startDownload
     * reports PROGRESS, and the listener reports PROGRESS, PAUSE, or ERROR with a fixed 0 of 100.
     */
    public interface ProgressCallback{
        void progress(String state , int sofarBytes, int totalBytes,String resId, String resUrl);
    }


    /**
     * Returns the live list, not a copy, so callers see and can change the tracked items.
     */
    public ArrayList<DownloadingItem> getDownloadingItems() {
        return downloadingItems;
    }

    /**
     * Replaces the list wholesale; listener callbacks look items up in whichever list is current
     * when they fire.
     */
    public void setDownloadingItems(ArrayList<DownloadingItem> downloadingItems) {
        this.downloadingItems = downloadingItems;
    }

    /**
     * 执行下载的逻辑
     * downloadStr 下载地址
     * path 文件路径
     * resId id
     * courseName 课程名称
     */
    public void startDownload(String downloadStr
            , final String path
            , final String resId
            , final String courseName
            , String resName
            , long resSize , final boolean auto) {

        Log.e("startDownload", resName);

        // Built once; every later notification update reuses the same builder and manager.
        if (notification == null) {
            initNotification();
        }

        try {

            // Look for an existing item with this resId; if the loop ends without a break, a
            // equals the list size and a new task is created below.
            int a = 0;
            for (; a < downloadingItems.size(); a++) {
                if (downloadingItems.get(a).getResId().equals(resId)) {
                    // A known id is restarted only while ResourceDownloadActivity reports it is in
                    // front; otherwise the break below still runs, so the call does nothing for
                    // that id.
                    if (ResourceDownloadActivity.isFront) {
                        try {
                            // A task that is both in use and running is already downloading, so
                            // the user gets a toast and nothing is restarted.
                            if (downloadingItems.get(a).getBaseDownloadTask().isUsing() && downloadingItems.get(a).getBaseDownloadTask().isRunning()) {
                                XBToastUtil.showToast(ActivityManager.getInstance().getCurrentActivity(), "正在等待下载");
                                return;
                            }

                            // The tags are refreshed because the listener callbacks read id, URL,
                            // path and names only from the task's tags.
                            downloadingItems.get(a).getBaseDownloadTask().setTag(R.id.tag_download_id, resId);
                            downloadingItems.get(a).getBaseDownloadTask().setTag(R.id.tag_download_url, downloadStr);
                            downloadingItems.get(a).getBaseDownloadTask().setTag(R.id.tag_download_path, path);
                            downloadingItems.get(a).getBaseDownloadTask().setTag(R.id.tag_download_resname, resName);
                            downloadingItems.get(a).getBaseDownloadTask().setTag(R.id.tag_download_course_name, courseName);

                            // reuse() resets a finished, paused or failed task so that start() can
                            // run it again.
                            downloadingItems.get(a).getBaseDownloadTask().reuse();

                            downloadingItems.get(a).getBaseDownloadTask().start();


                            if (progressCallback != null) {
                                progressCallback.progress(PROGRESS, downloadingItems.get(a).getSofarProgress(), downloadingItems.get(a).getTotalProgress(), downloadingItems.get(a).getResId(), downloadingItems.get(a).getResUrl());
                            }

                            // Integer.parseInt(resId) turns the resource id into the notification
                            // id, so resId must be a decimal int string; otherwise the exception
                            // is caught and logged just below.
                            setNotification("正在下载" + resName, downloadingItems.get(a).getTotalProgress(), downloadingItems.get(a).getSofarProgress(), Integer.parseInt(resId));
                        } catch (Exception e) {
                            Log.e("DownloadManagerHelp e" , e.toString());
                        }
                    }

                    break;
                }
            }

            // Not in the list yet: create a new download task
            if (a == downloadingItems.size()) {
                // A file left at the target path is removed before the new task writes there.
                if (XBFileUtil.isFileExists(path)) {
                    XBFileUtil.deleteFile(path);
                }

                initListener();
                DownloadingItem item = new DownloadingItem();
                BaseDownloadTask task = FileDownloader.getImpl().create(downloadStr)
                        .setPath(path)
                        .setListener(fileDownloadListener);
                task.setTag(R.id.tag_download_id, resId);
                task.setTag(R.id.tag_download_url, downloadStr);
                task.setTag(R.id.tag_download_path, path);
                task.setTag(R.id.tag_download_resname, resName);
                task.setTag(R.id.tag_download_course_name, courseName);
                // The number of progress callbacks grows with size in whole MiB. For example,
                // resSize 5,000,000 gives 5000000/1024/1024 = 4, so (4 + 1) * 2 = 10 callbacks.
                // Any size under 1 MiB gives 2.
                task.setCallbackProgressTimes((int) ((resSize / 1024 / 1024 + 1) * 2));
                task.start();
                item.setBaseDownloadTask(task);
                item.setCourseName(courseName);
                item.setResId(resId);
                item.setResUrl(downloadStr);
                item.setResName(resName);
                item.setPath(path);
                item.setSofarProgress(0);
                // resSize, cast to int, is the total until the first progress callback replaces it
                // with the total the task reports.
                item.setTotalProgress((int) resSize);
                item.setResSize(resSize);
                item.setState(PAUSE);

                downloadingItems.add(item);

                if (progressCallback != null) {
                    progressCallback.progress(PROGRESS, item.getSofarProgress(),item.getTotalProgress(),item.getResId(), item.getResUrl());
                }

                // Tells bus subscribers the resource has a download at 0 progress, with the fourth
                // argument false, whereas completed posts true.
                BusProvider.getInstance().post(RefreshResouceNode.build(resId, item.getSofarProgress(), item.getTotalProgress(), false, path, resName, courseName));

                setNotification("正在下载" + resName, item.getTotalProgress(), item.getSofarProgress(), Integer.parseInt(resId));
            }
        } catch (Exception e) {
            Log.e("e", e.toString());
        }
    }

    /**
     * Builds the listener for new tasks; each callback identifies its resource only through the
     * task's tag_download_id tag, which it matches against downloadingItems.
     */
    private void initListener() {

        fileDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(final BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                // Only the first matching item is updated; if none matches, neither the callback
                // nor the notification fires.
                for (int a = 0; a < downloadingItems.size(); a++) {
                    if (downloadingItems.get(a).getResId().equals(task.getTag(R.id.tag_download_id))) {
                        downloadingItems.get(a).setTotalProgress(totalBytes);
                        downloadingItems.get(a).setState(PROGRESS);
                        downloadingItems.get(a).setSofarProgress(soFarBytes);

                        if (progressCallback != null) {
                            progressCallback.progress(PROGRESS, soFarBytes, totalBytes, (String) task.getTag(R.id.tag_download_id), (String) task.getTag(R.id.tag_download_url) );
                        }


                        setNotification("正在下载" + task.getTag(R.id.tag_download_resname)
                                , totalBytes
                                , soFarBytes
                                , Integer.parseInt((String) task.getTag(R.id.tag_download_id)));

                        break;
                    }
                }
            }

            @Override
            protected void completed(BaseDownloadTask task)  {
                // Records the mapping from path to URL in ResourceInfoData whether or not the item
                // is still tracked.
                ResourceInfoData.setResourceUrl((String) task.getTag(R.id.tag_download_path), (String) task.getTag(R.id.tag_download_url));


                int a = 0;
                for (; a < downloadingItems.size(); a++) {
                    if (downloadingItems.get(a).getResId().equals(task.getTag(R.id.tag_download_id))) {
                        break;
                    }
                }
                // The item is removed and the bus post is sent only when the item is found; the
                // notification cancel and removeSP below run either way.
                if (a != downloadingItems.size()) {
                    String resId = downloadingItems.get(a).getResId();

                    downloadingItems.remove(a);

                    // Finished downloads are posted with 0 of 100 and the fourth argument true.
                    BusProvider.getInstance().post(RefreshResouceNode.build(resId, 0, 100,
                            true, (String) task.getTag(R.id.tag_download_path), (String) task.getTag(R.id.tag_download_resname)
                            , (String) task.getTag(R.id.tag_download_course_name)));
                }

                notificationManager.cancel(Integer.parseInt((String) task.getTag(R.id.tag_download_id)));
                // Drops the persisted entry for this id, so the stored set no longer lists a
                // finished resource.
                removeSP((String) task.getTag(R.id.tag_download_id));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                // The callback fires before the list lookup, so it reports PAUSE even for a task
                // whose item is no longer tracked.
                if (progressCallback != null) {
                    progressCallback.progress(PAUSE, soFarBytes, totalBytes, (String) task.getTag(R.id.tag_download_id), (String) task.getTag(R.id.tag_download_url) );
                }

                boolean found = false;
                for (int a = 0; a < downloadingItems.size(); a++) {
                    if (downloadingItems.get(a).getResId().equals(task.getTag(R.id.tag_download_id))) {
                        downloadingItems.get(a).setSofarProgress(soFarBytes);
                        downloadingItems.get(a).setState(PAUSE);
                        found = true;

                        break;
                    }
                }
                // The file at the task's path is deleted on every pause, whether or not an item
                // matched.
                XBFileUtil.deleteFile((String) task.getTag(R.id.tag_download_path));
                // A tracked item keeps a notification showing its paused progress; for an
                // untracked one the notification is cancelled.
                if (found) {
                    setNotification(task.getTag(R.id.tag_download_resname) + "暂停下载", totalBytes, soFarBytes, Integer.parseInt((String) task.getTag(R.id.tag_download_id)));
                } else {
                    notificationManager.cancel(Integer.parseInt((String) task.getTag(R.id.tag_download_id)));
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

                // The real byte counts are not passed on. The item stays in the list with state
                // ERROR, so a later startDownload with the same id finds it and, while
                // ResourceDownloadActivity is in front, restarts its task.
                if (progressCallback != null) {
                    progressCallback.progress(ERROR, 0, 100, (String) task.getTag(R.id.tag_download_id), (String) task.getTag(R.id.tag_download_url) );
                }

                for (int a = 0; a < downloadingItems.size(); a++) {
                    if (downloadingItems.get(a).getResId().equals(task.getTag(R.id.tag_download_id))) {
                        downloadingItems.get(a).setState(ERROR);

                        break;
                    }
                }

                Log.e(" task.getTag(R.id.tag_download_url)", task.getTag(R.id.tag_download_url) + ".");

                XBToastUtil.showToast(ActivityManager.getInstance().getCurrentActivity(), "网络信号不佳，无法下载" + task.getTag(R.id.tag_download_resname));
                notificationManager.cancel(Integer.parseInt((String) task.getTag(R.id.tag_download_id)));
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
    }

    /**
     * 删除资源
     */
    public void deleteResource(String resId , String path) {
        // Pauses and then cancels the task, drops the item and posts a not-finished 0 of 100
        // refresh. The break right after remove keeps the for-each iterator from advancing over
        // the modified list.
        for (DownloadingItem item: downloadingItems) {
            if (item.getResId().equals(resId)) {
                if (item.getBaseDownloadTask() != null) {
                    item.getBaseDownloadTask().pause();
                    item.getBaseDownloadTask().cancel();
                }

                String name = item.getResName();
                String course = item.getCourseName();

                downloadingItems.remove(item);
                BusProvider.getInstance().post(RefreshResouceNode.build(resId, 0, 100, false, path, name, course ));
                break;
            }
        }

        // The file is deleted even when no tracked item matched resId.
        XBFileUtil.deleteFile(path);
    }




    /**
     * Only pauses the task; the task's paused callback then updates the state, deletes the file
     * and shows the paused notification. Unknown ids are ignored.
     */
    public void stopDownload(String resId){
        for (DownloadingItem item: downloadingItems) {
            if (item.getResId().equals(resId)) {
                Log.e("stopDownload resId", resId);
                if (item.getBaseDownloadTask() != null) {
                    item.getBaseDownloadTask().pause();
                }
                break;
            }
        }
    }

    /**
     * Merges the tracked items into the persisted "downloadManager" set: a stored JSON entry with
     * the same resId is removed, and a fresh JSON snapshot of each tracked item is added.
     */
    public void storeSP() {
        // The stored set is copied into a new HashSet because a set returned by SharedPreferences
        // must not be modified in place.
        Set<String> set = new HashSet<>(XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getStringSet("downloadManager", new HashSet<String>()));

        List<ResourceDownloadingFragment.Item> downloadItems = new ArrayList<>();
        for (String str : set) {
            ResourceDownloadingFragment.Item selectItem = new Gson().fromJson(str, ResourceDownloadingFragment.Item.class);
            downloadItems.add(selectItem);
        }

        for (DownloadingItem item : downloadingItems) {
            for (ResourceDownloadingFragment.Item selectItem : downloadItems) {
                if (selectItem.resId.equals(item.getResId())) {
                    Log.e("item isExist", selectItem.name);
                    // Removal re-serializes the parsed item, so it matches only when that JSON
                    // equals the stored string exactly; only the first entry with the resId is
                    // removed.
                    set.remove(new Gson().toJson(selectItem));
                    break;
                }
            }

            ResourceDownloadingFragment.Item dataItem = new ResourceDownloadingFragment.Item();
            dataItem.name = item.getResName();
            dataItem.path = item.getPath();
            dataItem.state = item.getState();
            dataItem.sofarProgress = item.getSofarProgress();
            dataItem.totalProgress = item.getTotalProgress();
            dataItem.resId = item.getResId();
            dataItem.resUrl = item.getResUrl();
            dataItem.courseName = item.getCourseName();
            // Every persisted entry carries PAUSE, whatever the live state copied above.
            dataItem.state = PAUSE;
            dataItem.resSize = item.getResSize();

            set.add(new Gson().toJson(dataItem));
        }

        // load, putSet and commit write the whole merged set back under the same key.
        XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
        XBSharedPreferencesUtil.putSet("downloadManager", set);
        XBSharedPreferencesUtil.commit();

        Log.e("set size" , set.size() + "。");
    }

    /**
     * Static, so it needs no instance. Removes the first stored entry whose resId matches, writes
     * the set back and posts a not-finished 0 of 100 refresh using the stored path and names. The
     * break right after set.remove means the iterator never advances after the set changes; when
     * nothing matches, nothing is written or posted.
     */
    public static void removeSP(String resId) {
        Set<String> set = new HashSet<>(XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getStringSet("downloadManager", new HashSet<String>()));
        Log.e("ssss removeSP", set.size() + "~~");

        for (String str : set) {
            ResourceDownloadingFragment.Item item = new Gson().fromJson(str, ResourceDownloadingFragment.Item.class);
            if (item.resId.equals(resId)) {
                set.remove(str);
                XBSharedPreferencesUtil.load(XBApplication.mXBApplication);
                XBSharedPreferencesUtil.putSet("downloadManager", set);
                XBSharedPreferencesUtil.commit();
                BusProvider.getInstance().post(RefreshResouceNode.build(resId, 0, 100, false, item.path, item.name, item.courseName));
                break;
            }
        }
    }

    private void initNotification() {
        notificationManager = (NotificationManager) XBApplication.mXBApplication.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(XBApplication.mXBApplication);
        // The PendingIntent opens ResourceDownloadActivity with FLAG_ACTIVITY_SINGLE_TOP, so an
        // instance already on top is reused rather than stacked; it is built from whichever
        // activity is current at the first startDownload.
        Intent intent = new Intent(ActivityManager.getInstance().getCurrentActivity(), ResourceDownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(ActivityManager.getInstance().getCurrentActivity(), 0, intent, 0);


        // The maximum of 100 and the 0% text are only the first content; setNotification replaces
        // the progress and text on each update.
        builder.setContentTitle("资源下载").setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(XBApplication.mXBApplication.getResources(), R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText("下载进度:0%")
                .setProgress(100, 0, false).setContentIntent(contentIntent);
        notification = builder.build();
    }

    /**
     * One builder serves every resource, and each resource gets its own status-bar entry through
     * its id. length is the maximum and currentLength the current value; for example, 2,000,000
     * total with 500,000 done shows a quarter-full bar.
     */
    private void setNotification(String title, int length, int currentLength, int id) {
        builder.setProgress(length, currentLength, false);
        builder.setContentText(title);

        notification = builder.build();
        notificationManager.notify(id, notification);
    }
}
