/*
 * Lazily creates one Otto Bus on the first getInstance call and returns that same instance to
 * every later caller, with no locking around the creation.
 */
package com.fenrevel.app;

import com.squareup.otto.Bus;

public class BusProvider {

    private static Bus mBusProvider;

    private BusProvider() {
    }

    public static Bus getInstance() {
        if (mBusProvider == null)
            mBusProvider = new Bus();
        return mBusProvider;
    }

}
