// Stand-in for the analytics core's consent (com.flurry.sdk, not served).
package com.flurry.sdk;

import com.flurry.android.Consent;

import java.util.Map;

public class ed extends Consent {
    private final boolean a;
    private final boolean b;
    private final Map<String, String> c;

    public ed(boolean locationEnabled, boolean limitedDataSharingEnabled,
              Map<String, String> optOutPreferenceMap) {
        a = locationEnabled;
        b = limitedDataSharingEnabled;
        c = optOutPreferenceMap;
    }

    public boolean isLICNEnabled() {
        return a;
    }
}
