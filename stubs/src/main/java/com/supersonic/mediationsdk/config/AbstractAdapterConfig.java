// Stand-in for the mediation host's adapter config base (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.config;

import android.text.TextUtils;

import com.supersonic.mediationsdk.model.ProviderSettings;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import org.json.JSONObject;

import java.util.ArrayList;

public abstract class AbstractAdapterConfig {
    private static final String KEY_MAX_ADS_PER_SESSION = "maxAdsPerSession";
    private static final String KEY_MAX_ADS_PER_ITERATION = "maxAdsPerIteration";

    /** The provider settings the host hands in. */
    public final ProviderSettings mProviderSettings = new ProviderSettings();

    protected abstract String getProviderName();

    protected abstract ArrayList<String> initializeMandatoryFields();

    protected abstract ArrayList<String> initializeOptionalFields();

    protected abstract void validateMandatoryField(JSONObject adapterSettings, String key,
                                                   ConfigValidationResult validationResult);

    protected abstract void validateOptionalField(JSONObject adapterSettings, String key,
                                                  ConfigValidationResult validationResult);

    protected abstract void adapterPostValidation(JSONObject adapterSettings,
                                                  ConfigValidationResult validationResult);

    public ConfigValidationResult isRVConfigValid() {
        return validate(mProviderSettings.getRewardedVideoSettings());
    }

    public ConfigValidationResult isISConfigValid() {
        return validate(mProviderSettings.getInterstitialSettings());
    }

    /** Mandatory keys must be present and pass their check; optional ones are checked when present. */
    private ConfigValidationResult validate(JSONObject settings) {
        ConfigValidationResult result = new ConfigValidationResult();
        for (String key : initializeMandatoryFields()) {
            if (settings.has(key)) {
                validateMandatoryField(settings, key, result);
            } else {
                result.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), "missing"));
            }
        }
        validateOptionalKeys(settings, initializeOptionalFields(), result);
        if (result.isValid()) {
            adapterPostValidation(settings, result);
        }
        return result;
    }

    /** Checks those of the given keys that the rewarded-video settings hold. */
    public ConfigValidationResult validateOptionalKeys(ArrayList<String> keys) {
        ConfigValidationResult result = new ConfigValidationResult();
        validateOptionalKeys(mProviderSettings.getRewardedVideoSettings(), keys, result);
        return result;
    }

    private void validateOptionalKeys(JSONObject settings, ArrayList<String> keys, ConfigValidationResult result) {
        for (String key : keys) {
            if (settings.has(key)) {
                validateOptionalField(settings, key, result);
            }
        }
    }

    protected void validateNonEmptyString(String key, String value, ConfigValidationResult validationResult) {
        if (TextUtils.isEmpty(value)) {
            validationResult.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), "empty"));
        }
    }

    protected void validateBoolean(String key, String value, ConfigValidationResult validationResult) {
        if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
            validationResult.setInvalid(ErrorBuilder.buildInvalidKeyValueError(key, getProviderName(), "not a boolean"));
        }
    }

    protected void validateMaxVideos(int maxVideos, ConfigValidationResult validationResult) {
        if (maxVideos < 1) {
            validationResult.setInvalid(ErrorBuilder.buildInvalidKeyValueError(KEY_MAX_ADS_PER_SESSION,
                    getProviderName(), "less than 1"));
        }
    }

    /** The caps; a cap that is not set is no cap. */
    protected int getMaxVideosToPresent() {
        return mProviderSettings.getRewardedVideoSettings().optInt(KEY_MAX_ADS_PER_SESSION, Integer.MAX_VALUE);
    }

    protected int getMaxRVAdsPerIterationToPresent() {
        return mProviderSettings.getRewardedVideoSettings().optInt(KEY_MAX_ADS_PER_ITERATION, Integer.MAX_VALUE);
    }

    protected int getMaxISAdsPerIterationToPresent() {
        return mProviderSettings.getInterstitialSettings().optInt(KEY_MAX_ADS_PER_ITERATION, Integer.MAX_VALUE);
    }
}
