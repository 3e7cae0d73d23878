// Stand-in for the analytics core's consent manager (com.flurry.sdk, not served).
package com.flurry.sdk;

import com.flurry.android.Consent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class l {
    private final Set<o<Consent>> a = new CopyOnWriteArraySet<>();
    private Consent b;

    public void a(o<Consent> observer) {
        a.add(observer);
    }

    public void b(o<Consent> observer) {
        a.remove(observer);
    }

    /** The consent the app hands the core: kept and passed to each observer. */
    public void c(Consent consent) {
        b = consent;
        for (o<Consent> observer : a) {
            observer.a(consent);
        }
    }
}
