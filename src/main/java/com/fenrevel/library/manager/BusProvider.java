/*
 * Hands out one lazily created Otto Bus, so every caller posts and subscribes on the same event
 * bus.
 */
package com.fenrevel.library.manager;

import com.squareup.otto.Bus;

public class BusProvider {
    private BusProvider() {

    }

    private static Bus mBusProvider;

    public static Bus getInstance() {
        if (mBusProvider == null) {
            mBusProvider = new Bus();
        }
        return mBusProvider;
    }
}
