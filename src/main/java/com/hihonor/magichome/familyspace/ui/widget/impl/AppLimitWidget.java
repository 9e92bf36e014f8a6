/*
 * Builds the app limit card for parent devices. A parent device's data source entry gets only a
 * click action, with no text, and child-watch entries get nothing. The nested info class limits
 * the card to PARENT devices and supplies the localized title and the icon. The eligibility check
 * in acceptsDevice and the navigation on click both use feature code 5 with
 * ParentDeviceNavigateManager. The two values have to be kept equal, or the card would appear for
 * devices whose click opens a different feature.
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
 * 家宝应用限额 多设备卡片
 */
public class AppLimitWidget extends IMultiDeviceWidget<AppLimitWidget.AppLimitInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "AppLimitWidget";

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // The lambda defers navigation until the user taps the entry, capturing this ctx and
        // device.
        sb.setAction(() -> navigateToAppLimit(ctx, device));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    @Override
    public AppLimitInfo getInfo() {
        // A new stateless info object is returned on each call instead of a cached one.
        return new AppLimitInfo();
    }

    /**
     * 家宝应用限额 多设备卡片
     */
    public static class AppLimitInfo implements IMultiDeviceWidgetInfo {

        @Override
        public boolean supportsDevice(FDevice fDevice) {
            // Any FDevice other than PARENT reaches default and is rejected.
            switch (fDevice) {
                case PARENT:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_app_limit);
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_pt_app_limit;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public boolean acceptsDevice(String bindUserId) {
            // Same feature code 5 as navigateToAppLimit.
            return ParentDeviceNavigateManager.supportsFeature(bindUserId, 5);
        }
    }

    private static void navigateToAppLimit(MultiDeviceWidgetContext ctx, ParentDeviceContext<?> deviceContext) {
        ParentDeviceNavigateManager.navigate(ctx.context, deviceContext.bindUserId, 5);
    }
}
