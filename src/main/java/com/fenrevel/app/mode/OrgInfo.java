/*
 * Bean for an organization: its code, name, web and H5 addresses and an IP, held as plain get/set
 * fields. It implements IBean so the bean factories can produce it.
 */
package com.fenrevel.app.mode;

import com.fenrevel.app.h5Correspond.IBean;

public class OrgInfo implements IBean {
    private String orgCode;
    private String webUrl;
    private String h5Url;
    private String ip;
    private String orgName;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }


    @Override
    public boolean isInitFail() {
        return false;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
