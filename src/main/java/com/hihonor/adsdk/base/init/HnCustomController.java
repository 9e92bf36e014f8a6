package com.hihonor.adsdk.base.init;

import androidx.annotation.Keep;

/**
 * What the media lets the SDK read; everything is allowed unless overridden.
 */
@Keep
public abstract class HnCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanGetAllPackages() {
        return true;
    }
}
