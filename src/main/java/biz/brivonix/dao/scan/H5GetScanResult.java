/*
 * Field-less bean for a request to get scan info; isInitFail always returns false.
 */
package biz.brivonix.dao.scan;

import com.fenrevel.app.h5Correspond.IBean;

public class H5GetScanResult implements IBean {

    /*
            {"action":"getScanInfo"}
	 */

    @Override
    public boolean isInitFail() {
        return false;
    }
}
