/*
 * Exposes static read access to state reached through n.a() and bi.a(): ID-fetch status and
 * values, session times, origin attributions, and consent and ID-fetch callbacks. Callback
 * registration lives in static fields, so each nested class acts process-wide. The ID-fetch path
 * holds one listener at a time, while consent keeps a list.
 */
package com.flurry.android.bridge.analytics;

import android.annotation.SuppressLint;

import com.flurry.sdk.a;
import com.flurry.sdk.ai;
import com.flurry.sdk.aj;
import com.flurry.sdk.ax;
import com.flurry.sdk.bi;
import com.flurry.sdk.cy;
import com.flurry.sdk.db;
import com.flurry.sdk.dc;
import com.flurry.sdk.dw;
import com.flurry.sdk.n;
import com.flurry.sdk.o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AnalyticsBridge {

    public static String getApiKey() {
        return bi.a().b();
    }

    public static void destroyCore() {
        a.a();
        a.h();
    }

    public static class AdIdProvider {

        public static boolean isAdTrackingEnabled() {
            return n.a().g.d().b;
        }

        public static boolean isFetchFinished(){
            return n.a().g.f();
        }

        @SuppressLint("UseSparseArrays")
        public static Map<Integer, byte[]> getReportedIds() {
            // Re-keys the map by each aj key's integer field d and turns each string value into
            // bytes using the platform default charset. If two keys share the same d, the later
            // one in iteration order overwrites the earlier.
            Map<aj, String> ids = n.a().g.d().a();
            Map<Integer, byte[]> reportedIds = new HashMap<>(ids.size());
            for (Map.Entry<aj, String> entry : ids.entrySet()) {
                reportedIds.put(entry.getKey().d, entry.getValue().getBytes());
            }

            return reportedIds;
        }

        /**
         * Only the listener currently stored can detach fetchObserver; any other or stale listener
         * is ignored. The stored field itself is left set.
         */
        public static void unregisterFetchListener(final OnIdFetchListener idFetchListener){
            if (idFetchListener != AdIdProvider.idFetchListener) return;
            n.a().g.b(fetchObserver);
        }
        /**
         * One shared observer forwards each ai notification to whichever listener is stored at
         * that moment, so re-registering changes the target rather than the observer.
         */
        private static o<ai> fetchObserver = new o<ai>() {
            public final void a(ai obj) {
                cy.d("AnalyticsBridge", "FlurryModuleManager Reporting fetching id: " + idFetchListener);
                if (idFetchListener != null) idFetchListener.onFetched();
            }
        };
        private static AnalyticsBridge.AdIdProvider.OnIdFetchListener idFetchListener = null;
        /**
         * Overwrites any previous listener, so only the latest caller is notified. A null argument
         * still attaches the observer, but its callback then does nothing.
         */
        public static void registerFetchListener(final OnIdFetchListener idFetchListener){
            AdIdProvider.idFetchListener = idFetchListener;
            n.a().g.c(fetchObserver);
        }

        public interface OnIdFetchListener {
            void onFetched();
        }
    }

    public static class Module {

        public static void registerAddOn(dc module) {
            db.a(module);
        }

        public static boolean isFlurryVersionCompatible(String featureVersion, String requiredVersion){
            return dw.a(featureVersion, requiredVersion);
        }
    }

    public static class Consent {

        public interface ConsentObserverListener {
            void notifyConsentUpdate();
        }

        /**
         * The shared consentObserver is attached to n.a().l only when the first listener arrives,
         * and it is detached only when the last one is removed. Null is ignored. Duplicates are
         * kept, so a listener added twice is notified twice and must be removed twice.
         */
        public static void registerConsentObserver(ConsentObserverListener consentListener){
            if(consentListener == null) return;
            if(consentListeners.isEmpty()){
                n.a().l.a(consentObserver);
            }
            consentListeners.add(consentListener);
        }

        public static void unregisterConsentObserver(final ConsentObserverListener consentListener) {
            if(consentListener == null) return;
            if(consentListeners.remove(consentListener) && consentListeners.isEmpty()){
                n.a().l.b(consentObserver);
            }
        }

        private static o<com.flurry.android.Consent> consentObserver = new o<com.flurry.android.Consent>() {
            public final void a(com.flurry.android.Consent obj) {
                // Listeners are notified in the order they were registered.
                for (ConsentObserverListener consentListener : consentListeners)
                    consentListener.notifyConsentUpdate();
            }
        };
        private static List<ConsentObserverListener> consentListeners = new ArrayList<>();
    }

    public static class Session {
        @Deprecated
        public static Long getSessionStartTime() {
            return  n.a().k.b.get();
        }
        @Deprecated
        public static Long getSessionStartElapsedRealTime() {
            return n.a().k.h.get();
        }
        public static long getContinueSessionMillis(){
            return n.a().k.j;
        }
    }

    public static class OriginAttribution{
        /**
         * Returns a shallow copy: adding or removing top-level keys leaves the stored map
         * unchanged, but the inner maps are the same objects.
         */
        public static HashMap<String, Map<String, String>> getOriginAttributions(){
            ax originAttribution = n.a().o;
            return new HashMap<String, Map<String, String>>(originAttribution.b);
        }
    }
}
