/*
 * Plays the audio at an AudioRecord bean's path through the shared AudioHelp player and returns
 * null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.help.AudioHelp;

public class PlayAudioBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        // Any other bean type throws ClassCastException.
        AudioRecord audioRecord = (AudioRecord) iBean;
        AudioHelp.getInstance().playAudio(audioRecord.getPath());
        return null;
    }

}
