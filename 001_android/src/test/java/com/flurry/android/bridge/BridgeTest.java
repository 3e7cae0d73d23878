/*
 * Tests the analytics bridge against a core started with FlurryAgent.init under Robolectric. It
 * checks module discovery, add-on and listener lifecycles, the values AnalyticsBridge reads from
 * the core, version comparison and background sessions. Callbacks are recorded in calls so their
 * order can be asserted, and log lines are counted with logs(). dropCore destroys the core after
 * every test, so the next FlurryAgent.init starts a new one; the FlurryAdModule counters are
 * static and are not reset here.
 */
package com.flurry.android.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.flurry.android.FlurryAdModule;
import com.flurry.android.FlurryAgent;
import com.flurry.android.bridge.analytics.AnalyticsBridge;
import com.flurry.android.bridge.background.DummyModule;
import com.flurry.android.bridge.background.FlurryBackgroundAgent;
import com.flurry.android.oath.OathAgent;
import com.flurry.android.oath.OathConsent;
import com.flurry.sdk.aj;
import com.flurry.sdk.dw;
import com.flurry.sdk.n;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds one instance per test method, so each test gets a fresh list; callbacks append
     * short names in the order they fire.
     */
    private final List<String> calls = new ArrayList<>();

    private static class AddOn extends IFlurryModuleBridge {
        final List<String> calls;

        AddOn(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onModuleInit(Context context) {
            calls.add("init");
        }

        @Override
        public void onModuleDestroy() {
            calls.add("destroy");
        }
    }

    @After
    public void dropCore() {
        AnalyticsBridge.destroyCore();
    }

    /**
     * The expected GUID is the aj.c entry of n.a().g.d().a(), as bytes, passed to dw.a. It is only
     * called here after FlurryAgent.init.
     */
    private static String guid() {
        return dw.a(n.a().g.d().a().get(aj.c).getBytes());
    }

    /**
     * Counts captured log messages that contain text anywhere, so a count of 1 means the message
     * was logged exactly once.
     */
    private static long logs(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void bridgeModuleInitsFoundModulesSkipsAbsentOnesAndDestroysThem() {
        FlurryAgent.init(context, "KEY");
        FlurryBridgeModule bridge = new FlurryBridgeModule();
        bridge.init(context);
        // Exactly 1 holds only while no other test in the run inits FlurryAdModule, since its
        // counters are static. The absent YahooAdModule must be logged once and skipped.
        assertEquals(1, FlurryAdModule.inits);
        assertEquals(1, logs("Cant create register module com.flurry.android.ymadlite.YahooAdModule"));
        bridge.destroy();
        assertEquals(1, FlurryAdModule.destroys);
    }

    @Test
    public void addOnsInitWithTheCoreAndDummyModuleFollowsConsentUntilDestroyed() {
        // Both add-ons are registered before the core starts. The AddOn must see onModuleInit once
        // during FlurryAgent.init, and DummyModule must log its fetch once.
        AnalyticsBridge.Module.registerAddOn(new AddOn(calls));
        DummyModule dummy = new DummyModule();
        AnalyticsBridge.Module.registerAddOn(dummy);
        FlurryAgent.init(context, "KEY");
        assertEquals(Collections.singletonList("init"), calls);
        assertEquals(1, logs("DummyModule idListener fetched"));

        n.a().l.c(new OathConsent(true, false, new HashMap<String, String>()));
        // The dummy is destroyed between the two consent pushes, so only the first push may log
        // "Consent Update".
        dummy.destroy();
        n.a().l.c(new OathConsent(true, false, new HashMap<String, String>()));
        assertEquals(1, logs("Consent Update"));
    }

    @Test
    public void destroyCoreDestroysModulesAndDropsTheCore() {
        AnalyticsBridge.Module.registerAddOn(new AddOn(calls));
        FlurryAgent.init(context, "KEY");
        AnalyticsBridge.destroyCore();
        // destroyCore must destroy the initialised add-ons and reset the key and fetch state, so a
        // core started later sees no old values.
        assertEquals(Arrays.asList("init", "destroy"), calls);
        assertNull(AnalyticsBridge.getApiKey());
        assertFalse(AnalyticsBridge.AdIdProvider.isFetchFinished());
    }

    @Test
    public void bridgeReportsTheCoreFacts() {
        FlurryAgent.init(context, "KEY");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("campaign", "spring");
        n.a().o.a("store", parameters);

        assertEquals("KEY", AnalyticsBridge.getApiKey());
        assertTrue(AnalyticsBridge.AdIdProvider.isAdTrackingEnabled());
        assertTrue(AnalyticsBridge.AdIdProvider.isFetchFinished());
        String id = n.a().g.d().a().get(aj.c);
        // Reported ids are keyed by aj.c.d (14) and hold the bytes of the id string read the line
        // above.
        assertArrayEquals(id.getBytes(), AnalyticsBridge.AdIdProvider.getReportedIds().get(aj.c.d));
        assertEquals(10000L, AnalyticsBridge.Session.getContinueSessionMillis());

        HashMap<String, Map<String, String>> origins = AnalyticsBridge.OriginAttribution.getOriginAttributions();
        assertEquals(parameters, origins.get("store"));
        // Clearing the returned map must leave the core's entry in place, so getOriginAttributions
        // has to hand out a copy on each call.
        origins.clear();
        assertEquals(1, AnalyticsBridge.OriginAttribution.getOriginAttributions().size());
    }

    @Test
    public void versionChecksPassAndFail() {
        assertTrue(AnalyticsBridge.Module.isFlurryVersionCompatible("12.0.0", "12"));
        // 12.10 against 12.9.1 passes, so components compare as numbers (10 > 9), not as text. A
        // version with no number, as on the last line, fails instead of throwing.
        assertTrue(AnalyticsBridge.Module.isFlurryVersionCompatible("12.10", "12.9.1"));
        assertFalse(AnalyticsBridge.Module.isFlurryVersionCompatible("11.9", "12.0.0"));
        assertFalse(AnalyticsBridge.Module.isFlurryVersionCompatible("flurryBridge", "12.0.0"));
    }

    @Test
    public void fetchListenerHearsTheFetchUntilUnregistered() {
        AnalyticsBridge.AdIdProvider.OnIdFetchListener listener = () -> calls.add("fetched");
        AnalyticsBridge.AdIdProvider.registerFetchListener(listener);
        FlurryAgent.init(context, "KEY");
        AnalyticsBridge.AdIdProvider.unregisterFetchListener(listener);
        // This second init runs after unregistering, so it must not add a second "fetched".
        FlurryAgent.init(context, "KEY");
        assertEquals(Collections.singletonList("fetched"), calls);

        // Registering after the fetch has finished fires the listener at once, which takes calls
        // to two entries.
        AnalyticsBridge.AdIdProvider.registerFetchListener(listener);
        assertEquals(2, calls.size());
        AnalyticsBridge.AdIdProvider.unregisterFetchListener(listener);
    }

    @Test
    public void consentObserverStaysAttachedUntilItsLastListenerGoes() {
        AnalyticsBridge.Consent.ConsentObserverListener first = () -> calls.add("first");
        AnalyticsBridge.Consent.ConsentObserverListener second = () -> calls.add("second");
        AnalyticsBridge.Consent.registerConsentObserver(first);
        AnalyticsBridge.Consent.registerConsentObserver(second);
        n.a().l.c(new OathConsent(false, true, new HashMap<String, String>()));
        AnalyticsBridge.Consent.unregisterConsentObserver(first);
        n.a().l.c(new OathConsent(false, true, new HashMap<String, String>()));
        AnalyticsBridge.Consent.unregisterConsentObserver(second);
        AnalyticsBridge.Consent.registerConsentObserver(first);
        n.a().l.c(new OathConsent(false, true, new HashMap<String, String>()));
        AnalyticsBridge.Consent.unregisterConsentObserver(first);
        // first and second fire in registration order, and after first is removed only second
        // hears. Once both are gone and first returns, the observer is attached again.
        assertEquals(Arrays.asList("first", "second", "second", "first"), calls);
    }

    @Test
    public void guidArrivesOnceWhetherAskedBeforeOrAfterTheFetch() {
        OathAgent.registerGUIDFetchListener(calls::add);
        FlurryAgent.init(context, "KEY");
        // A second init must not deliver the GUID again to the listener that was registered before
        // the fetch.
        FlurryAgent.init(context, "KEY");
        assertEquals(Collections.singletonList(guid()), calls);

        OathAgent.registerGUIDFetchListener(calls::add);
        assertEquals(Arrays.asList(guid(), guid()), calls);
    }

    @Test
    public void backgroundSessionNeedsTheCoreThenStartsAndEnds() {
        // With no core, both session calls must throw IllegalStateException; fail() catches a call
        // that returns normally.
        try {
            FlurryBackgroundAgent.onStartBackgroundSession();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            FlurryBackgroundAgent.onEndBackgroundSession();
            fail();
        } catch (IllegalStateException expected) {
        }
        FlurryAgent.init(context, "KEY");
        FlurryBackgroundAgent.onStartBackgroundSession();
        assertTrue(AnalyticsBridge.Session.getSessionStartTime() > 0);
        assertTrue(AnalyticsBridge.Session.getSessionStartElapsedRealTime() > 0);
        FlurryBackgroundAgent.onEndBackgroundSession();
        assertEquals(0L, (long) AnalyticsBridge.Session.getSessionStartTime());
    }
}
