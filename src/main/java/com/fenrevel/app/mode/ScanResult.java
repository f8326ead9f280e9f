/*
 * Public-field result of a scan lookup. PlayUrl is a non-static inner class, so creating one needs
 * an enclosing ScanResult instance.
 */
package com.fenrevel.app.mode;

public class ScanResult {
    public String type;
    public String name;
    public String creator;
    public String inviteQr;
    public String recordId;
    public String courseResName;
    public String resPdfUrl;
    public PlayUrl playUrlMap;
    public String url;
    public String topOrgName;
    public String orgCode;
    public String errMsg;
    public String downloadUrl;
    public boolean successFlg;

    public class PlayUrl{
        public String main;
    }
}
