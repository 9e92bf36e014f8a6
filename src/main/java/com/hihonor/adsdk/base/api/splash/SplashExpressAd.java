package com.hihonor.adsdk.base.api.splash;

import android.view.View;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.callback.AdListener;

/**
 * A loaded splash ad; the media puts its view on screen.
 */
@Keep
public interface SplashExpressAd {
    View getExpressAdView();

    void setLogoResId(int resId);

    void setMediaNameString(String mediaName);

    void setMediaCopyrightString(String copyright);

    void setAdListener(AdListener adListener);

    void release();
}
