/*
 * Field-less bean marking a download manager request; isInitFail always returns false.
 */
package biz.brivonix.dao.download;

import com.fenrevel.app.h5Correspond.IBean;

public class H5DownloadManager implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }
}
