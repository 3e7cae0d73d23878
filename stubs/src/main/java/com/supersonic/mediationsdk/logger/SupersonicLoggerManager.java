// Stand-in for the mediation host's logger access (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.logger;

public class SupersonicLoggerManager {
    private static final SupersonicLogger sLogger = new SupersonicLogger();

    public static SupersonicLogger getLogger() {
        return sLogger;
    }
}
