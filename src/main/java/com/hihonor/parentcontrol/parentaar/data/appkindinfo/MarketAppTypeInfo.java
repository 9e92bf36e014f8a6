package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.data.AppTypeInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * App types the store answered for the asked packages: each detail's second category id is the
 * type. Details for packages that were not asked are skipped.
 */
public class MarketAppTypeInfo {
    private static final String TAG = "MarketAppTypeInfo";

    private final List<AppTypeInfo> appTypes = new ArrayList<>();

    public MarketAppTypeInfo() {
    }

    public MarketAppTypeInfo(StoreAppDetailResponse response, Context context, List<String> packageNames) {
        if (response == null || response.appDetails == null || packageNames == null) {
            Logger2.error(TAG, "no app details in store response");
            return;
        }
        for (StoreAppDetail detail : response.appDetails) {
            if (detail == null || detail.packageName == null || !packageNames.contains(detail.packageName)) {
                continue;
            }
            AppTypeInfo info = new AppTypeInfo();
            info.setPackageName(detail.packageName);
            info.setAppType(detail.secondCategoryId);
            appTypes.add(info);
        }
    }

    public List<AppTypeInfo> getAppTypes() {
        return appTypes;
    }
}
