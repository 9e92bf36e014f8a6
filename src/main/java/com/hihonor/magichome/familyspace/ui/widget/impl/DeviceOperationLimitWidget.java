/*
 * Builds the device operation limit card for parent devices. A parent device's data source entry
 * gets only a click action, and child-watch entries get nothing. The nested info class restricts
 * the card to PARENT devices and supplies the localized title and the icon. Eligibility in
 * acceptsDevice and the navigation on click both use feature code 14 with
 * ParentDeviceNavigateManager, and acceptsDevice also logs its check. The two codes must be kept
 * equal so that the card appears only for devices whose click opens the matching feature.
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
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

/**
 * 家宝设备操控限额 多设备卡片
 */
public class DeviceOperationLimitWidget
        extends IMultiDeviceWidget<DeviceOperationLimitWidget.DeviceOperationLimitInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "DeviceOperationLimitWidget";

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // Navigation is deferred to the tap through a lambda that captures this ctx and device.
        sb.setAction(() -> navigateToDeviceOperationLimit(ctx, device));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    @Override
    public DeviceOperationLimitInfo getInfo() {
        // Each call returns a new info object with no state.
        return new DeviceOperationLimitInfo();
    }

    /**
     * 家宝设备操控限额 多设备卡片
     */
    public static class DeviceOperationLimitInfo implements IMultiDeviceWidgetInfo {

        @Override
        public boolean supportsDevice(FDevice fDevice) {
            // Only PARENT is accepted; every other FDevice falls through to default.
            switch (fDevice) {
                case PARENT:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(),
                    R.string.sp_device_operation_limit);
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_pt_device_operation_limit;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public boolean acceptsDevice(String bindUserId) {
            // The log line and the return statement each call supportsFeature separately, so the
            // logged value comes from a different query than the value returned.
            LogUtil.logInfo(TAG, " DeviceOperationLimitWidget isSupportParentBindUser:"
                    + ParentDeviceNavigateManager.supportsFeature(bindUserId, 14));
            return ParentDeviceNavigateManager.supportsFeature(bindUserId, 14);
        }
    }

    private static void navigateToDeviceOperationLimit(MultiDeviceWidgetContext ctx,
            ParentDeviceContext<?> deviceContext) {
        // Same feature code 14 as acceptsDevice, keeping eligibility and destination aligned.
        ParentDeviceNavigateManager.navigate(ctx.context, deviceContext.bindUserId, 14);
    }
}
