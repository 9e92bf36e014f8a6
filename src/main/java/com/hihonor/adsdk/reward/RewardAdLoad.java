package com.hihonor.adsdk.reward;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.reward.load.RewardAdLoadImpl;

/**
 * The load class for reward ad loading
 */
@Keep
public final class RewardAdLoad {

    /**
     * Holds the same loader instance the Builder created, so it is shared rather than copied.
     */
    private final IAdLoad<RewardAdLoadListener> adLoad;

    private RewardAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    /**
     * Start the ad request
     */
    public void loadAd() {
        adLoad.loadAd();
    }

    /**
     * Reward Ad Load Builder
     */
    @Keep
    public static class Builder {

        private final IAdLoad<RewardAdLoadListener> adLoad;

        public Builder() {
            // Each Builder creates one loader, and its setters write straight into it, so the
            // order of setter calls before build() does not matter.
            adLoad = new RewardAdLoadImpl();
        }

        /**
         * Set the AdSlot
         *
         * @param adSlot Advertising positions carrying information about the advertising position
         * @return Builder
         */
        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        /**
         * Set up callbacks for ad requests
         *
         * @param listener Reward ad loading listener
         * @return Builder
         */
        public Builder setRewardAdLoadListener(RewardAdLoadListener listener) {
            adLoad.setAdLoadListener(listener);
            return this;
        }

        /**
         * Build an ad object to initiate an ad request
         *
         * @return Advertising class object
         */
        public RewardAdLoad build() {
            // Repeated build() calls return objects sharing one loader, and setters called
            // afterwards still affect them.
            return new RewardAdLoad(this);
        }

    }

}
