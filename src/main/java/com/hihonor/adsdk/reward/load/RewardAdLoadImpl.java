package com.hihonor.adsdk.reward.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.ADType;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.load.BaseAdLoadImpl;

/**
 * Loads reward video ads.
 */
public class RewardAdLoadImpl extends BaseAdLoadImpl<RewardAdLoadListener> {
    @Override
    protected int getAdType() {
        return ADType.REWARD_VIDEO;
    }

    @Override
    protected void onAdsLoaded(@NonNull BaseAdInfoResp resp) {
        // The reward player page is not part of this build: an ad that arrives cannot be shown.
        notifyFailed(ERROR_RENDER, "reward ad cannot be shown in this build");
    }
}
