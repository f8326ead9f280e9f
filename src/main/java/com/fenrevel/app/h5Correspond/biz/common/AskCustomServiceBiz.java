/*
 * Decodes a Base64 customer-service URL from the page, re-encodes its otherParams query value as
 * UTF-8 and logs the resulting URL; handleBiz returns null.
 */
package com.fenrevel.app.h5Correspond.biz.common;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.fenrevel.app.h5Correspond.IBean;
import com.fenrevel.app.h5Correspond.IBiz;
import com.fenrevel.app.h5Correspond.dao.common.AskCustomServiceBean;
import com.fenrevel.app.util.XBUtil;

import java.net.URLEncoder;

//调用客服中心
public class AskCustomServiceBiz implements IBiz{


    @Override
    public String handleBiz(Context context, IBean bean) {
        AskCustomServiceBean askCustomServiceBean = (AskCustomServiceBean)bean;

        String url = new String(Base64.decode(askCustomServiceBean.getUrl().getBytes(),Base64.NO_WRAP));

        try {
            // Any failure here, such as a missing otherParams value reaching URLEncoder.encode, is
            // caught and printed. In that case url stays the plain decoded string.
            String otherParams = Uri.parse(url).getQueryParameter("otherParams");
            otherParams = URLEncoder.encode(otherParams,"UTF-8");
            url = XBUtil.replaceParams(url, "otherParams", otherParams);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("url====",url);

        return null;
    }


}
