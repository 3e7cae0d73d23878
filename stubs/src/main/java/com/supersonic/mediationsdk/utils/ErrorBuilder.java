// Stand-in for the mediation host's error texts (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.utils;

public class ErrorBuilder {
    public static String buildInvalidKeyValueError(String key, String providerName, String reason) {
        return providerName + " - invalid value for " + key + (reason == null ? "" : ": " + reason);
    }

    public static String buildNoAdsToShowError(String adUnit) {
        return adUnit + " Show Fail - No ads to show";
    }

    public static String buildLoadFailedError(String description) {
        return "Load Fail - " + description;
    }

    public static String buildShowFailedError(String adUnit, String description) {
        return adUnit + " Show Fail - " + description;
    }
}
