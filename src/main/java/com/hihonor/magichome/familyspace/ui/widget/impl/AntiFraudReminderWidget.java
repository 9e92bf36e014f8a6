/*
 * Fills a parent-device card that summarizes anti-fraud risk counts and opens the matching
 * parent-device page. fillParentDeviceSource reads the context's data as an
 * AntiFraudReminderExtra. It lets fillDataSourceItem choose the button text and description from
 * the switch flag and the three counts, then attaches a click action. buildFraudSummary joins the
 * nonzero counts into one line. The info object is created once per widget and returned on every
 * call. Child-watch sources get nothing.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.AntiFraudReminderExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.AntiFraudReminderInfo;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 反诈提醒卡片
 */
public class AntiFraudReminderWidget extends IMultiDeviceWidget<AntiFraudReminderInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "AntiFraudReminderWidget";

    /**
     * Built once with the widget, so every getInfo call returns this same instance.
     */
    public final AntiFraudReminderInfo info = new AntiFraudReminderInfo();

    @Override
    public AntiFraudReminderInfo getInfo() {
        return info;
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context,
                                   MultiDeviceWidgetContext multiDeviceWidgetContext,
                                   DataSourcesItemInfo.Builder builder) {
        // do nothing
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context,
                                     MultiDeviceWidgetContext multiDeviceWidgetContext,
                                     DataSourcesItemInfo.Builder builder) {
        // The data must be an AntiFraudReminderExtra. Any other type throws ClassCastException
        // here, and a null fails when fillDataSourceItem reads extra.fraudSwitch.
        AntiFraudReminderExtra extra = (AntiFraudReminderExtra) context.getData();
        fillDataSourceItem(extra, builder);
        // The texts are set immediately, while navigation waits until the builder's action runs.
        builder.setAction(() -> openFraudReminder(multiDeviceWidgetContext, context));
    }

    public static void fillDataSourceItem(AntiFraudReminderExtra extra, DataSourcesItemInfo.Builder builder) {
        final Context context = Server.appInfo.get().getContext();
        // With the switch off, the counts are ignored and the card prompts the user to turn the
        // feature on.
        if (extra.fraudSwitch) {
            builder.setButtonText(context.getString(R.string.home_family_check_more));
            // Any nonzero count, including a negative one, leads to the summary. All three at zero
            // shows the no-fraud-data text.
            if ((extra.riskyCallNum != 0) || (extra.riskyAppNum != 0) || (extra.riskyMsgNum != 0)) {
                String resuleStr = buildFraudSummary(context, extra);
                if (!TextUtils.isEmpty(resuleStr)) {
                    builder.setDescription(resuleStr);
                }
            } else {
                builder.setDescription(StringUtil.getLocalizedString(context,
                        R.string.home_family_data_source_dialog_no_fraud_data));
            }
        } else {
            builder.setButtonText(StringUtil.getLocalizedString(context,
                    R.string.home_family_data_source_dialog_click_open));
            // The no-open template is formatted with the system locale, and the localized
            // fraud-reminder title is its only argument.
            builder.setDescription(String.format(LocaleManager.getInstance().getSystemLocale(),
                    StringUtil.getLocalizedString(context, R.string.home_family_data_source_dialog_no_open),
                    StringUtil.getLocalizedString(context, R.string.home_family_fraud_reminder)));
        }
    }

    /**
     * Appends call, SMS and app parts in that order, each part a localized label followed by its
     * count. A plain comma goes only between parts that are present. For example, call 2, SMS 0
     * and app 3 give "<call label>2,<app label>3", while all zeros give an empty string.
     */
    public static String buildFraudSummary(Context context, AntiFraudReminderExtra extra) {
        int riskyCallNum = extra.riskyCallNum;
        int riskyMsgNum = extra.riskyMsgNum;
        int riskyAppNum = extra.riskyAppNum;
        StringBuilder resultStringBuilder = new StringBuilder();
        if (riskyCallNum != 0) {
            resultStringBuilder.append(StringUtil.getLocalizedString(context,
                    R.string.home_family_card_risky_call));
            resultStringBuilder.append(riskyCallNum);
        }
        if (riskyMsgNum != 0) {
            // A comma is needed only when the call part was already written.
            if (riskyCallNum != 0) {
                resultStringBuilder.append(",");
                resultStringBuilder.append(StringUtil.getLocalizedString(context,
                        R.string.home_family_card_risky_sms));
                resultStringBuilder.append(riskyMsgNum);
            } else {
                resultStringBuilder.append(StringUtil.getLocalizedString(context,
                        R.string.home_family_card_risky_sms));
                resultStringBuilder.append(riskyMsgNum);
            }
        }
        if (riskyAppNum != 0) {
            // The app part takes a leading comma if either earlier part was appended.
            if (riskyCallNum == 0 && riskyMsgNum == 0) {
                resultStringBuilder.append(
                        StringUtil.getLocalizedString(context, R.string.home_family_card_risky_application));
                resultStringBuilder.append(riskyAppNum);
            } else {
                resultStringBuilder.append(",");
                resultStringBuilder.append(
                        StringUtil.getLocalizedString(context, R.string.home_family_card_risky_application));
                resultStringBuilder.append(riskyAppNum);
            }
        }
        return resultStringBuilder.toString();
    }

    public static void openFraudReminder(MultiDeviceWidgetContext multiDeviceWidgetContext, ParentDeviceContext context) {
        // Passes the widget context's Android context and the parent's bindUserId, with 2 as a
        // fixed argument to the navigate manager.
        ParentDeviceNavigateManager.navigate(multiDeviceWidgetContext.context, context.bindUserId, 2);
    }
}
