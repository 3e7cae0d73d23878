// Stand-in for the analytics core's module type (com.flurry.sdk, not served).
package com.flurry.sdk;

import android.content.Context;

public interface dc {
    void init(Context context) throws da;

    void destroy();
}
