package com.fenrevel.library.util;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class XBFileUtil {

    /**
     * The last part of a path or URL, without a query or fragment: "http://h/a/b.pdf?x=1" gives
     * "b.pdf".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String clean = stripQuery(path);
        return clean.substring(clean.lastIndexOf('/') + 1);
    }

    /**
     * The extension of a path or URL in lower case ("PDF" gives "pdf"); "" when the file name has
     * no extension, null for a null path.
     */
    public static String getSuffixInLowercase(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Whether the picked content is a picture: by its MIME type, or else by its extension.
     */
    public static boolean isImage(Uri uri, Activity activity) {
        if (uri == null) {
            return false;
        }
        String type = activity.getContentResolver().getType(uri);
        if (type != null) {
            return type.startsWith("image/");
        }
        return ResourceHelper.isImage(uri.getPath());
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean mkdir(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * The whole file as UTF-8 text, or "" when it does not exist or can't be read.
     */
    public static String readTxtFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.error(e);
            return "";
        }
    }

    /**
     * Replaces the file's content with the text (UTF-8), creating its folder when needed.
     */
    public static void writeData(String path, String data) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Copies a folder with everything in it into another folder (created when missing); a missing
     * source copies nothing.
     */
    public static void copyResourceFolder(String srcPath, String destPath) {
        File src = new File(srcPath);
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        new File(destPath).mkdirs();
        for (File child : children) {
            File dest = new File(destPath, child.getName());
            if (child.isDirectory()) {
                copyResourceFolder(child.getPath(), dest.getPath());
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    LogUtil.error(e);
                }
            }
        }
    }

    /**
     * Deletes a folder with everything in it (or a single file).
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWihtFile(child);
            }
        }
        dir.delete();
    }

    private static String stripQuery(String path) {
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return path.substring(0, end);
    }
}
