package com.flurry.android;

import android.content.Context;

import com.flurry.sdk.dc;

/** Test fixture: an optional module that FlurryBridgeModule finds by this class name. */
public class FlurryAdModule implements dc {
    public static int inits;
    public static int destroys;

    public void init(Context context) {
        inits++;
    }

    public void destroy() {
        destroys++;
    }
}
