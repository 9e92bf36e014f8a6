/*
 * Shows how long a device has been used and opens a detail screen when it is tapped, for both
 * child watches and parent devices. Each fill method reads durationMillis from the context's data,
 * turns it into a description through fillUsageDescription, and then attaches an action. For
 * watches the action jumps to the kid-watch detail through IFamilySpaceOutService; for parent
 * devices it starts UsageStatActivity with the bindUserId. getInfo returns the same usageInfo
 * instance on every call.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.UsageStatisticsExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.UsageStatisticsInfo;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 使用统计小部件
 * 显示使用时长
 */
public class UsageStatisticsWidget extends IMultiDeviceWidget<UsageStatisticsInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "UsageStatisticsWidget";
    /**
     * 使用统计信息
     */
    public final UsageStatisticsInfo usageInfo = new UsageStatisticsInfo();

    @Override
    public UsageStatisticsInfo getInfo() {
        return usageInfo;
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // getData() must hold a UsageStatisticsExtra; any other type raises ClassCastException
        // before the action is set.
        fillUsageDescription(((UsageStatisticsExtra) context.getData()).durationMillis, itemInfoBuilder);
        itemInfoBuilder.setAction(() -> openKidWatchDetail(data, context));
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        fillUsageDescription(((UsageStatisticsExtra) context.getData()).durationMillis, itemInfoBuilder);
        // The captured data and context are read when the tap happens; data supplies the Context
        // that starts the activity.
        itemInfoBuilder.setAction(() -> openUsageStatistics(data, context));
    }

    /**
     * 打开儿童手表详情页面
     */
    private static void openKidWatchDetail(MultiDeviceWidgetContext data, ChildWatchContext context) {
        // Passes the widget title together with the watch's node, product and device ids.
        IFamilySpaceOutService.get().jumpToKidWatchDetail(data.title, context.nodeId, context.productId, context.deviceId);
    }

    /**
     * 打开使用统计页面
     */
    private static void openUsageStatistics(MultiDeviceWidgetContext data, ParentDeviceContext context) {
        Context ctx = data.context;
        Intent intent = new Intent(ctx, UsageStatActivity.class);
        // bindUserId goes into the intent as it is, not split by the StringUtil helpers that the
        // edu widgets use.
        intent.putExtra("bindUserId", context.bindUserId);
        IntentHelper.startActivitySafe(ctx, intent, TAG);
    }

    /**
     * 填充使用时长描述
     */
    public final void fillUsageDescription(long durationMillis, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // 使用时长描述：x分钟或x小时
        Context context = Server.appInfo.get().getContext();
        // Zero or negative durations fill the desc template with "0".
        if (durationMillis <= 0) {
            itemInfoBuilder.setDescription(String.format(LocaleManager.getInstance().getSystemLocale(), StringUtil.getLocalizedString(context, R.string.home_family_data_sources_desc), "0"));
        } else {
            // Converts milliseconds to minutes, rounded half-up to one decimal; 95,000 ms gives
            // 1.5833, which becomes 1.6.
            double mins = new BigDecimal((double) durationMillis / (1000 * 60)).setScale(1, RoundingMode.HALF_UP).doubleValue();
            // The test uses the rounded value, so 2,970 ms (0.0495 min) becomes 0.0 and shows "<1"
            // plus the minute word, while 57,600 ms (0.96) becomes 1.0 and shows "1.0" minutes.
            if (mins < 1) {
                itemInfoBuilder.setDescription(String.format(LocaleManager.getInstance().getSystemLocale(), StringUtil.getLocalizedString(context, R.string.home_family_data_sources_usage_time), "<1" + StringUtil.getLocalizedString(context, R.string.minute_detail)));
            } else if (mins >= 1 && mins < 60) {
                itemInfoBuilder.setDescription(String.format(LocaleManager.getInstance().getSystemLocale(), StringUtil.getLocalizedString(context, R.string.home_family_data_sources_usage_time), mins + StringUtil.getLocalizedString(context, R.string.minute_detail)));
            } else {
                // Reached once the rounded minutes reach 60; 3,597,600 ms is 59.96 min, which
                // rounds to 60.0 and lands here, where 0.9993 hours rounds to 1.0. Hours use the
                // same desc template as the zero case.
                double hours = new BigDecimal((double) durationMillis / (1000 * 60 * 60)).setScale(1, RoundingMode.HALF_UP).doubleValue();
                itemInfoBuilder.setDescription(String.format(LocaleManager.getInstance().getSystemLocale(), StringUtil.getLocalizedString(context, R.string.home_family_data_sources_desc), hours + ""));
            }
        }
    }
}
