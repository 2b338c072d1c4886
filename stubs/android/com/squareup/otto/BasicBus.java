/*
 * Stand-in for BasicBus, an otto event bus class that otto 1.3.8 (the served library) lacks; not
 * a library class. The app calls only register, unregister and post, which are exactly those of
 * otto's Bus, so this is Bus under the app's name (main-thread enforcement, default identifier).
 */
package com.squareup.otto;

public class BasicBus extends Bus {
}
