/*
 * Connects education parent devices to the study-task page of the education module. One
 * EduTaskInfo is created with the widget and returned by every getInfo call. Each parent-device
 * item gets a tap action. At that moment the action looks up the education API and, through
 * KExt.ifPresent, navigates to study_task_function with a bundle built from the device's
 * bindUserId. Child-watch items get no action.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import android.os.Bundle;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.info.EduTaskInfo;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class EduTaskWidget extends IMultiDeviceWidget<EduTaskInfo, MultiDeviceWidgetContext> {

    /**
     * Created once per widget; every getInfo call returns this same object.
     */
    public final EduTaskInfo taskInfo = new EduTaskInfo();

    @Override
    public EduTaskInfo getInfo() {
        return taskInfo;
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder itemBuilder) {
        // The context is captured, and its bindUserId is read only when the action runs.
        itemBuilder.setAction(() -> openStudyTask(context));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder builder) {

    }

    private static void openStudyTask(ParentDeviceContext<?> context) {
        // The API is fetched on each tap; KExt.ifPresent decides whether navigateToStudyTask is
        // called with it.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), api -> navigateToStudyTask(context, api));
    }

    private static void navigateToStudyTask(ParentDeviceContext<?> context, IEduApi api) {
        Bundle bundle = new Bundle();
        // The user part and the IM part of bindUserId go under separate keys, in the same layout
        // as the study-analysis bundle.
        bundle.putString("bindUserId", StringUtil.extractUserId(context.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(context.bindUserId));
        // Extracted again only for the log line and masked with maskContact before logging.
        String iId = StringUtil.extractImId(context.bindUserId);
        LogUtil.logInfo("IMultiDeviceWidget", "STUDY_TASK_FUNCTION EduStudyAnalyzeWidget bundle imId:" +
            SecurityUtil.maskContact(iId));
        // This page key differs from the other education widgets and selects the study-task page.
        api.navigatePage("study_task_function", bundle);
    }
}
