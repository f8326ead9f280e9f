/*
 * Exercises TasksManager's task store. onCreate reloads the tasks, so calling it between steps
 * shows what was persisted rather than what is held in memory. Adding the same URL and path twice
 * yields one task, the stored fields survive a reload, and a removed task stays gone after the
 * next one.
 */
package com.fenrevel.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.fenrevel.library.base.ContextUtil;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class TasksManagerTest {

    @Test
    public void tasksAreStoredOnceReadBackAfterReloadAndRemoved() {
        ContextUtil.set(RuntimeEnvironment.getApplication());
        TasksManager manager = TasksManager.getImpl();
        manager.onCreate();
        String url = "http://127.0.0.1:8080/files/a.pdf";
        String path = "/sdcard/res/a.pdf";

        // The task's id comes from FileDownloadUtils.generateId over URL and path, which the
        // lookup below recomputes.
        TasksManagerModel first = manager.addTask(url, path, "a.pdf", "1.00MB", "7", "http://link");
        // The download screen's resume button records the same task again.
        assertSame(first, manager.addTask(url, path, "a.pdf", "1.00MB", "7", "http://link"));
        // A second task with a null link brings the count to two.
        manager.addTask("http://127.0.0.1:8080/files/b.mp4", "/sdcard/res/b.mp4", "b.mp4", "3.00MB", "8", null);

        manager.onCreate();
        // Two tasks after the reload, though addTask was called three times.
        assertEquals(2, manager.getAllTask().size());
        TasksManagerModel read = manager.getById(FileDownloadUtils.generateId(url, path));
        assertEquals(path, read.getPath());
        assertEquals("1.00MB", read.getSize());
        assertEquals("7", read.getResid());
        assertEquals("http://link", read.getLinkUrl());

        manager.removeTaskById(read.getId());
        manager.onCreate();
        // The removal holds across a reload, and the other task remains.
        assertNull(manager.getById(read.getId()));
        assertEquals(1, manager.getAllTask().size());
    }
}
