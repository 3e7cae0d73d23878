// Stand-in for the analytics core's consent manager (com.flurry.sdk, not served).
package com.flurry.sdk;

import com.flurry.android.Consent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class l {
    private final Set<o<Consent>> observers = new CopyOnWriteArraySet<>();
    private Consent consent;

    public void a(o<Consent> observer) {
        observers.add(observer);
    }

    public void b(o<Consent> observer) {
        observers.remove(observer);
    }

    /** The consent the app hands the core: kept and passed to each observer. */
    public void c(Consent consent) {
        this.consent = consent;
        for (o<Consent> observer : observers) {
            observer.a(consent);
        }
    }
}
