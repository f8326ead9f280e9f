/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core), which no registry serves.
 * Written for this project from its callers: an image to share, from a resource, a URL or a
 * bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String description;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.description = "resource " + resId;
        this.bitmap = null;
    }

    public UMImage(Context context, String url) {
        this.description = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.description = "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight();
        this.bitmap = bitmap;
    }

    /** The pixels, when the image was made from a bitmap; else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        return description;
    }
}
