// Stand-in for the ironSource mediation SDK (not served here): where an ad is shown and what it rewards.
package com.ironsource.mediationsdk.model;

/** An ad placement: its name and its reward. */
public class Placement {

    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    /** Returns the placement name. */
    public String getPlacementName() {
        return placementName;
    }

    /** Returns the name of the reward. */
    public String getRewardName() {
        return rewardName;
    }

    /** Returns the amount of the reward. */
    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public String toString() {
        return placementName + ": " + rewardAmount + " " + rewardName;
    }
}
