/*
 * Single-method listener that X5WebChromeClient calls when a page's load progress reaches 100.
 */
package com.fenrevel.library.x5;

public interface OnPageLoadFinish{
    void pageLoadFinish();
}
