/*
 * Stores one exam answer in the JSON cache file that GetExamAnswerBiz reads. The file is read and
 * parsed, an entry with the same exam id and user name is replaced, and the whole list is written
 * back. When no list could be parsed, a new list holding only this answer is written.
 */
package com.fenrevel.app.h5Correspond.biz.student;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.student.SaveExamAnswerItem;
import com.fenrevel.app.h5Correspond.dao.student.SaveExamAnswerList;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.util.LogUtil;
import com.fenrevel.library.util.XBFileUtil;

import java.io.IOException;

public class SaveExamAnswerBiz implements IBiz {
    @Override
    public String handleBiz(Context context, IBean bean) {
        SaveExamAnswerItem saveExamAnswerItem = (SaveExamAnswerItem) bean;
        SaveExamAnswerList cacheList = null;
        String str = XBFileUtil.readTxtFile(SDCardConstant.EXAM_CACHE.getAbsolutePath() + "/cache.txt");
        Log.e("/cache.txt======", str + "~");
        cacheList = new Gson().fromJson(str, SaveExamAnswerList.class);
        SaveExamAnswerItem item = null;
        if (cacheList != null) {
            int i = 0;
            // A replaced entry moves to the end of the list; the loop breaks right after, so
            // shifted indexes are never visited.
            for (i = 0; i < cacheList.list.size(); i++) {
                item = cacheList.list.get(i);
                if (saveExamAnswerItem.getExamId().equals(item.getExamId()) &&
                        saveExamAnswerItem.getUserName().equals(item.getUserName())) {
                    cacheList.list.remove(i);
                    cacheList.list.add(saveExamAnswerItem);
                    break;
                }
            }
            // i equals the size only when the loop ran out without a match; for example, a match
            // at i=1 in a list of 3 leaves i=1 and size 3, so nothing is added twice.
            if(i == cacheList.list.size()){
                cacheList.list.add(saveExamAnswerItem);
            }
        } else {
            cacheList = new SaveExamAnswerList();
            cacheList.list.add(saveExamAnswerItem);
        }
        try {
            // A failed write is only logged, and the caller still gets null.
            XBFileUtil.writeData(SDCardConstant.EXAM_CACHE.getAbsolutePath() + "/cache.txt", new Gson().toJson(cacheList));
        } catch (IOException e) {
            LogUtil.error(e);
        }
        return null;
    }
}
