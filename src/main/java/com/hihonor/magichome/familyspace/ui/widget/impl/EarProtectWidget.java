/*
 * Builds the EarProtect card for parent devices. A parent device's data source entry gets a click
 * action, and child-watch entries get nothing. The nested info class accepts only PARENT devices
 * and supplies the localized title from sp_vision_protection and the icon. Eligibility in
 * acceptsDevice and the navigation on click both pass feature code 10 to
 * ParentDeviceNavigateManager. The two values must stay equal so that a qualifying device opens
 * the same feature it was checked for.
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
 * 护眼模式 多设备卡片
 */
public class EarProtectWidget extends IMultiDeviceWidget<EarProtectWidget.EarProtectInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "EarProtectWidget";

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // Only an action is set, so the entry keeps whatever text the builder already holds, and
        // navigation waits for a tap.
        sb.setAction(() -> navigateToEarProtect(ctx, device));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    @Override
    public EarProtectInfo getInfo() {
        // A fresh, stateless info object is returned on every call.
        return new EarProtectInfo();
    }

    /**
     * 护眼模式 多设备卡片
     */
    public static class EarProtectInfo implements IMultiDeviceWidgetInfo {

        @Override
        public boolean supportsDevice(FDevice fDevice) {
            // Every FDevice other than PARENT reaches default and is rejected.
            switch (fDevice) {
                case PARENT:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_vision_protection);
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_pt_ear_protect;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public boolean acceptsDevice(String bindUserId) {
            // Uses the same feature code 10 as navigateToEarProtect.
            return ParentDeviceNavigateManager.supportsFeature(bindUserId, 10);
        }
    }

    private static void navigateToEarProtect(MultiDeviceWidgetContext ctx,
            ParentDeviceContext<?> deviceContext) {
        ParentDeviceNavigateManager.navigate(ctx.context, deviceContext.bindUserId, 10);
    }
}
