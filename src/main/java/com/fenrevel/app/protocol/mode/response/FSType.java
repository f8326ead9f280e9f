/*
 * Protocol subclass adding three package-private string fields with getters and setters; none is
 * checked or derived from another.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class FSType extends Protocol {
    /*
    *   文件上传接口的返回
    * */
    String objectKey ;//资源Id
    /**
     * fsType and fsUrl are set independently; no code here ties the URL to the type.
     */
    String fsType ;
    String fsUrl ;

    public String getFsType() {
        return fsType;
    }

    public void setFsType(String fsType) {
        this.fsType = fsType;
    }

    public String getFsUrl() {
        return fsUrl;
    }

    public void setFsUrl(String fsUrl) {
        this.fsUrl = fsUrl;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
