/*
 * Defines the "study duration today" widget for education parent devices. getInfo returns a new
 * EduStudyAnalyzeInfo on each call. That info reports multi-select, accepts only the PARENT_EDU
 * device type and supplies no icon. Each parent-device item gets a tap action that fetches the
 * education API and navigates to its study-analysis page with ids taken from the device's
 * bindUserId. Child-watch items are left untouched.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.os.Bundle;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

public class EduStudyAnalyzeWidget extends IMultiDeviceWidget<EduStudyAnalyzeWidget.EduStudyAnalyzeInfo, MultiDeviceWidgetContext> {

    @Override
    public EduStudyAnalyzeInfo getInfo() {
        // Unlike the widgets that keep one info field, this creates a fresh info on each call; the
        // info class has no state, so every result has the same content.
        return new EduStudyAnalyzeInfo();
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
            DataSourcesItemInfo.Builder itemBuilder) {
        // Only the action is set here; the item's description stays whatever the builder already
        // held.
        itemBuilder.setAction(() -> openStudyAnalyze(context));
    }

    /**
     * Does nothing, so child-watch items carry no action from this widget.
     */
    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
            DataSourcesItemInfo.Builder builder) {

    }

    private static void openStudyAnalyze(ParentDeviceContext<?> context) {
        // The education API is looked up each time the item is tapped, and KExt.ifPresent decides
        // whether navigation runs with it.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), api -> navigateToStudyAnalyze(context, api));
    }

    private static void navigateToStudyAnalyze(ParentDeviceContext<?> context, IEduApi api) {
        Bundle bundle = new Bundle();
        // The user part of bindUserId goes under bindUserId and the IM part under imId, the same
        // layout EduDurationWidget builds.
        bundle.putString("bindUserId", StringUtil.extractUserId(context.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(context.bindUserId));
        // Re-extracted only for logging, and passed through maskContact before it is written.
        String iId = StringUtil.extractImId(context.bindUserId);
        LogUtil.logInfo("IMultiDeviceWidget", "STUDY_ANALYZE_FUNCTION EduStudyAnalyzeWidget bundle iId:" +
                SecurityUtil.maskContact(iId));
        api.navigatePage("study_analyze_function", bundle);
    }

    public static class EduStudyAnalyzeInfo implements IMultiDeviceWidgetInfo {
        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_study_duration_today);
        }

        @Override
        public boolean isMultiSelect() {
            // Always true for this widget.
            return true;
        }

        @Override
        public boolean supportsDevice(FDevice device) {
            // Only PARENT_EDU returns true; PARENT and every other type fall to default and get
            // false.
            switch (device) {
                case PARENT_EDU:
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
            // 0 gives no drawable resource, and getIconInfo also returns null, so neither method
            // supplies an icon.
            return 0;
        }
    }
}
