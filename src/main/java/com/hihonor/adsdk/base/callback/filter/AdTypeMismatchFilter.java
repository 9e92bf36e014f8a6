/*
 * Rejects any ad whose own ad type differs from the type fixed at construction, returning error
 * 30010; ads whose type matches pass with null.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * AdTypeMismatchFilter
 *
 */
public class AdTypeMismatchFilter implements AdFilter {

    private final int adType;

    public AdTypeMismatchFilter(int adType) {
        this.adType = adType;
        Logger2.i(AdFilter.LOG_TAG, "AdTypeMismatchFilter adType " + adType);
    }

    @Override
    @Nullable
    public FilterResult filter(@NonNull BaseAdInfo adInfo) {
        int sourceAdType = adInfo.getAdType();
        if (sourceAdType != adType) {
            // The extra holds the expected type, not the ad's type: with an expected type of 2 and
            // an ad of type 5, media_ad_type is "2".
            return new FilterResult(30010, "AD type mismatch")
                .addExtra("media_ad_type", String.valueOf(adType));
        }
        return null;
    }

}
