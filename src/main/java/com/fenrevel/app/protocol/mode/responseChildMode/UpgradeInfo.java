/*
 * Carries the answer to an upgrade check: whether an upgrade is needed and whether it is forced,
 * the upgrade server address, a configuration table string, a checksum, the new version and a
 * content text for it. All fields have plain getters and setters, and nothing links or checks
 * them.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

public class UpgradeInfo {

    /**
     * upgrade : boolean值，是否需要升级，true为升级，false则不需要升级
     * forceUpgrade : boolean值，需不需要强制升级，true为强制升级
     * upgradeUrl : 升级服务器地址
     * cfgTable : 升级程序wsdl描述字符串
     * checksum : 加密检验值
     */

    private boolean upgrade;
    private boolean forceUpgrade;
    private String upgradeUrl;
    private String cfgTable;
    private String checksum;

    private String newVersion;
    private String upgradeContent;

    public String getUpgradeUrl() {
        return upgradeUrl;
    }


    public String getCfgTable() {
        return cfgTable;
    }

    public String getChecksum() {
        return checksum;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public void setCfgTable(String cfgTable) {
        this.cfgTable = cfgTable;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }
}
