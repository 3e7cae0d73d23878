// Stand-in for the mediation host's logger (com.supersonic.mediationsdk, not served): writes through android.util.Log.
package com.supersonic.mediationsdk.logger;

import android.util.Log;

public class SupersonicLogger {
    public enum SupersonicTag {
        ADAPTER_API, INTERNAL
    }

    /** Level 3 and above is an error, lower levels are information. */
    public void log(SupersonicTag tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : Log.INFO, tag.name(), message);
    }
}
