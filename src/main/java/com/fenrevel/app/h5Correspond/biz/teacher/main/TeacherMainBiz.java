/*
 * Records the current identity as the literal "TEACHER" in UserInfoData whenever the web page
 * calls it, ignoring the bean and returning null.
 */
package com.fenrevel.app.h5Correspond.biz.teacher.main;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.sharedpreferceData.UserInfoData;

public class TeacherMainBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        UserInfoData.getInstance().storeIdentity("TEACHER");
        return null;

    }
}
