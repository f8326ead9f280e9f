/*
 * Records the current exam ID when an exam submission bean carries one specific value code, taking
 * the ID from the static WebViewActivity.examId.
 */
package biz.brivonix.biz;

import android.content.Context;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import biz.brivonix.dao.exam.ExamSubmit;

import com.fenrevel.app.data.ExamSubmitData;

import common.module.base.WebViewActivity;

import org.json.JSONException;

public class ExamSubmitBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean iBean) {
        if (iBean != null && iBean instanceof ExamSubmit) {
            ExamSubmit examSubmit = (ExamSubmit) iBean;
            try {
                // Any other value, or a null value, stores nothing; putting the constant first
                // avoids a null check on value.
                if ("AE10030001002".equals(examSubmit.value)){
                    if(WebViewActivity.examId != null && !WebViewActivity.examId.equals("")){
                        ExamSubmitData.store(WebViewActivity.examId);//存储考试ID
                    }
                }
            } catch (JSONException e) {
                // ExamSubmitData.store is the only call here that can throw JSONException; the
                // exception is only printed, so a failed store still returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

}
