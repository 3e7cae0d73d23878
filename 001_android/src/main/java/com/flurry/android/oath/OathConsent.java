/*
 * Builds a consent value from location, limited-data-sharing and opt-out settings, all passed
 * unchanged to the ed constructor. isLICNEnabled only defers to ed.
 */
package com.flurry.android.oath;

import com.flurry.sdk.ed;

import java.util.Map;

public final class OathConsent extends ed {
    public OathConsent(boolean locationEnabled, boolean limitedDataSharingEnabled,
                       Map<String, String> optOutPreferenceMap) {
        super(locationEnabled, limitedDataSharingEnabled, optOutPreferenceMap);
    }

    @Override
    public boolean isLICNEnabled() {
        return super.isLICNEnabled();
    }
}
