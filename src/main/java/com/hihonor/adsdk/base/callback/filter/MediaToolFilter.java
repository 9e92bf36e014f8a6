/*
 * Restricts ads to one promotion purpose, read from plugin configuration when the filter is built.
 * Ads with any other purpose fail with 30012, and a stored value of -1 turns the filter off.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.EarphoneController;
import com.hihonor.adsdk.common.util.PluginNotifyListener;

/**
 * AdMediaToolFilter
 */
public class MediaToolFilter implements AdFilter {
    private static final String CONFIG_KEY = "honor_ad_tools_pro";
    private final int mediaPromotionPurpose;

    public MediaToolFilter() {
        String config = PluginNotifyListener.getInstance().getString(CONFIG_KEY);
        // The value is fixed for the life of this instance, so a config change affects only
        // filters created afterwards; -1 is passed as the fallback.
        mediaPromotionPurpose = EarphoneController.getInt(config, -1);
        Logger2.i(LOG_TAG, "AdMediaToolFilter promotionPurpose " + mediaPromotionPurpose);
    }

    @Override
    @Nullable
    public FilterResult filter(@NonNull BaseAdInfo adInfo) {
        // Example: a configured 3 lets ads with purpose 3 through and rejects an ad with purpose
        // 2.
        if (-1 == mediaPromotionPurpose) {
            return null;
        }

        if (adInfo.getPromotionPurpose() != mediaPromotionPurpose) {
            return new FilterResult(30012, "The advertisements obtained by the media " +
                "tool do not match the required promotion purpose.");
        }

        return null;
    }
}
