// Stand-in for the analytics core's shutdown (com.flurry.sdk, not served).
package com.flurry.sdk;

public final class a {
    /** Destroys the registered modules that were initialised. */
    public static void a() {
        db.destroyModules();
    }

    /** Drops the core's state: the next n.a() is a new core and ey.a() is false. */
    public static void h() {
        db.clear();
        bi.reset();
        n.reset();
        ey.initialized = false;
    }
}
