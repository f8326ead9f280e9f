/*
 * Launches the host activity, passing the bean's attendance id and the sign-in fragment class as
 * extras. It always returns null.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.fragment.SignInFragment;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.NativeSignBean;

/**
 * 考勤
 */
public class NativeSign implements IBiz {

    /**
     * Opens the attendance screen for the bean's attendanceId.
     */
    @Override
    public String handleBiz(Context context, IBean bean) {
        // Null and other bean types start nothing.
        if (bean instanceof NativeSignBean) {
            Bundle bundle = new Bundle();
            bundle.putString("attendanceId", ((NativeSignBean) bean).attendanceId);
            // The fragment class goes into the same extras bundle as the attendance id.
            bundle.putSerializable("FRAGMENT_CLASS_KEY", SignInFragment.class);
            context.startActivity(new Intent(context, HostContentActivity.class).putExtras(bundle));
        }
        return null;
    }

}
