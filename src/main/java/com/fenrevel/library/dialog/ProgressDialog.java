/*
 * Builds its view in code rather than from a layout. The constructor keeps the message and blocks
 * outside touches, and onCreate lays out a spinner and a text view in one horizontal row.
 */
package com.fenrevel.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrevel.library.util.PxUtil;

/**
 * A small waiting dialog: a spinner beside a message. Touching outside does not close it; the
 * back key does.
 */
public class ProgressDialog extends Dialog {

    private final String message;

    public ProgressDialog(Context context, String message) {
        super(context);
        this.message = message;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 20dp in pixels for this screen. For example, at density 2.0 this is 20*2.0+0.5 = 40.5,
        // cut to 40. It is used on all four sides and as the text's left gap.
        int padding = PxUtil.convertDIP2PX(getContext(), 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }
}
