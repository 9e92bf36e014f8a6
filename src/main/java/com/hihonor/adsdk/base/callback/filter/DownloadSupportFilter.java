/*
 * Rejects ads the DownloadManager reports as unsupported, but checks only when the promotion
 * purpose and the install package type are both 0. The ad's package type then picks the error:
 * 30090 with its message for type 2, and 30029 for any other type.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.download.DownloadManager;

/**
 * AdPkgTypeFilter
 */
public class DownloadSupportFilter implements AdFilter {

    private boolean matchesInstallType(int filterType, int installType) {
        // Both values must be 0: a purpose of 0 with an install type of 1 skips the download check
        // entirely.
        return filterType == 0 &&
                installType == 0;
    }

    private int errorCodeFor(int packType) {
        if (packType == 2) {
            return 30090;
        }
        return 30029;
    }

    private String errorMessageFor(int packType) {
        if (packType == 2) {
            return "Update version does not support download";
        }
        return "App store version does not support download";
    }

    @Override
    @Nullable
    public FilterResult filter(@NonNull BaseAdInfo adInfo) {
        // Ads failing this condition pass without querying the DownloadManager.
        if (matchesInstallType(adInfo.getPromotionPurpose(), adInfo.getInstallPkgType())) {
            int packType = adInfo.getPkgType();
            DownloadManager downloadManager = DownloadManager.getInstance();
            if (!downloadManager.isSupported(packType)) {
                return new FilterResult(errorCodeFor(packType), errorMessageFor(packType));
            }
        }
        return null;
    }
}
