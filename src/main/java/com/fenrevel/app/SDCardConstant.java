/*
 * Defines the app's storage folders under the app-specific external files directory, plus a legacy
 * root on shared external storage. init creates every folder, then starts a background thread that
 * copies the legacy "resourse" folder into the new one and deletes the old copy.
 */
package com.fenrevel.app;

import android.os.Environment;

import com.fenrevel.util.XBFileUtil;

import java.io.File;

public final class SDCardConstant {

    public static final File OLD_ROOT = new File(Environment
            .getExternalStorageDirectory().getAbsolutePath(), "walkclass");

    /**
     * Built during class loading from XBApplication.mXBApplication, so that field must be set
     * before this class is first used.
     */
    public static final File ROOT = new File(String.valueOf(XBApplication.mXBApplication.getExternalFilesDir(null)));

    public static final File RESOURSE = new File(ROOT, "resourse"); // 资源存放于此

    public static final File ANSWER = new File(ROOT, "answer"); // 作业存放于此

    public static final File LESSON = new File(ROOT, "lesson"); // 课程存放于此

    public static final File JSON = new File(ROOT, "json");

    public static final File TEMP = new File(ROOT, "temp");

    public static final File ATTACHMENT = new File(ROOT, "attachment");

    public static final File NOTICE_ATTACHMENT = new File(ROOT, "通知附件");

    public static final File TABLE_XML = new File(ROOT, "table");

    public static final File APK = new File(ROOT, "apkPkg");

    public static final File LOGO = new File(ROOT, "logo");

    public static void init() {
        // mkdirs also creates missing parents and does nothing for a folder that already exists;
        // its result is ignored.
        ROOT.mkdirs();
        RESOURSE.mkdirs();
        ANSWER.mkdirs();
        LESSON.mkdirs();
        JSON.mkdirs();
        TEMP.mkdirs();
        ATTACHMENT.mkdirs();
        NOTICE_ATTACHMENT.mkdirs();
        TABLE_XML.mkdirs();
        APK.mkdirs();
        LOGO.mkdirs();

        // Runs after the folders exist, so RESOURSE is in place as the copy target.
        fileTransfer();
    }

    // 将旧目录下的资源迁移到新目录后删除旧目录
    private static void fileTransfer() {
        // The copy runs on a new thread, so init returns at once and callers cannot tell when the
        // migration has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the legacy "resourse" subfolder is moved; other folders under OLD_ROOT are
                // left alone.
                File OLD_RESOURSE = new File(OLD_ROOT, "resourse");
                XBFileUtil.copyResourceFolder(OLD_RESOURSE.getPath(), RESOURSE.getPath());
                // Runs on the same thread after the copy call returns.
                XBFileUtil.deleteDirWihtFile(OLD_RESOURSE);
            }
        }).start();
    }
}
