/*
 * Each isX check takes the suffix XBFileUtil.getSuffixInLowercase gives for the URL and looks it
 * up in one fixed extension list, so the kind of a resource is decided by its extension alone.
 * isWifiConnect asks ConnectivityManager about the active network.
 */
package com.fenrevel.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Sorts course resources by the extension of their URL, and tells whether downloads go over
 * Wi-Fi.
 */
public class ResourceHelper {

    private static final List<String> DOC = Arrays.asList("doc", "docx");
    private static final List<String> PPT = Arrays.asList("ppt", "pptx");
    private static final List<String> XLS = Arrays.asList("xls", "xlsx");
    private static final List<String> TXT = Arrays.asList("txt");
    private static final List<String> PDF = Arrays.asList("pdf");
    /**
     * Matching is exact. A URL ending in mp4 is video, but one ending in m4v matches no list, and
     * every check returns false for it.
     */
    private static final List<String> VIDEO = Arrays.asList("mp4", "wmv", "flash", "avi", "flv", "mov", "3gp", "mkv", "rmvb");
    private static final List<String> IMAGE = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp", "webp");

    public static boolean isWifiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives null here, which counts as not on Wi-Fi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Connected is required, so a Wi-Fi network that is still connecting returns false, and so
        // does mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isDOC(String url) {
        return DOC.contains(XBFileUtil.getSuffixInLowercase(url));
    }

    public static boolean isPPT(String url) {
        return PPT.contains(XBFileUtil.getSuffixInLowercase(url));
    }

    public static boolean isXLS(String url) {
        return XLS.contains(XBFileUtil.getSuffixInLowercase(url));
    }

    public static boolean isTXT(String url) {
        return TXT.contains(XBFileUtil.getSuffixInLowercase(url));
    }

    public static boolean isPDF(String url) {
        return PDF.contains(XBFileUtil.getSuffixInLowercase(url));
    }

    public static boolean isVideo(String url) {
        return VIDEO.contains(XBFileUtil.getSuffixInLowercase(url));
    }

    public static boolean isImage(String url) {
        return IMAGE.contains(XBFileUtil.getSuffixInLowercase(url));
    }
}
