/*
 * Bean carrying the title and link to share; either stays null if not set.
 */
package biz.brivonix.dao.share;

import com.fenrevel.app.h5Correspond.IBean;

public class H5Share implements IBean {
    public String title;      // 标题
    public String url;        // 分享链接

    @Override
    public boolean isInitFail() {
        return false;
    }
}
