/*
 * Response wrapping a single OrgConfig object behind a getter and setter; the getter returns null
 * until the field is set.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.OrgConfig;
import com.fenrevel.library.bean.Protocol;

public class RPOrgConfig extends Protocol {
    private OrgConfig orgConfig;

    public OrgConfig getOrgConfig() {
        return orgConfig;
    }

    public void setOrgConfig(OrgConfig orgConfig) {
        this.orgConfig = orgConfig;
    }
}
