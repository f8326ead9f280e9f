/*
 * Fieldless bean for the downloadManager tag; Gson ignores any keys in the payload.
 */
package com.fenrevel.app.h5Correspond.dao.download;

import com.fenrevel.app.h5Correspond.IBean;

public class H5DownloadManager implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }
}
