/*
 * Single no-argument callback, signalled with no result or data.
 */
package com.fenrevel.app.inter;

public interface CallBack {

    void onCallBack();

}
