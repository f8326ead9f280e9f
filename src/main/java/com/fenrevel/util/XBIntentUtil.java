package com.fenrevel.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.fenrevel.app.XBApplication;

import java.io.File;

public class XBIntentUtil {

    /**
     * An intent that shows the local file in the app the system has for its type, read through
     * the app's FileProvider.
     */
    public static Intent openFile(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(XBFileUtil.getSuffixInLowercase(path));
        Uri uri = FileProvider.getUriForFile(XBApplication.mXBApplication, "com.fenrevel.app.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
