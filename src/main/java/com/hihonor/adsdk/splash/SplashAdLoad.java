/*
 * Public entry point for loading splash ads. The Builder creates one SplashAdLoadImpl and forwards
 * the slot and listener straight to it. build wraps that same implementation, so loadAd just
 * delegates.
 */
package com.hihonor.adsdk.splash;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.splash.load.SplashAdLoadImpl;

/**
 * The load class for splash ad loading
 */
@Keep
public final class SplashAdLoad {
    private final IAdLoad<SplashAdLoadListener> adLoad;

    private SplashAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    /**
     * Start the ad request
     */
    public void loadAd() {
        adLoad.loadAd();
    }

    /**
     * Splash Ad Load Builder
     */
    @Keep
    public static class Builder {
        /**
         * Created with the Builder, so every SplashAdLoad built from one Builder shares this
         * implementation and its settings.
         */
        private final IAdLoad<SplashAdLoadListener> adLoad = new SplashAdLoadImpl();

        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            adLoad.setAdLoadListener(listener);
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(this);
        }
    }
}
