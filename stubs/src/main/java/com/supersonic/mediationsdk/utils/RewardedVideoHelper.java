// Stand-in for the mediation host's rewarded-video bookkeeping (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.utils;

/** A video is available while the network has one and the shows stay under the cap. */
public class RewardedVideoHelper {
    private int mMaxVideos = Integer.MAX_VALUE;
    private int mCurrentVideo;
    private boolean mAvailable;
    private String mPlacementName;

    public void reset() {
        mCurrentVideo = 0;
        mAvailable = false;
        mPlacementName = null;
    }

    public void setMaxVideo(int maxVideos) {
        mMaxVideos = maxVideos;
    }

    public boolean isVideoAvailable() {
        return mAvailable && mCurrentVideo < mMaxVideos;
    }

    /** Returns true only when isVideoAvailable() changed. */
    public boolean setVideoAvailability(boolean available) {
        boolean before = isVideoAvailable();
        mAvailable = available;
        return before != isVideoAvailable();
    }

    /** Counts a show; returns true only when isVideoAvailable() changed. */
    public boolean increaseCurrentVideo() {
        boolean before = isVideoAvailable();
        mCurrentVideo++;
        return before != isVideoAvailable();
    }

    public void setPlacementName(String placementName) {
        mPlacementName = placementName;
    }

    public String getPlacementName() {
        return mPlacementName;
    }
}
