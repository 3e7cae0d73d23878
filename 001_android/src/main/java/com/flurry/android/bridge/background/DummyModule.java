/*
 * Registers a consent listener and an ID-fetch listener with AnalyticsBridge on init and removes
 * them on destroy. Each callback only passes text to cy.b. When the fetch callback fires, it reads
 * the AdIdProvider, Session and API-key accessors, which exercises the bridge from end to end.
 */
package com.flurry.android.bridge.background;

import android.content.Context;

import com.flurry.android.FlurryModule;
import com.flurry.android.bridge.analytics.AnalyticsBridge;
import com.flurry.sdk.cy;
import com.flurry.sdk.da;
import com.flurry.sdk.dc;

public class DummyModule implements FlurryModule, dc {


    /**
     * Kept in a field so that destroy passes the same instance to unregister. Consent removal
     * matches by equals, which for this anonymous class means by reference.
     */
    private AnalyticsBridge.Consent.ConsentObserverListener consentListener = new AnalyticsBridge.Consent.ConsentObserverListener() {
        @Override
        public void notifyConsentUpdate(){
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule  Consent Update:");
        }
    };
    /**
     * The same instance must reach unregisterFetchListener, which compares by identity.
     * Registering it also replaces any listener another module had stored.
     */
    private AnalyticsBridge.AdIdProvider.OnIdFetchListener idFetchListener = new AnalyticsBridge.AdIdProvider.OnIdFetchListener(){
        @Override
        public void onFetched(){
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule idListener fetched." + this);
            // Only the integer keys are shown, not the byte values.
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is getReportedIds " + AnalyticsBridge.AdIdProvider.getReportedIds().keySet());
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is isFetchFinished " + AnalyticsBridge.AdIdProvider.isFetchFinished());
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is isAdTrackingEnabled " + AnalyticsBridge.AdIdProvider.isAdTrackingEnabled());

            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is ApiKey " + AnalyticsBridge.getApiKey());
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is getSessionStartTime " + AnalyticsBridge.Session.getSessionStartTime());
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is getContinueSessionMillis " + AnalyticsBridge.Session.getContinueSessionMillis());
            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is getSessionStartElapsedRealTime " + AnalyticsBridge.Session.getSessionStartElapsedRealTime());

            cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule Id is isAdTrackingEnabled " + AnalyticsBridge.AdIdProvider.isAdTrackingEnabled());
        }
    };

    /**
     * If another module registers a fetch listener after this one, the unregister call in destroy
     * is ignored because the stored listener no longer matches.
     */
    public void init(Context context) throws da {
        cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule init");
        AnalyticsBridge.Consent.registerConsentObserver(consentListener);
        AnalyticsBridge.AdIdProvider.registerFetchListener(idFetchListener);
    }

    @Override
    public void destroy() {
        cy.b("FlurryModuleManager DummyModule", "FlurryModuleManager DummyModule destroy");
        AnalyticsBridge.Consent.unregisterConsentObserver(consentListener);
        AnalyticsBridge.AdIdProvider.unregisterFetchListener(idFetchListener);
    }
}
