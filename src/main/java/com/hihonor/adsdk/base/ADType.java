/*
 * Source-retained annotation whose int constants, 0 through 9, enumerate ad formats such as
 * native, banner, splash and reward video.
 */
package com.hihonor.adsdk.base;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ADType {

    int NATIVE_TYPE = 0;

    int BANNER_TYPE = 1;

    int PIC_TEXT = 2;

    int SPLASH = 3;

    int REWARD_VIDEO = 4;

    int INTERSTITIAL = 5;

    int SUPER_TEXT = 6;

    int BRAND_AD = 7;

    int SCREEN_LOCK_AD = 8;

    int CLONE_AD = 9;

}
