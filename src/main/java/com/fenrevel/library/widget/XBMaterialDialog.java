package com.fenrevel.library.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.fenrevel.library.R;

/**
 * The app's message dialog: a title, a message and up to three buttons, set up in a chain and
 * then shown. Each button hands the press to its ButtonCallback, whose default just closes the
 * dialog.
 */
public class XBMaterialDialog {

    private final Context context;
    private AlertDialog dialog;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private ButtonCallback positiveCallback;
    private ButtonCallback negativeCallback;
    private Integer negativeTextColor;
    private boolean thirdButtonVisible;
    private boolean editMode;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;

    public XBMaterialDialog(Context context) {
        this.context = context;
    }

    public XBMaterialDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public XBMaterialDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * A null text leaves the button out.
     */
    public XBMaterialDialog setPositiveButton(String text, ButtonCallback callback) {
        this.positiveText = text;
        this.positiveCallback = callback;
        return this;
    }

    public XBMaterialDialog setNegativeButton(String text, ButtonCallback callback) {
        this.negativeText = text;
        this.negativeCallback = callback;
        return this;
    }

    public XBMaterialDialog setNegativeTextColor(int color) {
        this.negativeTextColor = color;
        return this;
    }

    /**
     * Shows a third button, "cancel", that only closes the dialog.
     */
    public XBMaterialDialog setThirdButtonVisivale(boolean visible) {
        this.thirdButtonVisible = visible;
        return this;
    }

    /**
     * Shows an input field under the message.
     */
    public XBMaterialDialog setEditMode(boolean editMode) {
        this.editMode = editMode;
        return this;
    }

    /**
     * Takes effect at once on a dialog already shown.
     */
    public XBMaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    /**
     * Whether the back key closes the dialog; takes effect at once on a dialog already shown.
     */
    public XBMaterialDialog setCancele(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public XBMaterialDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        if (editMode) {
            builder.setView(new EditText(context));
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (positiveCallback != null) {
                        positiveCallback.onPositive(XBMaterialDialog.this);
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (negativeCallback != null) {
                        negativeCallback.onNegative(XBMaterialDialog.this);
                    }
                }
            });
        }
        if (thirdButtonVisible) {
            builder.setNeutralButton(context.getString(R.string.cancel), null);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();
        if (negativeTextColor != null) {
            Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negative != null) {
                negative.setTextColor(negativeTextColor);
            }
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Button presses; the defaults close the dialog.
     */
    public static abstract class ButtonCallback {

        public void onPositive(XBMaterialDialog dialog) {
            dialog.dismiss();
        }

        public void onNegative(XBMaterialDialog dialog) {
            dialog.dismiss();
        }
    }
}
