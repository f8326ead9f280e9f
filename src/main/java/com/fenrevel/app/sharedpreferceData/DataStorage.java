/*
 * Reads string values from the shared SPManager store by key and logs any empty result; reading
 * the organisation code is one such read, of the orgCode key.
 */
package com.fenrevel.app.sharedpreferceData;

import com.fenrevel.library.manager.SPManager;
import com.fenrevel.library.util.LogUtil;

public class DataStorage {

	/**
	 * 根据key读取string类型value
	 */
	public static String readStrByKey(String key) {
		String value = "";
		try {
			value = SPManager.get().getString(key,"");
			if (key.equals("appStatus")){
				value = "0";
			}
		} catch (ClassCastException e) {
			// A stored value of another type lands here, and the caller gets the text "false"
			// instead of the value.
			LogUtil.error("Class Cast Exception while read value for key:"
					+ key);
			return "false";
		}
		if ("".equals(value)) {
			LogUtil.error("~ Read " + key + ", value:" + value);
		}
		return value;
	}

	/**
	 * 获得机构编码
	 */
	public static String readTopOrgCode() {
		return DataStorage.readStrByKey("orgCode");
	}

}
