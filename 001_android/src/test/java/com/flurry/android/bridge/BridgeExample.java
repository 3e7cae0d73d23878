/*
 * Runs the analytics bridge once under Robolectric and prints what it reports instead of asserting
 * it. A DummyModule add-on is registered before FlurryAgent.init starts the core.
 * FlurryBridgeModule is then initialised, and a consent and an origin attribution are passed to
 * the core. The session values are read inside a background session that is opened and closed
 * around them. The bridge and then the core are destroyed last, so no core is left behind.
 */
package com.flurry.android.bridge;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.bridge.analytics.AnalyticsBridge;
import com.flurry.android.bridge.background.DummyModule;
import com.flurry.android.bridge.background.FlurryBackgroundAgent;
import com.flurry.android.oath.OathAgent;
import com.flurry.android.oath.OathConsent;
import com.flurry.sdk.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

/**
 * Starts the bridge part as the analytics host would: run with mvn -q test -Dtest=BridgeExample.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() {
        // Routes the log lines Robolectric captures to the console, so the core's and
        // DummyModule's logs print between the results.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();

        AnalyticsBridge.Module.registerAddOn(new DummyModule());
        FlurryAgent.init(context, "EXAMPLE_API_KEY");
        FlurryBridgeModule bridge = new FlurryBridgeModule();
        bridge.init(context);

        OathAgent.registerGUIDFetchListener(guid -> System.out.println("GUID: " + guid));
        OathConsent consent = new OathConsent(true, false, Collections.singletonMap("ads", "optOut"));
        System.out.println("Consent isLICNEnabled: " + consent.isLICNEnabled());
        n.a().l.c(consent);
        n.a().o.a("example_store", Collections.singletonMap("campaign", "winter"));

        // This must follow FlurryAgent.init: BridgeTest expects both session calls to throw
        // IllegalStateException when no core exists.
        FlurryBackgroundAgent.onStartBackgroundSession();
        System.out.println("API key: " + AnalyticsBridge.getApiKey());
        System.out.println("Ad tracking enabled: " + AnalyticsBridge.AdIdProvider.isAdTrackingEnabled());
        System.out.println("Fetch finished: " + AnalyticsBridge.AdIdProvider.isFetchFinished());
        // Keys are integer id kinds (14, aj.c.d, in BridgeTest) and values are the id string's
        // bytes, which new String turns back into text.
        for (Map.Entry<Integer, byte[]> id : AnalyticsBridge.AdIdProvider.getReportedIds().entrySet()) {
            System.out.println("Reported id " + id.getKey() + ": " + new String(id.getValue()));
        }
        System.out.println("Session start time: " + AnalyticsBridge.Session.getSessionStartTime());
        System.out.println("Session start elapsed realtime: " + AnalyticsBridge.Session.getSessionStartElapsedRealTime());
        System.out.println("Continue session millis: " + AnalyticsBridge.Session.getContinueSessionMillis());
        FlurryBackgroundAgent.onEndBackgroundSession();
        System.out.println("Origin attributions: " + AnalyticsBridge.OriginAttribution.getOriginAttributions());
        System.out.println("Version 12.0.0 compatible with 11.0: "
                + AnalyticsBridge.Module.isFlurryVersionCompatible(BuildConfig.VERSION_NAME, "11.0"));

        bridge.destroy();
        AnalyticsBridge.destroyCore();
    }
}
