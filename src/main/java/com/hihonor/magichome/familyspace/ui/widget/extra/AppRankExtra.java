/*
 * Holds a device card's app usage ranking along with whether the ranking is enabled.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;

import java.util.List;

/**
 * 本机卡片详情-应用使用排行额外信息
 */
public class AppRankExtra {
    public final boolean enabled;
    public final List<FamilyParentHelperDevice.AppUsageItemBean> appUsageList;

    /**
     * The list is stored as passed, not copied, so later changes to it show through the getter.
     */
    public AppRankExtra(boolean enabled, List<FamilyParentHelperDevice.AppUsageItemBean> appUsageList) {
        this.enabled = enabled;
        this.appUsageList = appUsageList;
    }

    public List<FamilyParentHelperDevice.AppUsageItemBean> getAppUsageList() {
        return appUsageList;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
