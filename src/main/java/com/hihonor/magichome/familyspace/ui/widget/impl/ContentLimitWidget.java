/*
 * Fills the content limit card for parent devices. It reads the device's ContentLimitExtra, sets
 * the button text and sometimes a description with the limit count, and attaches a click action.
 * That action navigates with feature code 7. Child-watch entries are left untouched. getInfo
 * returns a new ContentLimitInfo on each call.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.content.Context;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.ContentLimitExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.ContentLimitInfo;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 内容限制 多设备卡片
 */
public class ContentLimitWidget extends IMultiDeviceWidget<ContentLimitInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "ContentLimitWidget";

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // The cast requires the parent device's data to be a ContentLimitExtra; any other type
        // throws ClassCastException.
        ContentLimitExtra contentLimitInfo = (ContentLimitExtra) device.getData();
        fillDataSourceBuilder(contentLimitInfo, sb);
        // The action is attached after the text so the builder carries both; navigation waits for
        // a tap.
        sb.setAction(() -> navigateToContentLimit(ctx, device));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    @Override
    public ContentLimitInfo getInfo() {
        return new ContentLimitInfo();
    }

    private static void navigateToContentLimit(MultiDeviceWidgetContext ctx, ParentDeviceContext<?> deviceContext) {
        ParentDeviceNavigateManager.navigate(ctx.context, deviceContext.bindUserId, 7);
    }

    /**
     * Sets only builder text, never the action; fillParentDeviceSource adds the action separately.
     */
    public static void fillDataSourceBuilder(ContentLimitExtra data, DataSourcesItemInfo.Builder sb) {
        Context context = Server.appInfo.get().getContext();
        // Only switchState 1 counts as on; any other value shows the click-to-open button and the
        // not-opened description filled with the content limit name.
        if (data.getSwitchState() != 1) {
            //点击开启
            sb.setButtonText(StringUtil.getLocalizedString(
                    context, R.string.home_family_data_source_dialog_click_open));
            //描述
            sb.setDescription(String.format(
                    LocaleManager.getInstance().getSystemLocale(),
                    StringUtil.getLocalizedString(context, R.string.home_family_data_source_dialog_no_open),
                    StringUtil.getLocalizedString(context, R.string.home_family_content_limit)));
        } else {
            //查看更多
            sb.setButtonText(StringUtil.getLocalizedString(
                    context, R.string.home_family_check_more));
            // Limit counts 0 and -1 leave the description unset so only the check-more button
            // shows; a count such as 3 is turned into the string "3" and formatted into the
            // content limit template.
            if (data.getLimitCount() != 0 && data.getLimitCount() != -1) {
                sb.setDescription(String.format(
                        LocaleManager.getInstance().getSystemLocale(),
                        StringUtil.getLocalizedString(context, R.string.home_family_data_source_dialog_content_limit),
                        data.getLimitCount() + ""));
            }
        }
    }
}
