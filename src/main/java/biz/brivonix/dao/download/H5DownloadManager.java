package biz.brivonix.dao.download;

import biz.brivonix.IBean;

/**
 * The downloadManager action carries no data for this bean to keep.
 */
public class H5DownloadManager implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }
}
