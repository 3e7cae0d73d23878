// Stand-in for the analytics core's session manager (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

public final class k {
    /** Wall-clock start of the current session, 0 when none runs. */
    public final AtomicLong b = new AtomicLong();
    /** Elapsed-realtime start of the current session, 0 when none runs. */
    public final AtomicLong h = new AtomicLong();
    /** Continue-session millis: a session resumed within this time continues. */
    public long j = 10000L;

    public void a(bb kind, boolean immediately) {
        b.set(System.currentTimeMillis());
        h.set(SystemClock.elapsedRealtime());
        cy.a("SessionManager", "Session started: " + kind);
    }

    public void b(bb kind, boolean immediately) {
        b.set(0);
        h.set(0);
        cy.a("SessionManager", "Session ended: " + kind);
    }
}
