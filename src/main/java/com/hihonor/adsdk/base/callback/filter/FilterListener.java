package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * FilterListener
 */
public interface FilterListener {
    /**
     * onFiltered
     * @param adInfo adInfo
     * @param result result
     */
    void onFiltered(@NonNull BaseAdInfo adInfo, @NonNull FilterResult result);
}
