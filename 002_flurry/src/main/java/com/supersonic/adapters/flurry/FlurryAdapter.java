/*
 * Adapts Flurry's interstitial ad object to the Supersonic mediation SDK so that it serves both
 * rewarded video and interstitial ads, each through its own FlurryAdInterstitial instance. The
 * adapter is a lazily created singleton. Its private init posts to the UI thread, starts the
 * Flurry agent once, and then either reports interstitial init success or creates the
 * rewarded-video ad and starts fetching it. Flurry callbacks are routed by comparing the ad
 * argument with the two held instances, and they become manager listener calls. Show, availability
 * checks and callbacks share a RewardedVideoHelper that holds availability, the show count and the
 * current placement name.
 */
package com.supersonic.adapters.flurry;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;
import com.supersonic.mediationsdk.utils.RewardedVideoHelper;

import java.util.ArrayList;

/**
 * Registers itself as the listener on each FlurryAdInterstitial it creates, so one set of callback
 * methods serves both ad types and has to tell them apart by instance.
 */
class FlurryAdapter extends AbstractAdapter implements FlurryAdInterstitialListener {

    private final String VERSION = "2.0.3";
    private final String CORE_SDK_VERSION = "6.3.1";

    // Flurry Rewarded Video Parameters
    private FlurryAdInterstitial mFlurryRewardedVideo = null;
    /**
     * Null until setRewardedVideoListener is called and cleared again by release; every use is
     * guarded by a null check, so rewarded-video callbacks are silently skipped while it is null.
     */
    private RewardedVideoManagerListener mRewardedVideoManager;
    /**
     * Shared by initRewardedVideo, showRewardedVideo, isRewardedVideoAvailable and the callbacks,
     * so availability and counts stay consistent across them.
     */
    private RewardedVideoHelper mRewardedVideoHelper;
    /**
     * Kept after init so that onClose can build a replacement rewarded-video ad for the same ad
     * space.
     */
    private String mRVAdSpace;

    // Flurry Interstitial Parameters
    private FlurryAdInterstitial mFlurryInterstitial = null;
    private InterstitialManagerListener mInterstitialManager;
    private String mISAdSpace;
    /**
     * Makes sure FlurryAgent.init runs only once, whichever ad type initializes first.
     */
    private Boolean mAlreadyInitiated = false;

    /**
     * Saved by init; loadInterstitial and onClose use it to construct new ad objects.
     */
    private Activity mActivity;

    private static FlurryAdapter mInstance;

    // Get Singleton Adapter Instance
    public static FlurryAdapter getInstance(String providerName, String providerUrl) {
        // The provider name and URL from the first call fix the instance, and arguments passed on
        // later calls are ignored.
        if (mInstance == null) {
            mInstance = new FlurryAdapter(providerName, providerUrl);
        }
        return mInstance;
    }

    private FlurryAdapter(String providerName, String providerUrl) {
        super(providerName, providerUrl);
        // The helper is created once per adapter and is reset each time initRewardedVideo runs.
        mRewardedVideoHelper = new RewardedVideoHelper();
    }

    // Return max number of rewarded video callbacks per iteration from Adapter Config
    public int getMaxRVAdsPerIteration() {
        return FlurryConfig.getConfigObj().getMaxRVAdsPerIteration();
    }

    // Return max number of interstitial callbacks per iteration from Adapter Config
    public int getMaxISAdsPerIteration() {
        return FlurryConfig.getConfigObj().getMaxISAdsPerIteration();
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    @Override
    public void release(Activity activity) {
        // Only the rewarded-video listener is dropped; the interstitial listener and both ad
        // objects stay in place.
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":release()", 1);
        mRewardedVideoManager = null;
    }

    @Override
    public void onResume(Activity activity) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":onResume()", 1);
    }

    @Override
    public void onPause(Activity activity) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":onPause()", 1);
    }

    @Override
    public void setAge(int age) {
        FlurryAgent.setAge(age);
    }

    @Override
    public void setGender(String gender) {
        // Maps the gender strings to Flurry byte codes: male is 1, female is 0, unknown is -1. Any
        // other value, null included, leaves Flurry's gender unchanged, because equals is called
        // on the literal.
        if ("male".equals(gender)) {
            FlurryAgent.setGender((byte) 1);
        } else if ("female".equals(gender)) {
            FlurryAgent.setGender((byte) 0);
        } else if ("unknown".equals(gender)) {
            FlurryAgent.setGender((byte) -1);
        }
    }

    /**
     * No-op: segments are not forwarded to Flurry.
     */
    @Override
    public void setMediationSegment(String segment) {
    }

    // Init Adapter
    private void init(final Activity activity, final String userId, final String type, final String apiKey,
                      final String rvAdSpace, final String isAdSpace) {
        // Stored synchronously, before the UI-thread work, so it is already set when that work is
        // queued.
        mActivity = activity;
        // The rest runs later on the UI thread, so callers return before the agent is initialized
        // or the timers are cancelled.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (mAlreadyInitiated) {
                    // The second ad type to initialize skips this block, so FlurryAgent keeps the
                    // API key and user id from the first init call.
                    if (!mAlreadyInitiated) {
                        FlurryAgent.init(activity, apiKey);
                        FlurryAgent.setUserId(userId);
                        mAlreadyInitiated = true;
                    }

                    // The type string picks the branch; any value other than "IS" or "RV" only
                    // initializes the agent.
                    if (type.equals("IS")) {

                        mISAdSpace = isAdSpace;

                        // Cancel IS init timer
                        cancelISInitTimer();

                        if (mInterstitialManager != null) {
                            mInterstitialManager.onInterstitialInitSuccess(FlurryAdapter.this);
                        }
                    } else if (type.equals("RV")) {

                        // Init Rewarded Video
                        mRVAdSpace = rvAdSpace;
                        // The rewarded-video ad is created and fetched straight away, and the
                        // fetch result comes back through onFetched or onError.
                        mFlurryRewardedVideo = new FlurryAdInterstitial(activity, rvAdSpace);
                        mFlurryRewardedVideo.setListener(FlurryAdapter.this);

                        // Cancel RV init timer
                        cancelRVTimer();

                        // Start fetching ad
                        mFlurryRewardedVideo.fetchAd();
                    }
                }
            }
        });
    }

    @Override
    public void setRewardedVideoListener(RewardedVideoManagerListener manager) {
        mRewardedVideoManager = manager;
    }

    @Override
    public void initRewardedVideo(Activity activity, String appKey, String userId) {

        // Reset RV helper
        mRewardedVideoHelper.reset();
        mRewardedVideoHelper.setMaxVideo(FlurryConfig.getConfigObj().getMaxVideos());

        ConfigValidationResult validationResult =
                validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(FlurryConfig.getConfigObj(), mRewardedVideoManager);
        // For invalid settings the validation helper has already reported to the manager, so no
        // timer is started and no init is done.
        if (!validationResult.isValid()) {
            return;
        }

        // Set RV init timer
        startRVTimer(mRewardedVideoManager);

        // Init flurry RV
        String apiKey = FlurryConfig.getConfigObj().getRVApiKey();
        String adSpace = FlurryConfig.getConfigObj().getRVAdSpace();
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId + " , apiKey:" + apiKey + " , RVadSpace:" + adSpace + ")", 1);
        // Passes null for the interstitial ad space; only the rewarded-video ad space is used on
        // this path.
        init(activity, userId, "RV", apiKey, adSpace, null);
    }

    /**
     * The overload without a placement does nothing; showing goes through
     * showRewardedVideo(String).
     */
    public void showRewardedVideo() {
    }

    @Override
    public void showRewardedVideo(String placementId) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":showRewardedVideo(placement:" + placementId + ")", 1);

        // Remembered so that onVideoCompleted can look up the reward placement by this name.
        mRewardedVideoHelper.setPlacementName(placementId);

        boolean notifyCB = false;

        if (mFlurryRewardedVideo != null && mFlurryRewardedVideo.isReady()) {
            ArrayList<String> validateBeforeShow = new ArrayList<String>();
            validateBeforeShow.add(FlurryConfig.KEY_AD_SPACE);
            // Checks the ad space key of the config again right before display; the outcome of
            // display arrives later through onDisplay or onError.
            FlurryConfig.getConfigObj().validateOptionalKeys(validateBeforeShow);

            // The show is counted once, in onDisplay.
            mFlurryRewardedVideo.displayAd();

        } else {
            // No ready ad: the helper is marked unavailable, and its return value decides whether
            // an availability change is reported below, after the show failure.
            notifyCB = mRewardedVideoHelper.setVideoAvailability(false);
            // notify Show Fail
            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoShowFail(ErrorBuilder.buildNoAdsToShowError("Rewarded Video"), this);
            }
        }

        // If the show failed, notify AvailabilityChanged
        if (notifyCB && mRewardedVideoManager != null) {
            mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
        }
    }

    @Override
    public synchronized boolean isRewardedVideoAvailable() {
        // Live readiness is pushed into the helper first, and the helper's value is what gets
        // returned, the same value the availability callbacks report.
        boolean available = mFlurryRewardedVideo != null && mFlurryRewardedVideo.isReady();
        mRewardedVideoHelper.setVideoAvailability(available);
        boolean isVideoAvailable = mRewardedVideoHelper.isVideoAvailable();
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":isRewardedVideoAvailable():" + isVideoAvailable, 1);
        return isVideoAvailable;
    }

    @Override
    public void setInterstitialListener(InterstitialManagerListener manager) {
        mInterstitialManager = manager;
    }

    @Override
    public void initInterstitial(Activity activity, String appKey, String userId) {

        ConfigValidationResult validationISResult = validateConfigBeforeInitAndCallInitFailForInvalid(FlurryConfig.getConfigObj(), mInterstitialManager);
        // For invalid settings the validation helper has already reported init failure to the
        // interstitial manager.
        if (!validationISResult.isValid()) {
            return;
        }

        // Set IS init timer
        startISInitTimer(mInterstitialManager);

        // Init flurry IS
        String apiKey = FlurryConfig.getConfigObj().getISApiKey();
        String adSpace = FlurryConfig.getConfigObj().getISAdSpace();
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":init(userId:" + userId + " , apiKey:" + apiKey + " , ISadSpace:" + adSpace + ")", 1);
        // Passes null for the rewarded-video ad space; only the interstitial ad space is used on
        // this path.
        init(activity, userId, "IS", apiKey, null, adSpace);
    }

    @Override
    public void loadInterstitial() {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":loadInterstitial", 1);

        // Set IS load timer
        startISLoadTimer(mInterstitialManager);

        // Any earlier interstitial is destroyed before a new one replaces it, so only one is held
        // at a time.
        if (mFlurryInterstitial != null) {
            mFlurryInterstitial.destroy();
            mFlurryInterstitial = null;
        }
        // Uses the activity and ad space set by init; both are still null if initInterstitial's
        // UI-thread runnable has not run yet.
        mFlurryInterstitial = new FlurryAdInterstitial(mActivity, mISAdSpace);
        mFlurryInterstitial.setListener(this);
        mFlurryInterstitial.fetchAd();
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void showInterstitial(String placementId) {
        log(SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placementName:" + placementId + ")", 1);
        // Without a ready ad the manager gets a no-ads show failure and no display is attempted.
        if ((mFlurryInterstitial != null) && (mFlurryInterstitial.isReady())) {
            mFlurryInterstitial.displayAd();
        } else if (mInterstitialManager != null) {
            mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildNoAdsToShowError("Interstitial"), this);
        }
    }

    @Override
    public boolean isInterstitialReady() {
        return mFlurryInterstitial != null && mFlurryInterstitial.isReady();
    }

    @Override
    /**
     * This method gets called when an ad has been retrieved and is ready to be rendered.
     */
    public void onFetched(FlurryAdInterstitial ad) {
        // Routes by instance: for rewarded video it reports availability only when the helper
        // flags a change; for interstitial it stops the load timer and reports ready.
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onFetched ; adSpace: " + ad.getAdSpace(), 1);
        // RV - update availability
        if (ad.equals(mFlurryRewardedVideo)) {
            boolean availabilityChanged = mRewardedVideoHelper.setVideoAvailability(true);
            if (availabilityChanged && mRewardedVideoManager != null) {
                // Notify Availability Changed
                mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
            }
        }
        // IS - Notify interstitialOnReady
        else if (ad.equals(mFlurryInterstitial)) {
            cancelISLoadTimer();
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialReady(this);
            }
        }
    }

    @Override
    /**Called when an ad is rendered to the user.*/
    public void onRendered(FlurryAdInterstitial ad) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onRendered ; adSpace: " + ad.getAdSpace(), 1);
    }

    @Override
    /**Called when an ad is displayed to the user.*/
    public void onDisplay(FlurryAdInterstitial ad) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onDisplay ; adSpace: " + ad.getAdSpace(), 1);
        // RV - notify Open, VideoStart, Availability Changed
        if (ad.equals(mFlurryRewardedVideo)) {
            // The show is counted here rather than in showRewardedVideo. An availability callback
            // is sent only if counting or marking unavailable signals a change.
            boolean notifyCB = mRewardedVideoHelper.increaseCurrentVideo();
            notifyCB = notifyCB || mRewardedVideoHelper.setVideoAvailability(false);
            if (mRewardedVideoManager != null) {
                // The order the manager sees is opened, then video start, then any availability
                // change.
                mRewardedVideoManager.onRewardedVideoAdOpened(this);
                mRewardedVideoManager.onVideoStart(this);
                if (notifyCB) {
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        }
        // IS - notify Open, Show Success
        else if (ad.equals(mFlurryInterstitial)) {
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialOpen(this);
                mInterstitialManager.onInterstitialShowSuccess(this);
            }
        }
    }

    @Override
    /**Called when a user wants to close the current overlay.*/
    public void onClose(FlurryAdInterstitial ad) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onClose ; adSpace: " + ad.getAdSpace(), 1);
        // RV - recreate FlurryInterstitial and notify CloseListener
        if (ad.equals(mFlurryRewardedVideo)) {
            // A closed rewarded-video ad is destroyed and a new one is fetched at once for the
            // stored ad space, so the next show can have an ad; the close is reported after the
            // fetch starts.
            if (mFlurryRewardedVideo != null) {
                mFlurryRewardedVideo.destroy();
                mFlurryRewardedVideo = null;
            }
            mFlurryRewardedVideo = new FlurryAdInterstitial(mActivity, mRVAdSpace);
            mFlurryRewardedVideo.setListener(this);
            mFlurryRewardedVideo.fetchAd();

            if (mRewardedVideoManager != null) {
                mRewardedVideoManager.onRewardedVideoAdClosed(this);
            }
        }
        // IS - destroy FlurryInterstitial and notify CloseListener
        else if (ad.equals(mFlurryInterstitial)) {
            // A closed interstitial is destroyed without a refetch; another needs a new
            // loadInterstitial call.
            if (mFlurryInterstitial != null) {
                mFlurryInterstitial.destroy();
                mFlurryInterstitial = null;
            }
            if (mInterstitialManager != null) {
                mInterstitialManager.onInterstitialClose(this);
            }
        }
    }

    @Override
    /**Called if the user click an ad that results in them leaving the application.*/
    public void onAppExit(FlurryAdInterstitial ad) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onAppExit ; adSpace: " + ad.getAdSpace(), 1);
    }

    @Override
    /**Called if the user clicked on the ad.*/
    public void onClicked(FlurryAdInterstitial ad) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onClicked ; adSpace: " + ad.getAdSpace(), 1);
        // IS - Notify Click
        if ((ad.equals(mFlurryInterstitial)) && (mInterstitialManager != null)) {
            mInterstitialManager.onInterstitialClick(this);
        }
    }

    @Override
    /**Called when a video ad has completed and the user should be rewarded.*/
    public void onVideoCompleted(FlurryAdInterstitial ad) {
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onVideoCompleted ; adSpace: " + ad.getAdSpace(), 1);
        // RV - notify Video End and Reward
        if (ad.equals(mFlurryRewardedVideo) && mRewardedVideoManager != null) {
            mRewardedVideoManager.onVideoEnd(this);

            Placement placement = mRewardedVideoConfig.getRewardedVideoPlacement(mRewardedVideoHelper.getPlacementName());
            mRewardedVideoManager.onRewardedVideoAdRewarded(placement, this);
        }
    }

    @Override
    /**Called if there was a problem when an ad was fetched or rendered.*/
    public void onError(FlurryAdInterstitial ad, FlurryAdErrorType type, int errorCode) {
        // convert error code to error string
        String errorDesc = getErrorString(errorCode) + " (" + errorCode + ")";
        SupersonicLoggerManager.getLogger().log(SupersonicTag.INTERNAL, "onError ; adSpace: " + ad.getAdSpace() + " ; error: " + type.toString() + " - " +
                errorDesc, 1);

        // RV - fetch failed - update availability
        if (ad.equals(mFlurryRewardedVideo)) {
            // Only fetch errors change rewarded-video availability; render errors are just logged.
            if (FlurryAdErrorType.FETCH.equals(type)) {
                boolean availabilityChanged = mRewardedVideoHelper.setVideoAvailability(false);
                if (availabilityChanged && mRewardedVideoManager != null) {
                    // Notify Availability Changed
                    mRewardedVideoManager.onVideoAvailabilityChanged(mRewardedVideoHelper.isVideoAvailable(), this);
                }
            }
        }
        // IS - fetch failed or render failed
        else if (ad.equals(mFlurryInterstitial)) {
            if (FlurryAdErrorType.FETCH.equals(type)) {
                // A failed fetch ends the pending load, so the load timer is cancelled before load
                // failure is reported.
                cancelISLoadTimer();
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError(errorDesc), this);
                }
            } else if (FlurryAdErrorType.RENDER.equals(type)) {
                // A render failure destroys the interstitial without refetching, then reports a
                // show failure with the error text.
                if (mFlurryInterstitial != null) {
                    mFlurryInterstitial.destroy();
                    mFlurryInterstitial = null;
                }
                if (mInterstitialManager != null) {
                    mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildShowFailedError("Interstitial", errorDesc), this);
                }
            }
        }
    }

    /**
     * Convert Flurry error code to error description
     *
     * @param errorCode
     * @return error description
     */
    private String getErrorString(int errorCode) {
        // Any code not listed, such as 5, maps to "Unknown error".
        switch (errorCode) {
            case 1:
                return "No network connectivity";
            case 2:
                return "Missing ad controller";
            case 3:
                return "No context";
            case 4:
                return "Invalid ad unit";
            case 17:
                return "Ad not ready";
            case 18:
                return "Wrong orientation";
            case 19:
                return "No view group";
            case 20:
                return "Ad was unfilled";
            case 21:
                return "Incorrect class for ad space";
            case 22:
                return "Device locked";
            default:
                return "Unknown error";
        }
    }
}
