/*
 * Saves an organisation's URLs, name, code and ip to SPManager and reads its name back; the
 * orgName key is also written by UserInfoData when a login carries a top organisation.
 */
package com.fenrevel.app.sharedpreferceData;

import com.fenrevel.app.mode.OrgInfo;
import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.util.LogUtil;

/**
 * 机构信息管理类
 */
public class OrgInfoData {
	// 机构信息管理实例
	private static OrgInfoData orgInfoData;

	public static OrgInfoData getInstance() {
		if (orgInfoData == null) {
			orgInfoData = new OrgInfoData();
		}
		return orgInfoData;
	}

	/**
	 * 存储机构信息
	 */
	public static void storeOrgInfo(OrgInfo orgInfo) {
		// A null organisation leaves every stored value unchanged.
		if (orgInfo == null)
			return;

		SPManager.get().putValue("h5Url", orgInfo.getH5Url())
				.putValue("orgName", orgInfo.getOrgName())
				.putValue("orgCode", orgInfo.getOrgCode())
				.putValue("ip", orgInfo.getIp())
				.putValue("webUrl", orgInfo.getWebUrl());

		LogUtil.debug("Save org info, orgCode:" + orgInfo.getOrgCode());
	}

	public String getOrgName() {
		return SPManager.get().getString("orgName", "");
	}

}
