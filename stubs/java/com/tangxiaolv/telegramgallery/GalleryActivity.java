/*
 * Stand-in for TelegramGallery (com.tangxiaolv.telegramgallery), which no registry serves.
 * Written for this project from its callers: picks a picture through the system picker
 * (ACTION_PICK, one picture), copies it into the app's cache and returns its file path in the
 * ArrayList<String> extra "PHOTOS". Registered in AndroidManifest.xml.
 */
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picker is launched only on first creation, so a recreated activity waits for the earlier
 * result, and only the first filter MIME type is used. A cancel, an empty pick, a null stream or a
 * copy that throws ends with RESULT_CANCELED and no extra; a copy that throws has its file
 * deleted.
 */
public class GalleryActivity extends Activity {
    public static final String PHOTOS = "PHOTOS";
    private static final String EXTRA_CONFIG = "gallery_config";
    private static final int PICK = 1;

    public static void openActivity(Activity activity, int requestCode, GalleryConfig config) {
        activity.startActivityForResult(new Intent(activity, GalleryActivity.class)
                .putExtra(EXTRA_CONFIG, config), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        GalleryConfig config = (GalleryConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        String[] types = config != null ? config.filterMimeTypes : null;
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                types != null && types.length > 0 ? types[0] : "image/*");
        String title = config != null ? config.hintOfPick : null;
        startActivityForResult(Intent.createChooser(pick, title), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            addCopy(data.getData(), photos);
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PHOTOS, photos));
        }
        finish();
    }

    private void addCopy(Uri uri, ArrayList<String> photos) {
        File dir = new File(getCacheDir(), "gallery");
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "_" + photos.size() + ".img");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            photos.add(copy.getAbsolutePath());
        } catch (IOException | SecurityException e) {
            copy.delete();
        }
    }
}
