/*
 * Read-only upgrade check result: flags for upgrade and forced upgrade, an upgrade URL, a cfgTable
 * string and a checksum. There are no setters or constructor, so values arrive only through code
 * that writes the fields directly.
 */
package com.cytebex.protocol.mode.common;

public class UpgradeInfo {
    private boolean upgrade;
    private boolean forceUpgrade;
    private String upgradeUrl;
    private String cfgTable;
    private String checksum;

    public boolean getUpgrade(){
        return this.upgrade;
    }

    public boolean getForceUpgrade(){
        return this.forceUpgrade;
    }
    public String getUpgradeUrl(){
        return this.upgradeUrl;
    }
    public  String getCfgTable(){
        return this.cfgTable;
    }
    public String getChecksum(){
        return this.checksum;
    }
}
