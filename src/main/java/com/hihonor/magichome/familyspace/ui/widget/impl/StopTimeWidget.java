/*
 * Shows a stop-time schedule on both child watches and parent devices, and each path casts the
 * device context's data to StopTimeExtra. Child watches use its forbid items and open the forbid
 * page through IFamilySpaceOutService. Parent devices use its deactivation-time list and navigate
 * through ParentDeviceNavigateManager with 6. Both text builders work the same way: an empty list
 * gives a click-open button and a not-open description, otherwise a check-more button and the
 * first entry's section and repeat.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.StopTimeExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.StopTimeInfo;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

public class StopTimeWidget extends IMultiDeviceWidget<StopTimeInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "StopTimeWidget";

    @Override
    public StopTimeInfo getInfo() {
        return new StopTimeInfo();
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {
        // The cast requires the watch context's data to be a StopTimeExtra; another type throws
        // ClassCastException before any text is set.
        fillChildForbidSource(
                (StopTimeExtra) deviceContext.getData(), client);
        // The text is filled first, then the tap action is stored; the forbid page opens only when
        // the action runs.
        client.setAction(() -> goToForbidPage2(deviceContext));
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {
        // The parent path reads the same StopTimeExtra type but the deactivation-time list instead
        // of the forbid items.
        bindOutageText((StopTimeExtra) deviceContext.getData(), client);
        client.setAction(() -> navigateToOutagePage(context, deviceContext));
    }

    /**
     * Navigates for the bound user with 6 as the navigation argument.
     */
    private static void navigateToOutagePage(MultiDeviceWidgetContext context, ParentDeviceContext deviceContext) {
        ParentDeviceNavigateManager.navigate(
                context.context, deviceContext.bindUserId, 6);
    }

    /**
     * Static, with the context taken from Server.appInfo, so it needs only the extra and the
     * builder. Precondition: data is non-null.
     */
    public static void fillChildForbidSource(StopTimeExtra data, DataSourcesItemInfo.Builder builder) {
        Context context = Server.appInfo.get().getContext();
        List<FamilyChildWatch.ForbidItem> items = data.getForbidItems();
        // The else branch reads index 0, so it must run only when ListUtil.isEmpty has returned
        // false.
        if (ListUtil.isEmpty(items)) {
            builder.setButtonText(StringUtil.getLocalizedString(
                    context,R.string.home_family_data_source_dialog_click_open));
            // The no-open template is formatted in the system locale with the outage-time string
            // as its argument.
            builder.setDescription(String.format(
                    LocaleManager.getInstance().getSystemLocale(),
                    StringUtil.getLocalizedString(
                            context, R.string.home_family_data_source_dialog_no_open),
                    StringUtil.getLocalizedString(
                            context, R.string.home_family_outage_time)));
        } else {
            builder.setButtonText(
                    StringUtil.getLocalizedString(context, R.string.home_family_check_more));
            // Only the first forbid item is shown even if there are more; with section "A" and
            // repeat "B" the description is the period label, then " A B".
            String section = items.get(0).getSection();
            String repeat = items.get(0).getRepeat();
            builder.setDescription(StringUtil.getLocalizedString(context,
                    R.string.home_family_outage_time_period) + " " + section + " " + repeat);
        }
    }

    /**
     * Static and reads only the watch context, passing its node, product and device ids straight
     * to goToForbidPage.
     */
    public static void goToForbidPage2(ChildWatchContext deviceContext) {
        IFamilySpaceOutService.get().goToForbidPage(deviceContext.nodeId, deviceContext.productId, deviceContext.deviceId);
    }

    /**
     * 绑定停用时间文字
     */
    public final void bindOutageText(StopTimeExtra data, DataSourcesItemInfo.Builder client) {
        // Follows the same steps as fillChildForbidSource with the same strings, but reads the
        // parent device's deactivation-time list.
        Context context = Server.appInfo.get().getContext();
        List<FamilyParentHelperDevice.DeactivationTimeItemBean> deactivationTimeList =
                data.getDeactivationTimeList();

        // An empty list gives the click-open button and the no-open text built from the
        // outage-time string.
        if (ListUtil.isEmpty(deactivationTimeList)) {
            client.setButtonText(StringUtil.getLocalizedString(
                    context, R.string.home_family_data_source_dialog_click_open));
            client.setDescription(String.format(
                    LocaleManager.getInstance().getSystemLocale(),
                    StringUtil.getLocalizedString(
                            context, R.string.home_family_data_source_dialog_no_open),
                    StringUtil.getLocalizedString(
                            context, R.string.home_family_outage_time)));
        } else {
            client.setButtonText(StringUtil.getLocalizedString(
                    context, R.string.home_family_check_more));
            // Index 0 is safe here only because the list was just found non-empty; later entries
            // are not shown.
            String section = deactivationTimeList.get(0).getSection();
            String repeat = deactivationTimeList.get(0).getRepeat();
            client.setDescription(StringUtil.getLocalizedString(
                    context, R.string.home_family_outage_time_period)
                    + " " + section + " " + repeat);
        }
    }
}
