/*
 * Title and URL to share. The callShareSDK, shareWeichat and shareMoments tags all produce this
 * same bean.
 */
package com.fenrevel.app.h5Correspond.dao.share;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Share implements IBean {

    /**
     * title : hahaha
     * url : http://qr.liantu.com/api.php?chl=你好&bgc=ffffff&fgc=000&.png
     */

    public String title;
    public String url;

    @Override
    public boolean isInitFail() {
        return false;
    }

}
