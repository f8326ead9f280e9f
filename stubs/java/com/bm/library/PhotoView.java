/*
 * Stand-in for PhotoView (com.bm.library), which no registry serves.
 * Written for this project from its callers: an ImageView whose picture can be pinched and
 * dragged once enable() is called, through the served uk.co.senab.photoview.PhotoViewAttacher.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns zooming on for the picture now shown. */
    public void enable() {
        if (attacher == null) {
            attacher = new PhotoViewAttacher(this);
        } else {
            attacher.update();
        }
    }
}
