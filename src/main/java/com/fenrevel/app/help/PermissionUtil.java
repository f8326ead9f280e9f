/*
 * Shows a full-width message popup at the top of an activity window and returns it so the caller
 * can dismiss it later.
 */
package com.fenrevel.app.help;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrevel.app.R;

public class PermissionUtil {
    public static PopupWindow creatPopupWindow(Context context, String message) {

        // The layout is inflated with no parent, so its root layout params are ignored and the
        // size comes from the PopupWindow constructor: full width, content height.
        View contentView = LayoutInflater.from(context).inflate(R.layout.permission_popup_layout, null);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(message);
        PopupWindow popWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        final WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
        attr.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        attr.gravity = Gravity.TOP;
        attr.x = 0;
        attr.y = 0;
        // The context is cast to Activity to reach its decor view, so the caller must pass an
        // Activity.
        popWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 0) ;

        return popWindow;
    }
}
