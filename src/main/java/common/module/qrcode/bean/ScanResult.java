/*
 * Plain data holder for one scan outcome: a success flag, an error message, display names, several
 * URLs and a type string.
 */
package common.module.qrcode.bean;

public class ScanResult {
    public String topOrgName;
    public String url;
    public boolean successFlg;
    public String resPdfUrl;
    public String name;
    public String errMsg;
    public String courseResName;
    public String downloadUrl;
    public String inviteQr;
    public String type;

}
