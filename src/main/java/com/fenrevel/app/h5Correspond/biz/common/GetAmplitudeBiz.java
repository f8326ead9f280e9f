/*
 * Returns the current amplitude from the shared AudioHelp instance directly to the web page as a
 * string; the bean is not read.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.help.AudioHelp;

//获取语音的振幅
public class GetAmplitudeBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {
        return AudioHelp.getInstance().getAmplitude();
    }


}
