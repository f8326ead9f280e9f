package com.fenrevel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The round filter button of the resource tree; it shows the R.string.fa_* label of the filter in
 * use.
 */
public class XBTextView extends AppCompatTextView {

    public XBTextView(Context context) {
        super(context);
    }

    public XBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
