// Stand-in for the analytics core's ID provider (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public final class g {
    private final ah a = new ah();
    private final Set<o<ai>> b = new CopyOnWriteArraySet<>();
    private volatile boolean c;

    public ah d() {
        return a;
    }

    public boolean f() {
        return c;
    }

    public void a(o<ai> observer) {
        b.add(observer);
    }

    /** Adds an observer and tells it at once when the fetch is already done. */
    public void c(o<ai> observer) {
        b.add(observer);
        if (c) {
            observer.a(ai.a);
        }
    }

    public void b(o<ai> observer) {
        b.remove(observer);
    }

    /** Fetches this install's GUID, kept in the app's preferences, and tells the observers. */
    void a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("flurry_ids", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        a.a().put(aj.c, guid);
        c = true;
        for (o<ai> observer : b) {
            observer.a(ai.a);
        }
    }
}
