// Stand-in for the mediation host's interstitial listener (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.AbstractAdapter;

public interface InterstitialManagerListener {
    void onInterstitialInitSuccess(AbstractAdapter adapter);

    void onInterstitialInitFail(String error, AbstractAdapter adapter);

    void onInterstitialReady(AbstractAdapter adapter);

    void onInterstitialLoadFailed(String error, AbstractAdapter adapter);

    void onInterstitialOpen(AbstractAdapter adapter);

    void onInterstitialShowSuccess(AbstractAdapter adapter);

    void onInterstitialShowFailed(String error, AbstractAdapter adapter);

    void onInterstitialClick(AbstractAdapter adapter);

    void onInterstitialClose(AbstractAdapter adapter);
}
