// Stand-in for the analytics core itself (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.content.Context;

public final class n {
    private static n instance;

    public final g g = new g();
    public final k k = new k();
    public final l l = new l();
    public final ax o = new ax();

    public static synchronized n a() {
        if (instance == null) {
            instance = new n();
        }
        return instance;
    }

    static synchronized void reset() {
        instance = null;
    }

    /** Starts the core: keeps the key, fetches the IDs, then inits the modules registered so far. */
    public void a(Context context, String apiKey) {
        bi.a().a(apiKey);
        ey.initialized = true;
        g.fetch(context);
        db.b(context);
    }
}
