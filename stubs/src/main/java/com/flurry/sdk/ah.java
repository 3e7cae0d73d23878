// Stand-in for the analytics core's ID state (com.flurry.sdk, not served).
package com.flurry.sdk;

import java.util.EnumMap;
import java.util.Map;

public final class ah {
    /** Ad tracking enabled: no device service here limits it. */
    public boolean b = true;
    private final Map<aj, String> ids = new EnumMap<>(aj.class);

    public Map<aj, String> a() {
        return ids;
    }
}
