/*
 * Shows short user messages and prompt dialogs. Toasts go straight through the platform Toast, one
 * of them with a hand-built rounded dark TextView as its view. Every dialog method creates a fresh
 * XBMaterialDialog, chains builder setters on it and shows it at once, so no state is kept between
 * calls. Most dialogs take R.string.tip as their title and give the same ButtonCallback to both
 * buttons, so that one callback receives presses from either.
 */
package com.fenrevel.library.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.library.R;
import com.fenrevel.library.widget.XBMaterialDialog;

public class XBToastUtil {

    public static void showToast(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * The int overload passes msg to the resource-id form of Toast.makeText, so it must be a
     * string resource id, not a number to print.
     */
    public static void showToast(Context context,int msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * A larger toast in the middle of the screen, for success messages.
     */
    public static void showBigToast(Context context, String msg) {
        TextView textView = new TextView(context);
        textView.setText(msg);
        // setTextSize with a bare number uses sp, so the size 18 scales with the user's font
        // setting.
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE);
        // Padding and corner radius are given in dp and converted to pixels for this device, so 20
        // and 8 keep the same physical size across screen densities.
        int padding = PxUtil.convertDIP2PX(context, 20);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB value: alpha 0xCC (204 of 255, about 80% opaque) over black, so the screen behind
        // shows faintly through.
        background.setColor(0xCC000000);
        background.setCornerRadius(PxUtil.convertDIP2PX(context, 8));
        textView.setBackground(background);
        Toast toast = new Toast(context);
        toast.setView(textView);
        // Gravity.CENTER with zero offsets replaces the default toast position and places the
        // toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A dialog with a single button; pressing it calls the listener's onNegative.
     */
    public static void showOneDialog(Context context, String messgage, String button, XBMaterialDialog.ButtonCallback listener) {
        new XBMaterialDialog(context)
                .setTitle(context.getString(R.string.tip))
                .setMessage(messgage)
                .setNegativeButton(button, listener)
                .show();
    }

    /**
     * One listener serves both buttons, so it has to tell the two presses apart itself.
     */
    public static void showCommonDialog(Context context, String messgage, String positiveButton, String negativeButton, XBMaterialDialog.ButtonCallback listener) {
        new XBMaterialDialog(context)
                .setTitle(context.getString(R.string.tip))
                .setMessage(messgage)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .show();
    }
    /**
     * Same as the five-argument version, except that the negative button label is drawn in
     * negativecolor.
     */
    public static void showCommonDialog(Context context, String messgage, String positiveButton, String negativeButton, int negativecolor, XBMaterialDialog.ButtonCallback listener) {
        new XBMaterialDialog(context)
                .setTitle(context.getString(R.string.tip))
                .setMessage(messgage)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setNegativeTextColor(negativecolor)
                .show();
    }
    /**
     * Builds the two-button colored dialog and also makes a third button visible; this method sets
     * no label or callback for that third button.
     */
    public static void showThridDialog(Context context, String messgage, String positiveButton, String negativeButton, int negativecolor, XBMaterialDialog.ButtonCallback listener) {
        new XBMaterialDialog(context)
                .setTitle(context.getString(R.string.tip))
                .setMessage(messgage)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .setNegativeTextColor(negativecolor)
                .setThirdButtonVisivale(true)
                .show();
    }
    /**
     * title is shown as the message body, and the dialog title is always R.string.tip. The cancel
     * button gets its own callback that only runs the base onNegative, so onClickListener is
     * registered only on the confirm button.
     */
    public static void showDownLoadDialog(Context context, String title, XBMaterialDialog.ButtonCallback onClickListener) {
        new XBMaterialDialog(context)
                .setTitle(context.getString(R.string.tip))
                .setMessage(title)
                .setEditMode(false)
                .setNegativeButton(context.getString(R.string.cancel), new XBMaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(XBMaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .setPositiveButton(context.getString(R.string.sure), onClickListener)
                .show();

    }

    /**
     * Unlike the other dialogs, the caller supplies the title, and the single flag
     * iscaneleCancelable drives both setCanceledOnTouchOutside and setCancele.
     */
    public static void showCommonDialogMode(Context context, String title, String messgage, boolean iscaneleCancelable, String positiveButton, String negativeButton, XBMaterialDialog.ButtonCallback listener) {
        new XBMaterialDialog(context)
                .setTitle(title)
                .setMessage(messgage)
                .setCanceledOnTouchOutside(iscaneleCancelable)
                .setCancele(iscaneleCancelable)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .show();
    }

}
