/*
 * Response that adds a single OrgConfig, read and written through its accessors, to the members of
 * Protocol.
 */
package com.cytebex.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.OrgConfig;
import com.fenrevel.library.bean.Protocol;

public class RPOrgConfig extends Protocol {
	public OrgConfig getOrgConfig() {
		return orgConfig;
	}
	public void setOrgConfig(OrgConfig orgConfig) {
		this.orgConfig = orgConfig;
	}
	private OrgConfig orgConfig;
}
