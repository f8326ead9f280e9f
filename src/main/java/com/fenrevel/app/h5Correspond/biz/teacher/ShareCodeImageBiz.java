/*
 * Starts a screen-capture permission request for the web page. On platforms older than Lollipop it
 * shows a warning toast and stops. Otherwise it gets the capture intent from
 * MediaProjectionManager and launches it for a result from the calling activity.
 */
package com.fenrevel.app.h5Correspond.biz.teacher;

import android.app.Activity;
import android.content.Context;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.fenrevel.app.R;
import com.fenrevel.app.constant.IntentRequestCode;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.library.util.XBToastUtil;

public class ShareCodeImageBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        // Media projection only exists from API 21, so older devices must stop here before the
        // system service is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            XBToastUtil.showToast(context, context.getString(R.string.old_sdk_warning));
            return null;
        }
        // The user's consent comes back in the activity's onActivityResult under REQUEST_MEDIA_PROJECTION.
        MediaProjectionManager mpManager = (MediaProjectionManager)context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        ((Activity)context).startActivityForResult(mpManager.createScreenCaptureIntent(), IntentRequestCode.REQUEST_MEDIA_PROJECTION);

        return null;
    }
}
