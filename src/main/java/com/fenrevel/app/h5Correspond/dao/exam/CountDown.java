/*
 * Holds the seconds value from the countDown message; it reads 0 when the key is absent.
 */
package com.fenrevel.app.h5Correspond.dao.exam;

import com.fenrevel.app.h5Correspond.IBean;

public class CountDown implements IBean {
    private int second;

    public int getSecond() {
        return second;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }
}
