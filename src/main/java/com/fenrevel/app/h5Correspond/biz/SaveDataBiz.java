/*
 * Saves a key-value pair from the bean through SPManager. During an exam, it also sets or clears a
 * block on going back, depending on the saved value.
 */
package com.fenrevel.app.h5Correspond.biz;

import android.content.Context;

import common.module.base.WebViewActivity;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.exam.SaveDataBean;
import com.fenrevel.app.sharedpreferceData.ExamSubmitData;
import com.fenrevel.library.manager.SPManager;

/**
 * 缓存 KEY-VALUE数据对
 * 业务逻辑 子类
 */
public class SaveDataBiz implements IBiz {

    @Override
    public String handleBiz(Context context, IBean bean) {
        if (bean instanceof SaveDataBean) {
            SaveDataBean model = (SaveDataBean) bean;
            SPManager.get().putValue(model.key, model.value);
            //  考试中时，根据保存的值设置或解除返回拦截
            if (WebViewActivity.examId != null && !WebViewActivity.examId.equals("")) {
                // Only this exact value clears the block. Any other value, including null, blocks
                // going back for the current exam id.
                if ("AE10030001002".equals(model.value)) {
                    //  解除返回拦截
                    ExamSubmitData.removeGoBackBlock();
                } else {
                    //  拦截返回
                    ExamSubmitData.blockGoBack(WebViewActivity.examId);
                }
            }
        }
        return null;
    }

}
