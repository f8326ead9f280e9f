/*
 * A one-flag event object. build creates an instance and sets refresh in one call, and getRefresh
 * reports that flag to the receiver.
 */
package com.fenrevel.app.mode.busEvent;

/**
 * 切换签到地点刷新
 */

public class ChangeSignAddressReresh {

  private boolean refresh;

  public boolean getRefresh() {
    return refresh;
  }


  public void setRefresh(boolean r) {
    refresh = r;
  }


  public static ChangeSignAddressReresh build(boolean refresh) {
    ChangeSignAddressReresh changeSignAddressReresh = new ChangeSignAddressReresh();
    changeSignAddressReresh.setRefresh(refresh);
    return changeSignAddressReresh;
  }
}
