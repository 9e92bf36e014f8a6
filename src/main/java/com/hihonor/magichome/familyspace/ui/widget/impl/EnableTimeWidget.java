/*
 * Adds the available-time entry for parent devices. The info limits the widget to the PARENT
 * device type. Per bound user, it also limits the widget to users for whom
 * ParentDeviceNavigateManager reports feature 4. The same number 4 is the page passed to navigate
 * when the item is tapped. getInfo builds a new stateless info on each call, and child-watch items
 * are left without an action.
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

public class EnableTimeWidget extends IMultiDeviceWidget<EnableTimeWidget.EnableTimeInfo, MultiDeviceWidgetContext> {

    private static final String TAG = "EnableTimeWidget";

    @Override
    public EnableTimeInfo getInfo() {
        return new EnableTimeInfo();
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder itemBuilder) {
        // The action is deferred, so nothing navigates while the item is being filled; bindUserId
        // is read when the tap happens.
        itemBuilder.setAction(() -> {
            navigateToEnableTime(multiDeviceWidgetContext, context);
        });
    }

    /**
     * The Android context comes from multiDeviceWidgetContext, while the parent device context
     * only supplies bindUserId.
     */
    private static void navigateToEnableTime(MultiDeviceWidgetContext multiDeviceWidgetContext, ParentDeviceContext<?> getContext) {
        // 4 selects the available-time page
        ParentDeviceNavigateManager.navigate(multiDeviceWidgetContext.context, getContext.bindUserId, 4);
    }

    /**
     * Does nothing for child watches.
     */
    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder itemBuilder) {

    }

    public static class EnableTimeInfo implements IMultiDeviceWidgetInfo {

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_available_time);
        }

        @Override
        public boolean acceptsDevice(String bindUserId) {
            // Uses the same number 4 as navigateToEnableTime, so acceptance and navigation refer
            // to one feature; changing one without the other would split them.
            return ParentDeviceNavigateManager.supportsFeature(bindUserId, 4);
        }

        @Override
        public boolean supportsDevice(FDevice device) {
            // Only PARENT returns true; PARENT_EDU and all other types return false, so education
            // parent devices are not supported by this widget.
            switch (device) {
                case PARENT:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public int getIconRes() {
            // Unlike the study widgets, a drawable icon is provided here, while getIconInfo still
            // returns null.
            return R.drawable.sp_pt_enable_time;
        }
    }
}
