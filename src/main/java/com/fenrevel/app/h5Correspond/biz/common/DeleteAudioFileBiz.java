/*
 * Deletes a recorded audio file named by the web page. Playback is paused first, then the file is
 * removed from disk and its path is added to TempData.audioDeleteFile; handleBiz returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;

import com.fenrevel.app.constant.TempData;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.help.AudioHelp;
import com.fenrevel.library.util.XBFileUtil;

//删除语音文件 H5 ---> Native
public class DeleteAudioFileBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {
        AudioRecord audioRecord = (AudioRecord)bean;
        AudioHelp.getInstance().pausePlay();
        XBFileUtil.deleteFile(audioRecord.getPath());
        TempData.audioDeleteFile.add(audioRecord.getPath());
        return null;
    }



}
