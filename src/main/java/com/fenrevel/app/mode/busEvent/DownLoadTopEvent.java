package com.fenrevel.app.mode.busEvent;

/**
 * 置顶我的下载栏目
 */

public class DownLoadTopEvent {
}
