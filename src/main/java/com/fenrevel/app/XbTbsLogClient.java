/*
 * Replaces the TBS log client so that every log line handed to writeLog is dropped instead of
 * being written out.
 */
package com.fenrevel.app;

import android.content.Context;

import com.tencent.smtt.utils.TbsLogClient;

public class XbTbsLogClient extends TbsLogClient {

    public XbTbsLogClient(Context context) {
        super(context);
    }

    @Override
    public void writeLog(String log) {
        // TBS 日志不做输出
    }

}
