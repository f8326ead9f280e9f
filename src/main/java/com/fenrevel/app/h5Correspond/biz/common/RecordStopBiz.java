/*
 * Stops recording and returns the recording's path and length as Gson JSON, Base64-encoded for the
 * page.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.help.AudioHelp;

public class RecordStopBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        AudioHelp.getInstance().stopRecord();
        String result = new Gson().toJson(AudioRecord.build(AudioHelp.getInstance().getPath(),
                "", AudioHelp.getInstance().getSecond(), ""));
        // URL_SAFE uses - and _ in place of + and /, NO_WRAP drops line breaks, and = padding
        // stays; every 3 bytes become 4 characters, so 30 bytes of JSON give 40.
        return new String(Base64.encode(result.getBytes(),Base64.URL_SAFE|Base64.NO_WRAP));

    }

}
