/*
 * Bean for a web view refresh request that carries only a route string.
 */
package biz.brivonix.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class H5WebViewFresh implements IBean {

    public String route;

    @Override
    public boolean isInitFail() {
        return false;
    }
}
