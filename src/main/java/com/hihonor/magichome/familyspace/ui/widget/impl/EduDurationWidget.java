/*
 * Supplies the study-duration widget for parent devices. One EduDurationInfo is created with the
 * widget and returned by every getInfo call. For each parent-device item, fillParentDeviceSource
 * attaches a tap action. At tap time that action looks up the education API from
 * FamilySpaceService and, through KExt.ifPresent, builds a bundle from the device's bindUserId and
 * asks the API to open the study-analysis page. Child-watch items get neither an action nor a
 * description.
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
import com.hihonor.magichome.familyspace.ui.widget.info.EduDurationInfo;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

public class EduDurationWidget extends IMultiDeviceWidget<EduDurationInfo, MultiDeviceWidgetContext> {
    /**
     * Created once per widget, so every getInfo caller receives this same object.
     */
    public final EduDurationInfo durationInfo = new EduDurationInfo();

    @Override
    public EduDurationInfo getInfo() {
        return durationInfo;
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder itemBuilder) {
        // The lambda captures the parent context, so bindUserId is read when the item is tapped,
        // not when the item is built.
        itemBuilder.setAction(() -> openStudyAnalyze(context));
    }

    /**
     * Does nothing, so child-watch items from this widget carry no tap action.
     */
    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext multiDeviceWidgetContext,
        DataSourcesItemInfo.Builder itemBuilder) {

    }

    private static void openStudyAnalyze(ParentDeviceContext<?> context) {
        // The API lookup happens on each tap rather than being cached, and KExt.ifPresent decides
        // whether navigateToStudyAnalyze runs with it.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), api -> navigateToStudyAnalyze(context, api));
    }

    private static void navigateToStudyAnalyze(ParentDeviceContext<?> context, IEduApi api) {
        Bundle bundle = new Bundle();
        // Both bundle values come from the same bindUserId: extractUserId fills the bindUserId key
        // and extractImId fills the imId key.
        bundle.putString("bindUserId", StringUtil.extractUserId(context.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(context.bindUserId));
        // The IM id is extracted a second time only for the log line and goes through maskContact
        // before it is written.
        String iId = StringUtil.extractImId(context.bindUserId);
        LogUtil.logInfo("IMultiDeviceWidget", "STUDY_ANALYZE_FUNCTION navigate bundle imId:" +
            SecurityUtil.maskContact(iId));
        // The page key study_analyze_function is the same one EduStudyAnalyzeWidget uses, so both
        // widgets open the same page with the same bundle layout.
        api.navigatePage("study_analyze_function", bundle);
    }
}
