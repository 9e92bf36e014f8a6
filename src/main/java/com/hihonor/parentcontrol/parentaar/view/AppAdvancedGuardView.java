/*
 * Screen contract that adds one method for showing a ranked app-usage list to the shared
 * account-check callbacks.
 */
package com.hihonor.parentcontrol.parentaar.view;

import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;

import java.util.List;

public interface AppAdvancedGuardView extends AccountAutoCheckView {

    /**
     * 展示应用使用排行列表。
     *
     * @param appUsageInfos 应用使用排行列表数据。
     */
    void showAppUsageList(List<AppUsageInfo> appUsageInfos);
}
