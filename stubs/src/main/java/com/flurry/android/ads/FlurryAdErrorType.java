// Stand-in for the ad SDK's error kinds (com.flurry.android.ads, an ad service: plain stand-in).
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER
}
