// Stand-in for the analytics core's origin attributions (com.flurry.sdk, not served).
package com.flurry.sdk;

import java.util.HashMap;
import java.util.Map;

public final class ax {
    /** Origin name to its parameters. */
    public final Map<String, Map<String, String>> b = new HashMap<>();

    public void a(String originName, Map<String, String> parameters) {
        b.put(originName, parameters);
    }
}
