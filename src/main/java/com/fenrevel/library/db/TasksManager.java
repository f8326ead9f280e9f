package com.fenrevel.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrevel.library.base.ContextUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of resource downloads. Each task is kept in a SQLite table so that the download
 * screen still lists it after a restart; FileDownloader does the downloading and knows each
 * task's progress by its id.
 */
public class TasksManager {

    private static final String TABLE = "tasksmanager";
    private static TasksManager instance;

    private final List<TasksManagerModel> modelList = new ArrayList<>();
    private SQLiteDatabase db;

    private TasksManager() {
    }

    public static synchronized TasksManager getImpl() {
        if (instance == null) {
            instance = new TasksManager();
        }
        return instance;
    }

    /**
     * Opens the table (once) and reloads the task list from it.
     */
    public synchronized void onCreate() {
        if (db == null) {
            db = new DBOpenHelper(ContextUtil.getApplication()).getWritableDatabase();
        }
        modelList.clear();
        Cursor cursor = db.rawQuery("SELECT id, url, path, name, size, resid, linkurl FROM " + TABLE + " ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                modelList.add(new TasksManagerModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * A download of url into path, not started yet. Its id is the one addTask stores for the same
     * url and path.
     */
    public BaseDownloadTask creat(String url, String path, String name, String size) {
        return FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag(name)
                .setListener(new FileDownloadSampleListener());
    }

    /**
     * Records a task; a task with the same url and path is recorded once, and the existing record
     * is returned.
     */
    public synchronized TasksManagerModel addTask(String url, String path, String name, String size, String resId, String linkUrl) {
        ensureOpen();
        int id = FileDownloadUtils.generateId(url, path);
        TasksManagerModel model = getById(id);
        if (model != null) {
            return model;
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("url", url);
        values.put("path", path);
        values.put("name", name);
        values.put("size", size);
        values.put("resid", resId);
        values.put("linkurl", linkUrl);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        model = new TasksManagerModel(id, url, path, name, size, resId, linkUrl);
        modelList.add(model);
        return model;
    }

    public synchronized TasksManagerModel getById(int id) {
        ensureOpen();
        for (TasksManagerModel model : modelList) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    public synchronized void removeTaskById(int id) {
        ensureOpen();
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        TasksManagerModel model = getById(id);
        if (model != null) {
            modelList.remove(model);
        }
    }

    /**
     * All recorded tasks, oldest first. The models are shared, so a status set on one is seen by
     * every screen until the next onCreate.
     */
    public synchronized List<TasksManagerModel> getAllTask() {
        ensureOpen();
        return new ArrayList<>(modelList);
    }

    /**
     * The FileDownloader status of the task (FileDownloadStatus: completed -3, paused -2,
     * progress 3, ...).
     */
    public int getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    private void ensureOpen() {
        if (db == null) {
            onCreate();
        }
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {

        DBOpenHelper(Context context) {
            super(context, "filedownloader_tasks.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, path TEXT, name TEXT, size TEXT, resid TEXT, linkurl TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
