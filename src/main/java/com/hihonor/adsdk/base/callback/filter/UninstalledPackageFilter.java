/*
 * Rejects ads whose app package is not installed, with error 30066. The check applies only to
 * promotion purpose 3, or to purpose 2 when the ad's getUninstalleFilter value is not 2; every
 * other ad passes without a package lookup.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.PackageUtils;

/**
 * UninstalledPackageFilter
 */
public class UninstalledPackageFilter implements AdFilter {

    /**
     * 需要校验未安装的广告：
     * 1.推广目的为3
     * 2.推广目的为2且uninstalleFilter不为2
     */
    private boolean shouldCheckUninstalled(int promotionPurpose, int uninstalleFilter) {
        if (promotionPurpose == 3) {
            return true;
        } else if (promotionPurpose == 2) {
            // Example: purpose 2 with a value of 2 skips the check, while purpose 2 with a value
            // of 0 requires the app to be installed.
            return uninstalleFilter != 2;
        }
        return false;
    }

    @Override
    @Nullable
    public FilterResult filter(@NonNull BaseAdInfo adInfo) {
        if (shouldCheckUninstalled(adInfo.getPromotionPurpose(), adInfo.getUninstalleFilter())) {
            String packageName = adInfo.getAppPackage();
            boolean installed = PackageUtils.isInstalled(HnAds.get().getContext(), packageName);
            if (!installed) {
                return new FilterResult(30066,
                    "AD filter by package, uninstalled");
            }
        }
        return null;
    }
}
