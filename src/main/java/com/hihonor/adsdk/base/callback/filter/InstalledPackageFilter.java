/*
 * Rejects ads with a download promotion purpose when their app package is already installed,
 * returning error 30011; ads with any other purpose skip the package lookup and pass.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.util.PackageUtils;
import com.hihonor.adsdk.base.util.PromotionUtil;

/**
 * Filters ads whose app is already installed.
 */
public class InstalledPackageFilter implements AdFilter {

    @Override
    @Nullable
    public FilterResult filter(@NonNull BaseAdInfo adInfo) {
        if (PromotionUtil.isDownloadPurpose(adInfo.getPromotionPurpose())) {
            String packageName = adInfo.getAppPackage();
            // Installation is checked with the HnAds context at filter time, so the same ad can
            // pass on one run and fail on a later one.
            boolean installed = PackageUtils.isInstalled(HnAds.get().getContext(), packageName);
            if (installed) {
                return new FilterResult(30011, "AD filter by package, installed");
            }
        }
        return null;
    }
}
