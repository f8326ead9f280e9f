/*
 * Copies text from the web page to the system clipboard and shows a "copied" toast on the UI
 * thread; handleBiz returns null. The context must be an Activity for runOnUiThread.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenrevel.app.R;
import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.CopyTextBean;
import com.fenrevel.library.util.XBToastUtil;

//复制文本
public class CopeTextBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {

        CopyTextBean copyTextBean = (CopyTextBean)bean;
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
//        创建一个新的文本clip对象
        ClipData clip = ClipData.newPlainText("Invitation Code", copyTextBean.getCopyText());
//        把clip对象放在剪贴板中
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XBToastUtil.showToast(context,context.getString(R.string.text_copied));
                }
            });
        }

        return null;
    }
}
