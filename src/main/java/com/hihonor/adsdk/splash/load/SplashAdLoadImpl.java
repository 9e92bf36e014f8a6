package com.hihonor.adsdk.splash.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.ADType;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.load.BaseAdLoadImpl;

/**
 * Loads splash ads.
 */
public class SplashAdLoadImpl extends BaseAdLoadImpl<SplashAdLoadListener> {
    @Override
    protected int getAdType() {
        return ADType.SPLASH;
    }

    @Override
    protected void onAdsLoaded(@NonNull BaseAdInfoResp resp) {
        // The splash ad views are not part of this build: an ad that arrives cannot be shown.
        notifyFailed(ERROR_RENDER, "splash ad cannot be shown in this build");
    }
}
