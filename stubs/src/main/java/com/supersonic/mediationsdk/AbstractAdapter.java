// Stand-in for the mediation host's adapter base (com.supersonic.mediationsdk, not served).
// It validates the config before init and runs the init and load timers on the main looper.
package com.supersonic.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger.SupersonicTag;
import com.supersonic.mediationsdk.logger.SupersonicLoggerManager;
import com.supersonic.mediationsdk.model.RewardedVideoConfigurations;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

public abstract class AbstractAdapter {
    private static final long TIMEOUT_MILLIS = 60000;

    private final String mProviderName;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRVTimer;
    private Runnable mISInitTimer;
    private Runnable mISLoadTimer;

    /** The host's rewarded-video placements. */
    public final RewardedVideoConfigurations mRewardedVideoConfig = new RewardedVideoConfigurations();

    public AbstractAdapter(String providerName, String providerUrl) {
        mProviderName = providerName;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public abstract String getVersion();

    public abstract String getCoreSDKVersion();

    public abstract void release(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void setAge(int age);

    public abstract void setGender(String gender);

    public abstract void setMediationSegment(String segment);

    public abstract void setRewardedVideoListener(RewardedVideoManagerListener manager);

    public abstract void initRewardedVideo(Activity activity, String appKey, String userId);

    public abstract void showRewardedVideo(String placementId);

    public abstract boolean isRewardedVideoAvailable();

    public abstract void setInterstitialListener(InterstitialManagerListener manager);

    public abstract void initInterstitial(Activity activity, String appKey, String userId);

    public abstract void loadInterstitial();

    public abstract void showInterstitial();

    public abstract void showInterstitial(String placementId);

    public abstract boolean isInterstitialReady();

    protected void log(SupersonicTag tag, String message, int level) {
        SupersonicLoggerManager.getLogger().log(tag, message, level);
    }

    protected ConfigValidationResult validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(
            AbstractAdapterConfig config, RewardedVideoManagerListener listener) {
        ConfigValidationResult result = config.isRVConfigValid();
        if (!result.isValid()) {
            log(SupersonicTag.ADAPTER_API, mProviderName + ": " + result.getError(), 3);
            if (listener != null) {
                listener.onVideoAvailabilityChanged(false, this);
            }
        }
        return result;
    }

    protected ConfigValidationResult validateConfigBeforeInitAndCallInitFailForInvalid(
            AbstractAdapterConfig config, InterstitialManagerListener listener) {
        ConfigValidationResult result = config.isISConfigValid();
        if (!result.isValid()) {
            log(SupersonicTag.ADAPTER_API, mProviderName + ": " + result.getError(), 3);
            if (listener != null) {
                listener.onInterstitialInitFail(result.getError(), this);
            }
        }
        return result;
    }

    protected void startRVTimer(final RewardedVideoManagerListener listener) {
        cancelRVTimer();
        mRVTimer = schedule(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAvailabilityChanged(false, AbstractAdapter.this);
                }
            }
        });
    }

    protected void cancelRVTimer() {
        mHandler.removeCallbacks(mRVTimer);
    }

    protected void startISInitTimer(final InterstitialManagerListener listener) {
        cancelISInitTimer();
        mISInitTimer = schedule(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialInitFail(mProviderName + " - init timeout", AbstractAdapter.this);
                }
            }
        });
    }

    protected void cancelISInitTimer() {
        mHandler.removeCallbacks(mISInitTimer);
    }

    protected void startISLoadTimer(final InterstitialManagerListener listener) {
        cancelISLoadTimer();
        mISLoadTimer = schedule(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError("timeout"), AbstractAdapter.this);
                }
            }
        });
    }

    protected void cancelISLoadTimer() {
        mHandler.removeCallbacks(mISLoadTimer);
    }

    private Runnable schedule(Runnable onTimeout) {
        mHandler.postDelayed(onTimeout, TIMEOUT_MILLIS);
        return onTimeout;
    }
}
