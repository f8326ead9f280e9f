/*
 * Handles this web page request by doing nothing and always returning null, ignoring both the
 * context and the bean.
 */
package com.fenrevel.app.h5Correspond.biz.student;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;

public class ShowAddClassActionSheetBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
    	return null;
    }
}
