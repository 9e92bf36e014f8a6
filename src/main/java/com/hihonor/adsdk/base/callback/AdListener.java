package com.hihonor.adsdk.base.callback;

import androidx.annotation.Keep;

/**
 * Events of a shown ad; the media overrides those it needs.
 */
@Keep
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int errorCode, String errorMsg) {
    }

    /**
     * @param type 0: the ad was skipped by the user, 1: the count-down ended
     */
    public void onAdSkip(int type) {
    }
}
