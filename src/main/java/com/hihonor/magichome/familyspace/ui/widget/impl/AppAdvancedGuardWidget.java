/*
 * Builds the app advanced guard card for parent devices. Each parent device's data source entry
 * gets a click action, and child-watch entries are left untouched. The nested info class tells the
 * card system which devices qualify, along with the localized title and the icon. The eligibility
 * check in acceptsDevice and the click navigation both pass feature code 9 to
 * ParentDeviceNavigateManager, so a device that passes the check is sent to that same feature
 * page. If the code changes in one place but not the other, the card will appear for devices whose
 * click lands on a different page.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.navigate.ParentDeviceNavigateManager;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

/**
 * 应用高级守护 多设备卡片
 */
public class AppAdvancedGuardWidget extends
        IMultiDeviceWidget<AppAdvancedGuardWidget.AppAdvancedGuard, MultiDeviceWidgetContext> {
    private static final String TAG = "AppAdvancedGuardWidget";

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // Only a lambda is stored, so navigation runs when the entry is clicked, using the ctx and
        // device captured here; this method sets no button text or description.
        sb.setAction(() -> navigateToAppAdvancedGuard(ctx, device));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    @Override
    public AppAdvancedGuard getInfo() {
        // Each call returns a new info object; it holds no fields, so separate instances behave
        // the same.
        return new AppAdvancedGuard();
    }

    /**
     * 应用高级守护 多设备卡片
     */
    public static class AppAdvancedGuard implements IMultiDeviceWidgetInfo {

        @Override
        public boolean supportsDevice(FDevice fDevice) {
            // Only the PARENT device type qualifies; every other FDevice value falls through to
            // default and is rejected.
            switch (fDevice) {
                case PARENT:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.app_advanced_guard);
        }

        @Override
        public int getIconRes() {
            return R.drawable.senior_guardian_icon;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public boolean acceptsDevice(String bindUserId) {
            // Must use the same feature code as navigateToAppAdvancedGuard so that eligibility and
            // the click target refer to the same feature.
            return ParentDeviceNavigateManager.supportsFeature(bindUserId, 9);
        }
    }

    private static void navigateToAppAdvancedGuard(MultiDeviceWidgetContext ctx,
            ParentDeviceContext<?> deviceContext) {
        ParentDeviceNavigateManager.navigate(ctx.context, deviceContext.bindUserId, 9);
    }
}
