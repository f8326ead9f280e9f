package com.fenrevel.app.mode.busEvent;

/**
 * 签到定位
 */

public class LocationEvent {
}
