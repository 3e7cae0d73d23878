// Stand-in for the mediation host's rewarded-video placements (com.supersonic.mediationsdk, not served).
package com.supersonic.mediationsdk.model;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoConfigurations {
    private final Map<String, Placement> mPlacements = new HashMap<>();

    /** Host data: a placement the host hands the adapter. */
    public void addRewardedVideoPlacement(Placement placement) {
        mPlacements.put(placement.getPlacementName(), placement);
    }

    /** The placement of that name, or null. */
    public Placement getRewardedVideoPlacement(String placementName) {
        return mPlacements.get(placementName);
    }
}
