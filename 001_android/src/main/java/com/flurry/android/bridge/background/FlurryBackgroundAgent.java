/*
 * Starts and ends a session on n.a().k, passing bb.c and true, and throws IllegalStateException
 * when ey.a() returns false. Any Throwable from the session call itself is caught and passed to
 * cy.a, so only the precondition failure reaches callers.
 */
package com.flurry.android.bridge.background;

import com.flurry.sdk.bb;
import com.flurry.sdk.cy;
import com.flurry.sdk.ey;
import com.flurry.sdk.n;

public class FlurryBackgroundAgent {

    private static final String TAG = "FlurryBackgroundAgent";

    public static void onStartBackgroundSession() {

        if (!ey.a()) {
            throw new IllegalStateException("Flurry SDK must be initialized before starting a session");
        }
        try {
            n.a().k.a(bb.c,true);
        } catch (Throwable t) {
            cy.a(TAG, "Error in starting background session for streaming", t);
        }
    }

    public static void onEndBackgroundSession() {

        if (!ey.a()) {
            throw new IllegalStateException("Flurry SDK must be initialized before ending a session");
        }
        try {
            n.a().k.b(bb.c, true);
        }catch (Throwable t) {
            cy.a(TAG, "Error in ending background session for streaming", t);
        }
    }
}
