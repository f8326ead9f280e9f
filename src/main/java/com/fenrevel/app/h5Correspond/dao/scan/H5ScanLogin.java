/*
 * Scan-login payload holding type and url, used as the scan fallback when the invite parse comes
 * back empty.
 */
package com.fenrevel.app.h5Correspond.dao.scan;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenrevel.app.h5Correspond.IBean;

public class H5ScanLogin implements IBean {

    /**
     * type : login
     */

    public String type;
    public String url;

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean isInitFail() {
        // Reports failure only when both type and url are null or empty.
        return TextUtils.isEmpty(type) && TextUtils.isEmpty(url);
    }

}
