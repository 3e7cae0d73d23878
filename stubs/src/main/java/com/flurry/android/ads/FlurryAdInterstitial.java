// Stand-in for the ad SDK's interstitial (com.flurry.android.ads, an ad service: plain stand-in).
// No ad server: an ad space that is not blank fills, a blank one fails with "invalid ad unit" (4).
// Displaying plays a viewer who watches to the end; it fails to render when the ad is not ready or
// its activity is finishing. Callbacks arrive on the main looper.
package com.flurry.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FlurryAdInterstitial {
    /** Host event: the viewer clicks each ad that is displayed. */
    public static boolean sViewerClicks;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdSpace;
    private FlurryAdInterstitialListener mListener;
    private boolean mReady;
    private boolean mDestroyed;

    public FlurryAdInterstitial(Context context, String adSpace) {
        mContext = context;
        mAdSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        mListener = listener;
    }

    public String getAdSpace() {
        return mAdSpace;
    }

    public boolean isReady() {
        return mReady;
    }

    public void fetchAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mListener == null) {
                    return;
                }
                if (mAdSpace == null || TextUtils.isEmpty(mAdSpace.trim())) {
                    mListener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, 4);
                } else {
                    mReady = true;
                    mListener.onFetched(FlurryAdInterstitial.this);
                }
            }
        });
    }

    public void displayAd() {
        final boolean ready = mReady;
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mListener == null) {
                    return;
                }
                boolean finishing = mContext instanceof Activity && ((Activity) mContext).isFinishing();
                if (!ready || finishing) {
                    mListener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.RENDER, ready ? 3 : 17);
                    return;
                }
                mListener.onDisplay(FlurryAdInterstitial.this);
                if (sViewerClicks && !mDestroyed) {
                    mListener.onClicked(FlurryAdInterstitial.this);
                }
                if (!mDestroyed) {
                    mListener.onVideoCompleted(FlurryAdInterstitial.this);
                }
                if (!mDestroyed) {
                    mListener.onClose(FlurryAdInterstitial.this);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mReady = false;
    }
}
