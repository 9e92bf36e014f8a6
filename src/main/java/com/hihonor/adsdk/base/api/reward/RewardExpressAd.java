/*
 * Lets the media set an ad listener, show the loaded reward video from an activity with or without
 * status callbacks, and release it; the nested listener reports open, close, reward and video
 * error.
 */
package com.hihonor.adsdk.base.api.reward;

import android.app.Activity;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.callback.AdListener;

/**
 * A loaded reward video ad.
 */
@Keep
public interface RewardExpressAd {
    void setAdListener(AdListener adListener);

    void show(Activity activity);

    void show(Activity activity, RewardAdStatusListener rewardAdStatusListener);

    void release();

    /**
     * States of a shown reward video.
     */
    @Keep
    interface RewardAdStatusListener {
        void onRewardAdClosed();

        void onRewardAdOpened();

        void onRewarded(RewardItem item);

        void onVideoError(int errorCode);
    }
}
