package com.fenrevel.util;

import android.content.Context;
import android.widget.Toast;

import com.fenrevel.app.R;
import com.fenrevel.library.widget.XBMaterialDialog;

public class XBToastUtil {

    /**
     * Toast needs a thread with a Looper, which is why callers post to the UI thread.
     */
    public static void showToast(Context context,String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * Here msg is a string resource id, not literal text.
     */
    public static void showToast(Context context,int msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * The title is always R.string.tip. One listener receives both button presses.
     */
    public static void showCommonDialog(Context context, String messgage, String positiveButton, String negativeButton, XBMaterialDialog.ButtonCallback listener) {
        new XBMaterialDialog(context)
                .setTitle(context.getString(R.string.tip))
                .setMessage(messgage)
                .setPositiveButton(positiveButton, listener)
                .setNegativeButton(negativeButton, listener)
                .show();
    }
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
     * Same as the coloured common dialog, with the third button made visible.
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
     * The message text goes into the body, not the title. Only the positive button reaches the
     * caller, because cancel gets a callback that just runs the default onNegative.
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
     * A single flag controls both touch-outside and back-key cancelling. The title is set by the
     * caller here, unlike the other dialogs.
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
