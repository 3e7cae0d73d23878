/*
 * Drives FlurryAdapter once under Robolectric, as a mediation host would, and prints each listener
 * callback instead of asserting it. Settings go into the FlurryConfig object first. The rewarded
 * video then runs init and show, and the interstitial runs init, load and show. The main looper is
 * idled after each step so that posted callbacks run. Age and gender are set last and read back
 * from FlurryAgent.
 */
package com.supersonic.adapters.flurry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

/**
 * Drives the adapter part as the mediation host would: run with mvn -q test -Dtest=AdapterExample.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One proxy serves both listener interfaces. It prints the method name plus the first
        // argument unless that argument is the adapter, e.g. "callback: onVideoAvailabilityChanged
        // true".
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardedVideoManagerListener.class, InterstitialManagerListener.class},
                (proxy, method, args) -> {
                    System.out.println("callback: " + method.getName()
                            + (args[0] instanceof AbstractAdapter ? "" : " " + args[0]));
                    return null;
                });

        FlurryConfig config = FlurryConfig.getConfigObj();
        config.setApiKey("EXAMPLE_API_KEY");
        config.setAdSpace("EXAMPLE_RV_SPACE");
        config.mProviderSettings.setRewardedVideoSettings("maxAdsPerSession", 3);
        // The interstitial key and space live in the interstitial settings. The rewarded ones set
        // above are what getRVApiKey and getRVAdSpace return in FlurryAdapterTest.
        config.mProviderSettings.setInterstitialSettings("apiKey", "EXAMPLE_API_KEY");
        config.mProviderSettings.setInterstitialSettings("adSpace", "EXAMPLE_IS_SPACE");

        FlurryAdapter adapter = FlurryAdapter.getInstance("Flurry", "");
        adapter.mRewardedVideoConfig.addRewardedVideoPlacement(new Placement("DefaultRewardedVideo", "Coins", 10));
        adapter.setRewardedVideoListener((RewardedVideoManagerListener) listener);
        adapter.initRewardedVideo(activity, "EXAMPLE_APP_KEY", "example_user");
        // Callbacks are posted to the main looper, which Robolectric runs only when idled. Without
        // this, availability would be read before any callback ran.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("isRewardedVideoAvailable: " + adapter.isRewardedVideoAvailable());
        adapter.showRewardedVideo("DefaultRewardedVideo");
        shadowOf(Looper.getMainLooper()).idle();

        adapter.setInterstitialListener((InterstitialManagerListener) listener);
        adapter.initInterstitial(activity, "EXAMPLE_APP_KEY", "example_user");
        shadowOf(Looper.getMainLooper()).idle();
        adapter.loadInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // Set before showInterstitial so the displayed ad reports a click ahead of its close.
        FlurryAdInterstitial.sViewerClicks = true;
        adapter.showInterstitial("DefaultInterstitial");
        shadowOf(Looper.getMainLooper()).idle();

        adapter.setAge(30);
        adapter.setGender("female");
        System.out.println("FlurryAgent age: " + FlurryAgent.getAge() + ", gender: " + FlurryAgent.getGender());
    }
}
