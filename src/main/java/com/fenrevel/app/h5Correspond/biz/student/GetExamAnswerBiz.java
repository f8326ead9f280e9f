/*
 * Looks up a saved exam answer for the web page. It reads the JSON cache file in the exam cache
 * directory and parses it into a SaveExamAnswerList. It then returns the JSON of the first entry
 * whose exam id and user name both match the request.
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
import com.fenrevel.library.util.XBFileUtil;

public class GetExamAnswerBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        SaveExamAnswerItem saveExamAnswerItem = (SaveExamAnswerItem) bean;
        // Stays empty when there is no cache list or no entry matches, so the caller receives an
        // empty string rather than null.
        String returnStr = "";
        String str = XBFileUtil.readTxtFile(SDCardConstant.EXAM_CACHE.getAbsolutePath() + "/cache.txt");
        Log.e("/cache.txt=====", str + "~");
        SaveExamAnswerList cacheList = new Gson().fromJson(str, SaveExamAnswerList.class);
        SaveExamAnswerItem item;
        if (cacheList != null) {
            for (int i = 0; i < cacheList.list.size(); i++) {
                item = cacheList.list.get(i);
                if (item.getExamId().equals(saveExamAnswerItem.getExamId()) &&
                        item.getUserName().equals(saveExamAnswerItem.getUserName())) {
                    returnStr = new Gson().toJson(item);
                    break;
                }
            }
        }
        Log.e("returnStr====", returnStr + ".");
        return returnStr;
    }
}
