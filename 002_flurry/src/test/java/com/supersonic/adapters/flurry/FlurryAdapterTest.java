/*
 * Tests FlurryAdapter the way a mediation host uses it, with a proxy listener that turns each
 * callback into a string in events. @Before resets every settings key the tests write, sets the
 * rewarded and interstitial keys and ad spaces, clears the click flag and attaches the listener.
 * Tests then call adapter methods, idle the main looper so posted callbacks run, and compare
 * takeEvents() with the expected sequence.
 */
package com.supersonic.adapters.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.sdk.bi;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.model.ProviderSettings;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlurryAdapterTest {
    private static final String[] KEYS = {"apiKey", "adSpace", "testMode", "maxAdsPerSession", "maxAdsPerIteration"};

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FlurryConfig config = FlurryConfig.getConfigObj();
    private final ProviderSettings settings = config.mProviderSettings;
    private final FlurryAdapter adapter = FlurryAdapter.getInstance("Flurry", "");

    @Before
    public void hostSetsUpTheAdapter() {
        for (String key : KEYS) {
            settings.setRewardedVideoSettings(key, null);
            settings.setInterstitialSettings(key, null);
        }
        config.setApiKey("RV_KEY");
        config.setAdSpace("RV_SPACE");
        settings.setInterstitialSettings("apiKey", "IS_KEY");
        settings.setInterstitialSettings("adSpace", "IS_SPACE");
        // This static flag is read when a displayed interstitial runs, so it is cleared here; only
        // the show test turns it on.
        FlurryAdInterstitial.sViewerClicks = false;
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardedVideoManagerListener.class, InterstitialManagerListener.class},
                (proxy, method, args) -> {
                    // An argument that is the adapter is dropped, so "onInterstitialInitSuccess"
                    // appears bare while "onVideoAvailabilityChanged true" keeps its value.
                    events.add(method.getName() + (args[0] instanceof AbstractAdapter ? "" : " " + args[0]));
                    return null;
                });
        adapter.setRewardedVideoListener((RewardedVideoManagerListener) listener);
        adapter.setInterstitialListener((InterstitialManagerListener) listener);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies and then clears events, so each assertion sees only what fired since the previous
     * take.
     */
    private List<String> takeEvents() {
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    @Test
    public void configReadsAndWritesSettingsAndCaps() {
        config.setTestMode(true);
        settings.setRewardedVideoSettings("maxAdsPerIteration", 2);
        settings.setInterstitialSettings("maxAdsPerIteration", 5);
        assertEquals("RV_KEY", config.getRVApiKey());
        assertEquals("RV_SPACE", config.getRVAdSpace());
        assertEquals("IS_KEY", config.getISApiKey());
        assertEquals("IS_SPACE", config.getISAdSpace());
        assertTrue(config.isEnabledTestMode());
        // Each cap comes from the matching settings: 2 from rewarded, 5 from interstitial.
        assertEquals(2, adapter.getMaxRVAdsPerIteration());
        assertEquals(5, adapter.getMaxISAdsPerIteration());
    }

    @Test
    public void invalidConfigStopsInitForEachAdType() {
        // Each bad rewarded value (an empty key, a non-boolean test mode or a zero session cap)
        // must yield exactly one onVideoAvailabilityChanged false. bad[0] labels the failing case.
        Object[][] rvCases = {{"apiKey", ""}, {"testMode", "maybe"}, {"maxAdsPerSession", 0}};
        for (Object[] bad : rvCases) {
            // Reinstalls the valid settings so that only one value is bad per pass.
            hostSetsUpTheAdapter();
            settings.setRewardedVideoSettings((String) bad[0], bad[1]);
            adapter.initRewardedVideo(activity, "APP", "user");
            idle();
            assertEquals(bad[0] + "", Arrays.asList("onVideoAvailabilityChanged false"), takeEvents());
        }
        Object[][] isCases = {{"apiKey", ""}, {"testMode", "maybe"}};
        for (Object[] bad : isCases) {
            hostSetsUpTheAdapter();
            settings.setInterstitialSettings((String) bad[0], bad[1]);
            adapter.initInterstitial(activity, "APP", "user");
            idle();
            assertEquals(1, events.size());
            // remove(0) leaves events empty for the next pass, doing the job of takeEvents.
            assertTrue(events.remove(0).startsWith("onInterstitialInitFail Flurry - invalid value for " + bad[0]));
        }
    }

    @Test
    public void rewardedVideoShowsAndRewardsTheShownPlacement() {
        Placement placement = new Placement("Bonus", "Coins", 10);
        adapter.mRewardedVideoConfig.addRewardedVideoPlacement(placement);
        adapter.initRewardedVideo(activity, "APP", "user");
        idle();
        // Init must hand the rewarded key to bi's API key.
        assertEquals("RV_KEY", bi.a().b());
        assertEquals(Arrays.asList("onVideoAvailabilityChanged true"), takeEvents());
        assertTrue(adapter.isRewardedVideoAvailable());

        adapter.showRewardedVideo("Bonus");
        idle();
        // Availability drops to false after the video starts and returns to true after close. The
        // reward carries the placement added above.
        assertEquals(Arrays.asList("onRewardedVideoAdOpened", "onVideoStart", "onVideoAvailabilityChanged false",
                "onVideoEnd", "onRewardedVideoAdRewarded " + placement, "onRewardedVideoAdClosed",
                "onVideoAvailabilityChanged true"), takeEvents());
        assertTrue(adapter.isRewardedVideoAvailable());
    }

    @Test
    public void rewardedVideoCapEndsAvailability() {
        settings.setRewardedVideoSettings("maxAdsPerSession", 2);
        adapter.initRewardedVideo(activity, "APP", "user");
        idle();
        takeEvents();
        adapter.showRewardedVideo("Bonus");
        idle();
        assertTrue(adapter.isRewardedVideoAvailable());
        takeEvents();
        adapter.showRewardedVideo("Bonus");
        idle();
        // With a cap of 2, the second show ends availability, and no true event follows it.
        assertFalse(adapter.isRewardedVideoAvailable());
        assertFalse(takeEvents().contains("onVideoAvailabilityChanged true"));
    }

    @Test
    public void rewardedVideoFetchErrorLeavesNothingToShow() {
        // A whitespace-only ad space makes the fetch fail. The show that follows then fails with
        // "No ads to show", and no idle is needed for that event.
        config.setAdSpace(" ");
        adapter.initRewardedVideo(activity, "APP", "user");
        idle();
        assertFalse(adapter.isRewardedVideoAvailable());
        adapter.showRewardedVideo("Bonus");
        assertEquals(Arrays.asList("onRewardedVideoShowFail Rewarded Video Show Fail - No ads to show"), takeEvents());

        adapter.release(activity);
        // After release, showing reports nothing at all.
        adapter.showRewardedVideo("Bonus");
        assertTrue(events.isEmpty());
    }

    @Test
    public void interstitialInitsLoadsShowsAndCloses() {
        adapter.initInterstitial(activity, "APP", "user");
        idle();
        adapter.loadInterstitial();
        idle();
        assertTrue(adapter.isInterstitialReady());
        FlurryAdInterstitial.sViewerClicks = true;
        adapter.showInterstitial("Default");
        idle();
        assertFalse(adapter.isInterstitialReady());
        // Nothing is ready after the first show, so this call fails with "No ads to show" before
        // any idle runs.
        adapter.showInterstitial("Default");
        assertEquals(Arrays.asList("onInterstitialInitSuccess", "onInterstitialReady", "onInterstitialOpen",
                "onInterstitialShowSuccess", "onInterstitialClick", "onInterstitialClose",
                "onInterstitialShowFailed Interstitial Show Fail - No ads to show"), takeEvents());
    }

    @Test
    public void interstitialFetchAndRenderErrors() {
        // A blank interstitial ad space still inits. The fetch then fails with code 4, which the
        // adapter reports as "Invalid ad unit (4)".
        settings.setInterstitialSettings("adSpace", " ");
        adapter.initInterstitial(activity, "APP", "user");
        idle();
        adapter.loadInterstitial();
        idle();
        assertEquals(Arrays.asList("onInterstitialInitSuccess", "onInterstitialLoadFailed Load Fail - Invalid ad unit (4)"),
                takeEvents());

        settings.setInterstitialSettings("adSpace", "IS_SPACE");
        adapter.initInterstitial(activity, "APP", "user");
        idle();
        adapter.loadInterstitial();
        idle();
        // Finishing the activity after load means the display finds a ready ad in a finishing
        // activity. This gives render error 3, reported as "No context (3)". Readiness is cleared
        // as soon as the show starts.
        activity.finish();
        adapter.showInterstitial("Default");
        idle();
        assertFalse(adapter.isInterstitialReady());
        assertEquals(Arrays.asList("onInterstitialInitSuccess", "onInterstitialReady",
                "onInterstitialShowFailed Interstitial Show Fail - No context (3)"), takeEvents());
    }

    @Test
    public void ageAndMappedGendersReachFlurryAgent() {
        adapter.setAge(41);
        adapter.setGender("male");
        // male must give 1 and unknown must give -1. female is never checked on its own: 0 is read
        // only after "other".
        assertEquals(1, FlurryAgent.getGender());
        adapter.setGender("unknown");
        assertEquals(-1, FlurryAgent.getGender());
        adapter.setGender("female");
        adapter.setGender("other");
        assertEquals(0, FlurryAgent.getGender());
        // The age set first survives the gender calls.
        assertEquals(41, FlurryAgent.getAge());
    }
}
