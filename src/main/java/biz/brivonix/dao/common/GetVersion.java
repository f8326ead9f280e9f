/*
 * Field-less bean for a version request; isInitFail always returns false.
 */
package biz.brivonix.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

/**
 *    获取版本号
 */

public class GetVersion implements IBean {

    @Override
    public boolean isInitFail() {
        return false;
    }
}
