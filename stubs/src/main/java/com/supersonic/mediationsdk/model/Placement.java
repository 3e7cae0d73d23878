// Stand-in for the mediation host's rewarded-video placement (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.model;

/**
 * Lacks the host class's getters for reward name and amount.
 */
public class Placement {
    private final String mPlacementName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        mPlacementName = placementName;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    @Override
    public String toString() {
        return mPlacementName + ": " + mRewardAmount + " " + mRewardName;
    }
}
