// Stand-in for the analytics core's ID provider (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public final class g {
    private final ah ids = new ah();
    private final Set<o<ai>> observers = new CopyOnWriteArraySet<>();
    private volatile boolean fetchFinished;

    public ah d() {
        return ids;
    }

    public boolean f() {
        return fetchFinished;
    }

    public void a(o<ai> observer) {
        observers.add(observer);
    }

    /** Adds an observer and tells it at once when the fetch is already done. */
    public void c(o<ai> observer) {
        observers.add(observer);
        if (fetchFinished) {
            observer.a(ai.a);
        }
    }

    public void b(o<ai> observer) {
        observers.remove(observer);
    }

    /** Fetches this install's GUID, kept in the app's preferences, and tells the observers. */
    void fetch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("flurry_ids", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        ids.a().put(aj.c, guid);
        fetchFinished = true;
        for (o<ai> observer : observers) {
            observer.a(ai.a);
        }
    }
}
