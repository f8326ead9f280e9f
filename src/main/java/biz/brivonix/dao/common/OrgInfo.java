/*
 * Bean holding a school code, a local IP, a local H5 URL and a web URL. Each value sits behind a
 * plain getter and setter with no checks, so any value, including null, is stored and returned as
 * given.
 */
package biz.brivonix.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

public class OrgInfo implements IBean {
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    private String ip;// 本地用ip

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    private String h5Url;// 本地h5Url

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    private String orgCode;// 学校code

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    private String webUrl;

    /**
     * Always false, so this object is never reported as failed to initialise.
     */
    @Override
    public boolean isInitFail() {
        return false;
    }
}
