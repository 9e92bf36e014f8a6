package com.hihonor.adsdk.base.api.reward;

import androidx.annotation.Keep;

/**
 * The reward the media grants when a reward video has been watched.
 */
@Keep
public class RewardItem {
    private final double rewardAmount;

    private final String rewardName;

    public RewardItem(double rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
