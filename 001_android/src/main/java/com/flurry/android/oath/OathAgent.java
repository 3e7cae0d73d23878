/*
 * Delivers a GUID string once to a single static listener, either at once when n.a().g.f() is
 * already true or later through guidObserver. A second registration before delivery replaces the
 * first listener. After a successful read, deliverGuid clears the listener and detaches the
 * observer. If the id is missing, it returns early and leaves both in place, so a later
 * notification can retry.
 */
package com.flurry.android.oath;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.flurry.sdk.ai;
import com.flurry.sdk.aj;
import com.flurry.sdk.cy;
import com.flurry.sdk.dw;
import com.flurry.sdk.n;
import com.flurry.sdk.o;

/**
 * Gives access to the per-install GUID.
 */
public final class OathAgent {
    private static GUIDFetchListener guidListener;

    private final static o<ai> guidObserver = new o<ai>() {
        public final void a(ai obj) {
            deliverGuid();
        }
    };

    public interface GUIDFetchListener {
        /**
         * <p>
         * Called when the per-install GUID is available to be used.
         * </p>
         *
         * @param guid the GUID
         */
        void onGUIDFetched(String guid);
    }

    /**
     * Register to receive callback once when GUID is ready.
     */
    public static void registerGUIDFetchListener(GUIDFetchListener guidFetchListener) {
        // On devices where this check fails, the listener is never stored and never called.
        if (!isSdkVersionSupported()) return;

        guidListener = guidFetchListener;

        if (n.a().g.f()) {
            cy.a(Log.DEBUG, TAG, "GUID is available now");
            // The observer is attached even on this path. deliverGuid detaches it after a
            // successful read, and otherwise it stays attached for a retry.
            n.a().g.a(guidObserver);
            deliverGuid();
            return;
        }

        cy.a(TAG, "Waiting for ID provider.");
        n.a().g.a(guidObserver);
    }

    private static synchronized void deliverGuid() {
        // Read the GUID from the ID provider
        String guidString = n.a().g.d().a().get(aj.c);
        byte[] guidBytes = guidString == null ? null : guidString.getBytes();
        if(guidBytes == null) {
            cy.e(TAG, "Can't get GUID from Flurry");
            return;
        }

        if (guidListener != null) {
            String guid = dw.a(guidBytes);
            cy.a(Log.DEBUG, TAG, "GUID: " + guid);
            guidListener.onGUIDFetched(guid);
        }
        // This runs even when no listener is set, so the observer is detached once an id has been
        // read.
        guidListener = null;
        n.a().g.b(guidObserver);
    }


    public static void startSessionImmediately(Context context, String apiKey) {
        isSdkVersionSupported();
    }

    private static boolean isSdkVersionSupported() {
        if (!dw.a(Build.VERSION_CODES.JELLY_BEAN /*16*/)) {
            cy.b(TAG, "Device SDK Version older than " + Build.VERSION_CODES.JELLY_BEAN);
            return false;
        }
        return true;
    }

    private static final String TAG = "OathAgent";
}
