// Stand-in for the mediation host's config validation result (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.config;

public class ConfigValidationResult {
    private String mError;

    /** Keeps the first error. */
    public void setInvalid(String error) {
        if (mError == null) {
            mError = error;
        }
    }

    public boolean isValid() {
        return mError == null;
    }

    public String getError() {
        return mError;
    }
}
