package com.ellelor.dems.common.utils;

import com.squareup.otto.Bus;

/**
 * Holds the app's one event bus: every screen registers on and posts to the same instance.
 */
public class MessageBus {

    private static final Bus mBus = new Bus();

    public static Bus getBusInstance() {
        return mBus;
    }
}
