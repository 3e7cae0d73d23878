/*
 * Singleton holder for Flurry's provider settings: the API key and ad space for each ad type, test
 * mode, and ad limits inherited from AbstractAdapterConfig. It supplies the mandatory and optional
 * key lists and the per-key checks used when settings are validated. The setters write only into
 * the rewarded-video settings, so they change what getRVApiKey, getRVAdSpace and isEnabledTestMode
 * return but not the interstitial getters.
 */
package com.supersonic.adapters.flurry;

import android.text.TextUtils;

import com.supersonic.mediationsdk.config.AbstractAdapterConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Singleton Config Instance for Flurry Parameters
 */
public class FlurryConfig extends AbstractAdapterConfig {

    private static FlurryConfig mInstance;

    // Provider name and setting keys
    private final String PROVIDER_NAME = "Flurry";
    private final String KEY_API_KEY = "apiKey";
    /**
     * Package-visible and static so that the adapter can name this key in its check before a show.
     */
    final static String KEY_AD_SPACE = "adSpace";
    private final String KEY_TEST_MODE = "testMode";

    // Private Ctor
    private FlurryConfig() {
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public synchronized static FlurryConfig getConfigObj() {
        if (mInstance == null) {
            mInstance = new FlurryConfig();
        }
        return mInstance;
    }

    public String getRVApiKey() {
        // optString yields an empty string when the key is absent, and that empty value reaches
        // the adapter's init and log.
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_API_KEY);
    }

    public String getISApiKey() {
        return mProviderSettings.getInterstitialSettings().optString(KEY_API_KEY);
    }

    public String getRVAdSpace() {
        return mProviderSettings.getRewardedVideoSettings().optString(KEY_AD_SPACE);
    }

    public String getISAdSpace() {
        return mProviderSettings.getInterstitialSettings().optString(KEY_AD_SPACE);
    }

    public boolean isEnabledTestMode() {
        // Test mode is read from the rewarded-video settings only. An empty value gives false, and
        // otherwise Boolean.valueOf gives true only for "true" in any letter case.
        String testMode = mProviderSettings.getRewardedVideoSettings().optString(KEY_TEST_MODE);
        if (TextUtils.isEmpty(testMode)) {
            return false;
        } else {
            return Boolean.valueOf(testMode);
        }
    }

    /**
     * Package-private wrappers that expose the inherited limits to the adapter.
     */
    int getMaxVideos() {
        return getMaxVideosToPresent();
    }

    int getMaxRVAdsPerIteration() {
        return getMaxRVAdsPerIterationToPresent();
    }

    int getMaxISAdsPerIteration() {
        return getMaxISAdsPerIterationToPresent();
    }

    public void setApiKey(String apiKey) {
        // Each setter stores its value under the rewarded-video settings; setTestMode stores the
        // boolean as "true" or "false".
        mProviderSettings.setRewardedVideoSettings(KEY_API_KEY, apiKey);
    }

    public void setAdSpace(String adSpace) {
        mProviderSettings.setRewardedVideoSettings(KEY_AD_SPACE, adSpace);
    }

    public void setTestMode(boolean testMode) {
        mProviderSettings.setRewardedVideoSettings(KEY_TEST_MODE, String.valueOf(testMode));
    }

    protected String getProviderName() {
        return PROVIDER_NAME;
    }

    /**
     * A new list is built on each call, so callers may change it freely.
     */
    protected ArrayList<String> initializeMandatoryFields() {
        ArrayList<String> mandatoryKeys = new ArrayList<String>();
        mandatoryKeys.add(KEY_API_KEY);
        mandatoryKeys.add(KEY_AD_SPACE);
        return mandatoryKeys;
    }

    protected ArrayList<String> initializeOptionalFields() {
        ArrayList<String> optionalKeys = new ArrayList<String>();
        // Only maxAdsPerSession and testMode get value checks in validateOptionalField; the other
        // two keys are listed but not checked.
        optionalKeys.add("maxAdsPerSession");
        optionalKeys.add("maxAdsPerIteration");
        optionalKeys.add(KEY_TEST_MODE);
        optionalKeys.add("requestUrl");
        return optionalKeys;
    }

    protected void validateOptionalField(JSONObject adapterSettings, String key,
                                         ConfigValidationResult validationResult) {
        try {
            if ("maxAdsPerSession".equals(key)) {
                // optInt returns 0 for a missing or non-numeric value, and that 0 is what
                // validateMaxVideos checks.
                int maxVideos = adapterSettings.optInt(key);
                this.validateMaxVideos(maxVideos, validationResult);
            } else if (KEY_TEST_MODE.equals(key)) {
                String testMode = adapterSettings.optString(key);
                this.validateTestMode(testMode, validationResult);
            }
        } catch (Throwable e) {
            validationResult
                    .setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), null));
        }
    }

    protected void validateMandatoryField(JSONObject adapterSettings, String key,
                                          ConfigValidationResult validationResult) {
        try {
            // Both mandatory keys are read as strings; a missing key reaches the non-empty check
            // as optString's default.
            String value = adapterSettings.optString(key);
            if (KEY_API_KEY.equals(key)) {
                validateApiKey(value, validationResult);
            } else if (KEY_AD_SPACE.equals(key)) {
                validateAdSpace(value, validationResult);
            }
        } catch (Throwable e) {
            validationResult
                    .setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), null));
        }
    }

    /**
     * No checks across fields; each key is validated on its own.
     */
    protected void adapterPostValidation(JSONObject adapterSettings,
                                         ConfigValidationResult validationResult) {
    }

    private void validateTestMode(String testMode, ConfigValidationResult validationResult) {
        validateBoolean(KEY_TEST_MODE, testMode, validationResult);
    }

    private void validateApiKey(String apiKey, ConfigValidationResult validationResult) {
        validateNonEmptyString(KEY_API_KEY, apiKey, validationResult);
    }

    private void validateAdSpace(String adSpace, ConfigValidationResult validationResult) {
        validateNonEmptyString(KEY_AD_SPACE, adSpace, validationResult);
    }
}
