package com.fenrevel.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import com.fenrevel.app.help.HandleQrcodeHelp;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.base.ContextUtil;
import com.fenrevel.library.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the app screens: manifest values, clipboard, picture crop, URLs, device id.
 */
public class XBUtil {

    /**
     * Request code of the crop that startPhotoZoom starts; the result carries the bitmap as the
     * "data" extra.
     */
    public static final int REQUEST_CROP = 602;

    /**
     * The &lt;meta-data&gt; value under key in the manifest's application, or def when there is
     * none.
     */
    public static String getMetadata(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(e);
        }
        return def;
    }

    public static String getVersionName(Context context) {
        return AppInfoUtil.getVersionName(context);
    }

    /**
     * Opens the system crop screen on the picture, at the given aspect ratio; the cropped bitmap
     * comes back to the activity's onActivityResult with REQUEST_CROP.
     */
    public static void startPhotoZoom(Uri uri, Activity activity, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // The bitmap comes back inside the Intent, so its longer side is kept at 300 pixels.
        int longer = Math.max(1, Math.max(aspectX, aspectY));
        intent.putExtra("outputX", 300 * aspectX / longer);
        intent.putExtra("outputY", 300 * aspectY / longer);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The picture as PNG in one-line Base64, as the H5 page takes it.
     */
    public static String BitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void setTextToClip(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The text on the clipboard, or null when it holds none.
     */
    public static String getTextFromClip(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Appends a time-stamped line to the app's log file (log/log.txt under the app folder).
     */
    public static void saveToSDCard(String msg) {
        File dir = SDCardConstant.LOG;
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            LogUtil.error(e);
        }
    }

    /**
     * The URL with the parameters added to its query, each value URL-encoded: ("http://h/p?a=1",
     * {b: "x y"}) gives "http://h/p?a=1&b=x+y". A null value is sent empty.
     */
    public static String getURLwithParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * The URL with the value of the query parameter key replaced: ("h?a=1&b=2", "a", "9") gives
     * "h?a=9&b=2". A URL without that parameter is returned unchanged.
     */
    public static String replaceParams(String url, String key, String value) {
        Matcher matcher = Pattern.compile("([?&]" + Pattern.quote(key) + "=)[^&#]*").matcher(url);
        return matcher.replaceAll("$1" + Matcher.quoteReplacement(value));
    }

    /**
     * A playing time in milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Whether the activity on top of the front task has className in its name.
     */
    public static boolean isTopActivity(String className, Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        return tasks.get(0).topActivity.getClassName().contains(className);
    }

    public static void handleQrcode(Activity activity, String qrcode) {
        HandleQrcodeHelp.handleQrcode(activity, qrcode);
    }

    /**
     * The phone's IMEI where the system still gives it to the app, else its Android id.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI() {
        Context context = ContextUtil.getApplication();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (imei != null && !imei.isEmpty()) {
                return imei;
            }
        } catch (SecurityException e) {
            LogUtil.debug("IMEI not readable: " + e.getMessage());
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setWindowStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
