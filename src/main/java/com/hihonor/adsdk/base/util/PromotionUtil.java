/*
 * Decides whether an ad's promotion purpose value belongs to the download group.
 */
package com.hihonor.adsdk.base.util;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;

public class PromotionUtil {
    private static final String TAG = "PromotionUtil";

    /**
     * @return true 推广目的为 0 或 4
     */
    public static boolean isDownloadPurpose(int linkType) {
        // Exactly 0 and 4 qualify; for example 4 returns true, while 1 or -1 return false.
        return linkType == 0 || linkType == 4;
    }

    /**
     * @param baseAd  为null返回false
     * @return false 为null返回false
     */
    public static boolean isDownloadPromotion(@Nullable BaseAd baseAd) {
        // A null ad is logged and counted as non-download, so callers need no null check of their
        // own.
        if (baseAd == null) {
            Logger2.w(TAG, "isDownloadPromotion baseAd is null");
            return false;
        }
        return isDownloadPurpose(baseAd.getPromotionPurpose());
    }
}
