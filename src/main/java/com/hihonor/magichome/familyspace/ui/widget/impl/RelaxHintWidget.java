/*
 * Offers a break-reminder entry on parent devices, using the number 8 both to check support and to
 * navigate. RelaxHintInfo accepts a product only if
 * ParentDeviceNavigateManager.supportsFeature(productId, 8) says so, and a device only if it is
 * PARENT. fillParentDeviceSource then sets a tap action that calls navigate with the same 8 for
 * the bound user. Child-watch sources get nothing.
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

public class RelaxHintWidget extends IMultiDeviceWidget<RelaxHintWidget.RelaxHintInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "RelaxHintWidget";

    /**
     * Navigates for the bound user with 8, the same value acceptsDevice checks, so the two calls
     * must be changed together.
     */
    private static void openRelaxPage(MultiDeviceWidgetContext context, ParentDeviceContext deviceContext) {
        ParentDeviceNavigateManager.navigate(
                context.context, deviceContext.bindUserId, 8);
    }

    @Override
    public RelaxHintInfo getInfo() {
        return new RelaxHintInfo();
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {

    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {
        // No text is written here; only the tap action is set, and it runs later with the captured
        // contexts.
        client.setAction(() -> openRelaxPage(context, deviceContext));
    }

    public static class RelaxHintInfo implements IMultiDeviceWidgetInfo {


        /**
         * Product filtering is handed to ParentDeviceNavigateManager with 8, the value
         * openRelaxPage navigates with.
         */
        @Override
        public boolean acceptsDevice(String productId) {
            return ParentDeviceNavigateManager.supportsFeature(
                    productId, 8);
        }

        @Override
        public boolean supportsDevice(FDevice device) {
            // Only PARENT returns true; any other device falls through to false.
            switch (device) {
                case PARENT -> {
                    return true;
                }
            }
            return false;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // No IconInfo; the drawable id from getIconRes is the icon data given.
            return null;
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_pt_relax;
        }

        @Override
        public String getName() {
            // The name is resolved from the break-reminder string on each call.
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_break_reminder);
        }
    }
}
