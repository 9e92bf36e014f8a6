/*
 * Fills the app usage ranking card for parent devices. It reads the device's AppRankExtra and
 * passes it to fillDataSourceBuilder, which sets the button text and an optional description. It
 * then attaches a click action that opens either the usage statistics screen or the parent helper
 * home. Child-watch entries get nothing. A single AppRankInfo is made in the constructor and
 * returned by getInfo, so every caller shares that instance.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.AppRankExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.AppRankInfo;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.ui.activity.UsageStatActivity;

import java.util.List;

/**
 * 家宝应用使用时间排名多设备卡片
 */
public class AppRankWidget extends IMultiDeviceWidget<AppRankInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "AppRankWidget";
    public final AppRankInfo rankInfo;

    public AppRankWidget() {
        rankInfo = new AppRankInfo();
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // The cast requires the parent device's data to be an AppRankExtra; any other type throws
        // ClassCastException before the builder is touched.
        AppRankExtra data = (AppRankExtra) device.getData();
        fillDataSourceBuilder(data, sb);
        // data is captured now, so the enabled check in navigateToAppRank uses the state the card
        // was built with, not a fresh read at click time.
        sb.setAction(() -> navigateToAppRank(data, ctx, device));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    public static void navigateToAppRank(AppRankExtra data, MultiDeviceWidgetContext ctx,
            ParentDeviceContext<?> deviceContext) {
        // When enabled, the user goes straight to the usage statistics activity with bindUserId as
        // an extra; otherwise the parent helper home opens with the card title and bindUserId.
        if (data.isEnabled()) {
            Intent intent = new Intent(ctx.context, UsageStatActivity.class);
            intent.putExtra("bindUserId", deviceContext.bindUserId);
            IntentHelper.startActivitySafe(ctx.context, intent, TAG);
        } else {
            ParentHelperManager.jumpToParentHelperHomeAct(ctx.context, ctx.title, deviceContext.bindUserId);
        }
    }

    /**
     * Sets only the builder's button text and description, never its action;
     * fillParentDeviceSource adds the action after calling this.
     */
    public final void fillDataSourceBuilder(AppRankExtra data, DataSourcesItemInfo.Builder sb) {
        Context context = Server.appInfo.get().getContext();
        // The disabled branch shows the click-to-open button and a description made by filling the
        // not-opened template with the app limit name.
        if (!data.isEnabled()) {
            //点击开启
            sb.setButtonText(StringUtil.getLocalizedString(
                    context, R.string.home_family_data_source_dialog_click_open));
            //描述
            sb.setDescription(String.format(
                    LocaleManager.getInstance().getSystemLocale(),
                    StringUtil.getLocalizedString(context, R.string.home_family_data_source_dialog_no_open),
                    StringUtil.getLocalizedString(context, R.string.home_family_app_limit)));
        } else {
            //查看更多
            sb.setButtonText(StringUtil.getLocalizedString(
                    context, R.string.home_family_check_more));
            List<FamilyParentHelperDevice.AppUsageItemBean> appUsageList = data.getAppUsageList();
            if (!ListUtil.isEmpty(appUsageList)) {
                // num counts apps that have a positive limit and have used at least that much
                // time; apps whose limit is 0 or below are skipped. Example: limits 60, 0, 30 with
                // elapsed 70, 100, 10 give num 1.
                int num = 0;
                for (FamilyParentHelperDevice.AppUsageItemBean item : appUsageList) {
                    // Null entries in the list are skipped rather than counted.
                    if (item == null) {
                        continue;
                    }
                    if (item.getLimit() > 0) {
                        if (item.getElapsedTime() >= item.getLimit()) {
                            num++;
                        }
                    }
                }
                // A num above one uses the plural template and exactly one uses the singular; with
                // num 0 or an empty list no description is set, leaving only the check-more
                // button.
                if (num > 1) {
                    //应用达到限额
                    sb.setDescription(String.format(
                            LocaleManager.getInstance().getSystemLocale(),
                            StringUtil.getLocalizedString(
                                    context, R.string.home_family_data_sources_limit_num_more),
                            num + ""));
                } else if (num == 1) {
                    sb.setDescription(String.format(
                            LocaleManager.getInstance().getSystemLocale(),
                            StringUtil.getLocalizedString(
                                    context, R.string.home_family_data_sources_limit_num_one),
                            num + ""));
                }
            }
        }
    }

    @Override
    public AppRankInfo getInfo() {
        return rankInfo;
    }
}
