package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * AdFilter
 */
public interface AdFilter {
    /**
     * Log tag shared by all filters and FilterChain. filter returns null to keep an ad, or a
     * result to reject it.
     */
    String LOG_TAG = "AdFilteringLog";
    /**
     * Filter ad.
     *
     * @param adInfo AD data.
     * @return FilterResult
     */
    @Nullable
    FilterResult filter(@NonNull BaseAdInfo adInfo);
}
