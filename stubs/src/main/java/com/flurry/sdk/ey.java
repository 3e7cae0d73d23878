// Stand-in for the analytics core's "initialised" flag (com.flurry.sdk, not served).
package com.flurry.sdk;

public final class ey {
    static volatile boolean initialized;

    public static boolean a() {
        return initialized;
    }
}
