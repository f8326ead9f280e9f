package com.fenrevel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.fenrevel.app.R;
import com.fenrevel.app.util.MineType;
import com.fenrevel.library.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file helpers of the older screens. The ones the main version also uses (mkdir, deleteFile,
 * readTxtFile, writeData, copyResourceFolder, deleteDirWihtFile) come from the library class.
 */
public class XBFileUtil extends com.fenrevel.library.util.XBFileUtil {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The extension as written ("a.PDF" gives "PDF"), "" when there is none.
     */
    public static String getSuffix(String path) {
        String name = getFileName(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static boolean isTxt(String path) {
        return "txt".equals(getSuffixInLowercase(path));
    }

    public static boolean isImage(String path) {
        String suffix = getSuffixInLowercase(path);
        return "jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix)
                || "gif".equals(suffix) || "bmp".equals(suffix) || "webp".equals(suffix);
    }

    public static boolean isMP4(String path) {
        return "mp4".equals(getSuffixInLowercase(path));
    }

    public static boolean isPDF(String path) {
        return "pdf".equals(getSuffixInLowercase(path));
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static long getFolderSize(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Like copyResourceFolder(src, dest), and after each file copied in full it sends message 1
     * with the number of bytes copied (a Long) to the handler; a file that fails to copy sends none.
     */
    public static void copyResourceFolder(String srcPath, String destPath, Handler handler) {
        File[] children = new File(srcPath).listFiles();
        if (children == null) {
            return;
        }
        new File(destPath).mkdirs();
        for (File child : children) {
            File dest = new File(destPath, child.getName());
            if (child.isDirectory()) {
                copyResourceFolder(child.getPath(), dest.getPath(), handler);
            } else {
                copyFile(child, dest);
                if (dest.length() == child.length()) {
                    handler.sendMessage(Message.obtain(handler, 1, child.length()));
                }
            }
        }
    }

    private static void copyFile(File file, File dest) {
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.error(e);
        }
    }

    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Opens the file in the app the system has for its type; with finish the calling screen
     * closes once it has handed the file on.
     */
    public static void scanLocalFile(String path, Context context, boolean finish) {
        MineType.openFile(context, new File(path));
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Writes the app's icon as a PNG file at path.
     */
    public static void write(Context context, String path) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.error(e);
        }
    }
}
