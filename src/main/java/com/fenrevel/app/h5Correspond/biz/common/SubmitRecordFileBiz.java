/*
 * Uploads the recording at an AudioRecord bean's path, with its duration, through the shared
 * ApiClient and returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.protocol.api.ApiClient;

public class SubmitRecordFileBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        AudioRecord audioRecord = (AudioRecord) iBean;
        // The upload's outcome is not reported back through the return value.
        ApiClient.getInstance().updateFile(audioRecord.getPath(), audioRecord.getDuration());
        return null;
    }

}
