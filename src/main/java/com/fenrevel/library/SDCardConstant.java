/*
 * Defines the app's storage locations as File constants, mostly under the app-specific external
 * files directory, with some at the external storage root and audio under the external cache.
 * Static fields initialize in declaration order on first use of the class, so ContextUtil must
 * already hold the application, and ROOT and CACHE are declared before the fields built from them.
 * init creates the directories that must exist.
 */
package com.fenrevel.library;

import android.os.Environment;

import com.fenrevel.library.base.ContextUtil;

import java.io.File;

public final class SDCardConstant {

    /**
     * Concatenating with an empty string turns the directory into its path text; if
     * getExternalFilesDir returned null, the path would become the relative name null.
     */
    public static final File ROOT = new File(ContextUtil.getApplication().getExternalFilesDir(null) + "");
    public static final File CACHE = new File(ContextUtil.getApplication().getExternalCacheDir() + "");
    //资源文件
    public static final File RESOURSE = new File(ROOT, "resourse");
    //旧版本的数据根目录（SplashActivity 从其中迁移资源）
    public static final File OLD_ROOT = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "walkclass");
    //接口数据缓存
    public static final File JSON = new File(ROOT, "json");
    //日志
    public static final File LOG = new File(ROOT, "log");
    //临时文件
    public static final File TEMP = new File(ROOT, "temp");
    //文档预览输出目录
    public static final File PREVIEW_RES_FOLDER = new File(ROOT, "preview");
    public static final File TABLE_XML = new File(ROOT, "table");

    //安装包存放文件
    public static final File APK = new File(ROOT, "apkPkg");

    public static final File LOGO = new File(ROOT, "logo");

    //考试缓存
    public static final File EXAM_CACHE =new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/xb");


    public static final File ATTACHMENT = new File(ROOT, "attachment");
    public static final File NOTICE_ATTACHMENT = new File(ROOT, "通知附件");

    public static final File AUDIO = new File(CACHE, "audio");

    public static final File PHOTO = new File(Environment.getExternalStorageDirectory().
        getAbsolutePath(),
        "/photo/");

    public static final String galleryPath=Environment.getExternalStorageDirectory()+File.separator
        +Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator;

    /**
     * Each mkdirs also creates missing parents, so creating AUDIO also creates CACHE; the boolean
     * result is ignored. JSON, LOG and TEMP are not created here.
     */
    public static void init() {
        if (!ROOT.exists()) {
            ROOT.mkdirs();
        }
        if (!RESOURSE.exists()) {
            RESOURSE.mkdirs();
        }
        if (!ATTACHMENT.exists()) {
            ATTACHMENT.mkdirs();
        }
        if (!NOTICE_ATTACHMENT.exists()) {
            NOTICE_ATTACHMENT.mkdirs();
        }
        if (!TABLE_XML.exists()) {
            TABLE_XML.mkdirs();
        }
        if (!APK.exists()){
            APK.mkdirs();
        }
        if (!LOGO.exists()){
            LOGO.mkdirs();
        }
        if(!EXAM_CACHE.exists()){
            EXAM_CACHE.mkdirs();
        }
        if (!AUDIO.exists()) {
            AUDIO.mkdirs();
        }
        if (!PHOTO.exists()) {
            PHOTO.mkdirs();
        }
        if (!PREVIEW_RES_FOLDER.exists()) {
            PREVIEW_RES_FOLDER.mkdirs();
        }
    }

}
