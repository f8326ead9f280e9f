package com.fenrevel.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenrevel.app.R;
import com.fenrevel.library.util.XBFileUtil;

import java.io.File;

/**
 * Opens a downloaded file in the app the system has for its type.
 */
public class MineType {

    private static final String AUTHORITY = "com.fenrevel.app.fileprovider";

    /**
     * The MIME type of a file name by its extension, or any type when it is not known.
     */
    private static String getMimeType(String name) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(XBFileUtil.getSuffixInLowercase(name));
        return type == null ? "*/*" : type;
    }

    public static void openFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_to_open_file, Toast.LENGTH_SHORT).show();
        }
    }
}
