// Stand-in for the analytics core's consent (com.flurry.sdk, not served).
package com.flurry.sdk;

import com.flurry.android.Consent;

import java.util.Map;

public class ed extends Consent {
    private final boolean locationEnabled;
    private final boolean limitedDataSharingEnabled;
    private final Map<String, String> optOutPreferenceMap;

    public ed(boolean locationEnabled, boolean limitedDataSharingEnabled,
              Map<String, String> optOutPreferenceMap) {
        this.locationEnabled = locationEnabled;
        this.limitedDataSharingEnabled = limitedDataSharingEnabled;
        this.optOutPreferenceMap = optOutPreferenceMap;
    }

    public boolean isLICNEnabled() {
        return locationEnabled;
    }
}
