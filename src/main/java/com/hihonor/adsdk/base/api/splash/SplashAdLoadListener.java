package com.hihonor.adsdk.base.api.splash;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.callback.BaseListener;

/**
 * Result of a splash ad load.
 */
@Keep
public interface SplashAdLoadListener extends BaseListener {
    void onLoadSuccess(SplashExpressAd splashExpressAd);
}
