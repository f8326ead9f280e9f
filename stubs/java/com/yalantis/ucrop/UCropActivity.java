/*
 * Stand-in for uCrop (com.yalantis:ucrop), which no registry serves.
 * Written for this project from its callers: crops the picture at once, with no editing screen:
 * the largest centred part with the aspect ratio asked for, scaled down to the largest size asked
 * for, saved as JPEG to the destination. Registered in AndroidManifest.xml.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops at once in onCreate: the largest centred part with the asked aspect ratio, scaled within
 * the max size, saved as JPEG to the output. Unlike uCrop, which lets the user edit the crop and
 * reports failure as UCrop.RESULT_ERROR, any failure here gives RESULT_CANCELED.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            Bitmap source;
            try (InputStream stream = getContentResolver().openInputStream(in.getData())) {
                source = BitmapFactory.decodeStream(stream);
            }
            if (source == null) {
                throw new IOException("not a picture: " + in.getData());
            }
            Bitmap cropped = crop(source, in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0), in.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Bitmap crop(Bitmap source, float aspectX, float aspectY, int maxWidth, int maxHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = Math.round(height * aspectX / aspectY);
            } else {
                height = Math.round(width * aspectY / aspectX);
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / width);
        }
        if (maxHeight > 0 && height > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (scale < 1f) {
            part = Bitmap.createScaledBitmap(part, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return part;
    }
}
