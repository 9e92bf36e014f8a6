/*
 * Builds the no-operation hint for parent devices: bindHintText reads a NoWorkHintExtra and writes
 * a button label and a description into the item builder, and fillParentDeviceSource then sets tap
 * actions that open the no-response reminder screen or the parent-device page. The description
 * takes one of four forms: a not-open prompt, an hours count in singular form, an hours count in
 * plural form, or an enabled text with no duration. Child-watch sources are left unchanged. Every
 * string is resolved through the context held by Server.appInfo, not the widget context.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.content.Context;
import android.content.Intent;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.NoWorkHintExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.NoWorkHintInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.parentcontrol.parentaar.ui.activity.NoResponseRemindActivity;

import java.math.BigDecimal;

public class NoWorkHintWidget
        extends IMultiDeviceWidget<NoWorkHintInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "NoWorkHintWidget";

    /**
     * Builds an explicit intent for NoResponseRemindActivity, puts the bound user's id under the
     * key bindUserId, and starts it through IntentHelper with this class's tag.
     */
    private static void openNoResponseRemind(MultiDeviceWidgetContext context, ParentDeviceContext deviceContext) {
        Intent intent = new Intent(context.context, NoResponseRemindActivity.class);
        intent.putExtra("bindUserId", deviceContext.bindUserId);
        IntentHelper.startActivitySafe(context.context, intent, TAG);
    }

    /**
     * Navigates to the parent-device page for this bound user, passing 1 as the navigation
     * argument.
     */
    private static void navigateToDevicePage(MultiDeviceWidgetContext context, ParentDeviceContext deviceContext) {
        ParentDeviceNavigateManager.navigate(context.context, deviceContext.bindUserId, 1);
    }

    @Override
    public NoWorkHintInfo getInfo() {
        return new NoWorkHintInfo();
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {

    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {
        // The cast requires the device context's data to be a NoWorkHintExtra; any other type
        // throws ClassCastException before the builder is touched.
        bindHintText((NoWorkHintExtra) deviceContext.getData(), client);
        // The lambdas capture both contexts and run only when the builder's action is invoked, not
        // while the item is filled.
        client.setAction(() -> openNoResponseRemind(context, deviceContext));
        client.setAction(() -> navigateToDevicePage(context, deviceContext));
    }

    /**
     * Precondition: data is non-null, because it is read at once. The context comes from
     * Server.appInfo, so this method needs no widget context and can be called by itself.
     */
    public final void bindHintText(NoWorkHintExtra data, DataSourcesItemInfo.Builder client) {
        Context application = Server.appInfo.get().getContext();
        float noOperationTime;
        // When isNoOperation is false, the button shows the click-open string and the description
        // fills the no-open template with the no-action reminder string, formatted in the system
        // locale.
        if (!data.isNoOperation()) {
            client.setButtonText(StringUtil.getLocalizedString(
                    application, R.string.home_family_data_source_dialog_click_open));
            client.setDescription(String.format(
                    LocaleManager.getInstance().getSystemLocale(),
                    StringUtil.getLocalizedString(
                            application, R.string.home_family_data_source_dialog_no_open),
                    StringUtil.getLocalizedString(
                            application, R.string.home_family_no_action_reminder)));
        } else {
            client.setButtonText(StringUtil.getLocalizedString(
                    application, R.string.home_family_check_more));
            // time is read as minutes by the division by 60 below. A zero or negative value, or an
            // unnoticed hint, falls through to the plain enabled text.
            long time = data.getNoOperationTime();
            if (data.isNoticed() && time > 0) {
                // Convert minutes to hours for display
                BigDecimal bigHours = new BigDecimal(
                        (float) (time / 60.0));
                // The quotient is narrowed to float before BigDecimal wraps it, so rounding acts
                // on the float's binary value. Under an hour keeps two decimals, otherwise one: 1
                // minute gives 0.02, 45 gives 0.75, 90 gives 1.5, 100 gives 1.7.
                if (time > 0 && time < 60L) {
                    noOperationTime = bigHours.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                } else {
                    noOperationTime = bigHours.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                }
                // Exact float equality holds only when rounding lands on 1.0; 60, 61 and 62
                // minutes all do, and String.valueOf then passes "1.0" to the singular string.
                if (noOperationTime == 1) {
                    client.setDescription(
                            StringUtil.getLocalizedFormattedString(application,
                                    R.string.home_family_hour_no_action_one,
                                    String.valueOf(noOperationTime)));
                } else {
                    // Every other value uses the plural string, for example 90 minutes passes
                    // "1.5" and 45 minutes passes "0.75".
                    client.setDescription(
                            StringUtil.getLocalizedFormattedString(application,
                                    R.string.home_family_hour_no_action_other,
                                    String.valueOf(noOperationTime)));
                }
            } else {
                // The enabled-state string and the reminder string are joined directly, with no
                // separator between them.
                client.setDescription(StringUtil.getLocalizedString(application,
                        R.string.device_run_state_enabled) +
                        StringUtil.getLocalizedString(
                                application, R.string.home_family_no_action_reminder));
            }
        }
    }

}
