/*
 * Mutable holder pairing a split-bar count with a downloading flag.
 */
package com.fenrevel.app.fragment.node.mode;

/**
 *  下载分条数
 */
public class SplitBarInfo {
	public int count;    //  分条数
	public boolean isDownloading;  // 下载状态

	public SplitBarInfo() {
		super();
	}

}
