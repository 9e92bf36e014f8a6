package com.hihonor.adsdk.base.api.reward;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.callback.BaseListener;

/**
 * Result of a reward ad load.
 */
@Keep
public interface RewardAdLoadListener extends BaseListener {
    void onLoadSuccess(RewardExpressAd rewardExpressAd);
}
