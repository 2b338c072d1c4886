package com.ellelor.dems.common.utils;

import com.squareup.otto.BasicBus;

/**
 * Holds the app's one event bus: every screen registers on and posts to the same instance.
 */
public class MessageBus {

    private static final BasicBus mBus = new BasicBus();

    public static BasicBus getBusInstance() {
        return mBus;
    }
}
