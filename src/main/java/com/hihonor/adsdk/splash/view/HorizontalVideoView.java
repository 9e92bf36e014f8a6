/*
 * Landscape splash view for tablets. It gives the base view its landscape layout resource and
 * reports itself as not foldable.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.splash.R;

/**
 * 开屏-视频-平板横屏
 */

public class HorizontalVideoView extends BaseSplashAdView {
    public HorizontalVideoView(Context context) {
        super(context);
    }

    public HorizontalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.honor_ads_splash_view_ad_land;
    }

    /**
     * Always false, whatever the device, so fold-specific handling does not apply to this
     * landscape view.
     */
    @Override
    public boolean isFoldable() {
        return false;
    }

    /**
     * Left empty: this view adds no reset behaviour of its own.
     */
    @Override
    public void onReset() {
    }
}
