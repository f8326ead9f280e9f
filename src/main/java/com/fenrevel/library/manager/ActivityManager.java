/*
 * Tracks the app's activities in one process-wide stack so they can be finished in bulk, trimmed
 * from the top, or queried for the newest one. Callers push each activity themselves and drop it
 * again with removeActivity or finishActivity. The finish methods ask activities to close, but
 * only finishAll and closeActivities also drop them from the stack. exitFinish finishes everything
 * and, once setNeedKillApp(true) has been called, also kills the current process.
 */
package com.fenrevel.library.manager;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * desc : Activity管理类
 */

public class ActivityManager {
    /**
     * The bottom element is the first activity pushed; the top (last element) is the most recent
     * one.
     */
    private Stack<AppCompatActivity> mActivityStack = new Stack<>();
    private static ActivityManager instance;

    private ActivityManager() {
    }

    /**
     * Created lazily on the first call; every later call returns the same instance.
     */
    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }


    /**
     * 判断当前的Activity是否在界面的顶层
     *
     * @param className      判断的Activity的类名
     * @param currentContext 当前的上下文资源
     */
    public static boolean isTopActivity(String className, AppCompatActivity currentContext) {
        boolean isTop = false;
        if (currentContext == null) {
            return false;
        }
        // Asks only for the most recent task and matches its top activity's full class name by
        // substring, so className "Main" matches any top class whose name contains "Main".
        android.app.ActivityManager am = (android.app.ActivityManager) currentContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<android.app.ActivityManager.RunningTaskInfo> lat = am.getRunningTasks(1);
            if (lat == null) {
                return false;
            }
            android.app.ActivityManager.RunningTaskInfo rti = lat.get(0);
            String nm = rti.topActivity.getClassName();
            isTop = nm.contains(className);

        }
        return isTop;
    }


    public synchronized AppCompatActivity getCurrentActivity() {
        // Returns null when nothing has been pushed.
        return !mActivityStack.isEmpty() ? mActivityStack.lastElement() : null;
    }

    public void pushActivity(AppCompatActivity activity) {
        Log.e("pushActivity", "add" + activity.getLocalClassName());
        mActivityStack.add(activity);
    }


    /**
     * 退出并finish所有的Activity，在主页调用即可
     */
    public synchronized void exitFinish() {
        // finishAllReal leaves the finished activities on the stack; killing the process happens
        // only after it returns.
        finishAllReal();
        if (needKillApp) {
            android.os.Process.killProcess(android.os.Process.myPid());

        }
    }


    /**
     * Finishes every tracked activity and forgets them all.
     */
    public synchronized void finishAll() {
        // Iterates over a copy so that changes to the stack during the loop cannot disturb
        // iteration.
        for (AppCompatActivity activity : new ArrayList<>(mActivityStack)) {
            activity.finish();
        }
        mActivityStack.clear();
    }

    /**
     * Forgets the tracked activities of that simple class name, as they finish.
     */
    public synchronized void finishActivity(String simpleName) {
        Iterator<AppCompatActivity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass().getSimpleName().equals(simpleName)) {
                iterator.remove();
            }
        }
    }

    /**
     * finish所有的Activity
     */
    public synchronized void finishAllReal() {
        // Unlike finishAll, the finished activities stay on the stack until they are removed
        // elsewhere.
        for (AppCompatActivity activity : new ArrayList<>(mActivityStack)) {
            if (null != activity) {
                activity.finish();
            }
        }
    }


    /**
     * Defaults to false, so exitFinish kills the process only after setNeedKillApp(true).
     */
    private boolean needKillApp;//是否需要kill进程

    public void setNeedKillApp(boolean needKillApp) {
        this.needKillApp = needKillApp;
    }


    /**
     * @param count 删除数量
     */
    public void closeActivities(int count) {
        for (int j = 0; j < count; j++) {
            // The size check keeps the bottom activity: with 3 tracked and count 5, two are popped
            // and one remains.
            if (mActivityStack.size() > 1) {
                AppCompatActivity activity = mActivityStack.pop();
                // Activities that are already finishing are still popped, but they are not
                // finished a second time.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }


    }

    public void closeActivityWithOutMain() {
        // Finishes every element except the top one (index size - 1), so with [A, B, C] A and B
        // are finished and C stays; nothing is removed from the stack.
        for (int i = 0; i < mActivityStack.size(); i++) {
            if (i != mActivityStack.size() - 1) {
                AppCompatActivity activity = mActivityStack.get(i);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }


    public void removeActivity(AppCompatActivity activity) {
        // Removes the first equal occurrence; an activity that is not tracked is ignored.
        if (mActivityStack.contains(activity)) {
            mActivityStack.remove(activity);
        }
    }

}
