/*
 * Stops the current recording through AudioHelp and ignores the bean; unlike RecordStopBiz, it
 * reports neither path nor length back.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.help.AudioHelp;

public class RecordCancelBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        AudioHelp.getInstance().stopRecord();
        return null;
    }
}
