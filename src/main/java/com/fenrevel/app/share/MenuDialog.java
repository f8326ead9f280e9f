/*
 * onCreate builds the sheet: one TextView row from item_share_menu for each non-null MenuType, in
 * array order. What a row does is left to the subclass through dispatchClick. The cancel view
 * always dismisses, but it is hidden when showCancel is false. Last, the window is pinned to the
 * bottom and stretched to full width.
 */
package com.fenrevel.app.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.app.R;

/**
 * A sheet at the bottom of the screen with one row per share entry; a tap on a row goes to
 * dispatchClick. With showCancel a cancel row closes the sheet.
 */
public abstract class MenuDialog extends Dialog {

    private final MenuType[] menuTypes;
    private final boolean showCancel;

    public MenuDialog(Activity activity, MenuType[] menuTypes, boolean showCancel) {
        super(activity);
        this.menuTypes = menuTypes;
        this.showCancel = showCancel;
    }

    /**
     * Called on the main thread with the tapped entry. The sheet stays open unless the subclass
     * dismisses it.
     */
    protected abstract void dispatchClick(MenuType menuType);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_menu);
        LinearLayout items = findViewById(R.id.share_menu_items);
        for (final MenuType menuType : menuTypes) {
            // Null entries are skipped, so the array may contain gaps without leaving empty rows.
            if (menuType == null) {
                continue;
            }
            // Inflated with attachToRoot false so the row takes the container's layout params;
            // addView below attaches it once.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_share_menu, items, false);
            item.setText(menuType.getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchClick(menuType);
                }
            });
            items.addView(item);
        }
        View cancel = findViewById(R.id.share_menu_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // The layout changes are applied only when the dialog has a window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
