package com.hihonor.adsdk.splash.extend;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 开屏视频模式
 *
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface DisplayMode {
    /*拉伸模式*/
    int FIT_XY = 0;
    /*全屏模式*/
    int CENTER_CROP = 1;
}
