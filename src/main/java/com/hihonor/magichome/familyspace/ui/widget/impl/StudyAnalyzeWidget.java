/*
 * Offers a learning-analysis entry for PARENT_EDU devices and, when it is tapped, opens an
 * education page through the edu API. StudyAnalyzeInfo answers the device check and supplies the
 * icon and label. fillParentDeviceSource attaches a click action that keeps the parent context.
 * When the action runs, navigateToStudyAnalyze fetches the edu API from FamilySpaceService, and
 * sendStudyAnalyzeBundle builds a bundle from the context's bindUserId and calls navigatePage with
 * "study_analyze_function". The child-watch fill does nothing, so watch items get no action from
 * this widget.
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

/**
 * 学习分析小部件
 * 显示学习分析信息
 */
public class StudyAnalyzeWidget extends IMultiDeviceWidget<StudyAnalyzeWidget.StudyAnalyzeInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "StudyAnalyzeWidget";

    /**
     * 学习分析信息
     */
    public static class StudyAnalyzeInfo implements IMultiDeviceWidgetInfo {
        @Override
        public boolean supportsDevice(FDevice service) {
            // Only PARENT_EDU returns true; a null device throws NullPointerException, because
            // switching on a null enum does.
            switch (service) {
                case PARENT_EDU:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_study_analyze;
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_learning_analysis);
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // Returns no IconInfo; the drawable from getIconRes is the only icon this info
            // supplies.
            return null;
        }
    }

    @Override
    public StudyAnalyzeInfo getInfo() {
        // Builds a fresh info object on every call; it holds no state, so all instances answer
        // alike.
        return new StudyAnalyzeInfo();
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // 学习分析只支持父级设备
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // The lambda keeps a reference to the context and runs later, so bindUserId is read at tap
        // time, not at fill time.
        itemInfoBuilder.setAction(() -> navigateToStudyAnalyze(context));
    }

    /**
     * 跳转到学习分析页面
     */
    private static void navigateToStudyAnalyze(ParentDeviceContext context) {
        // The edu API is looked up each time the action runs, not once when the item is filled.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), s -> sendStudyAnalyzeBundle(context, s));
    }

    private static void sendStudyAnalyzeBundle(ParentDeviceContext event, IEduApi eduApi) {
        Bundle bundle = new Bundle();
        // Both keys come from the same bindUserId field, each through a different StringUtil
        // helper.
        bundle.putString("bindUserId", StringUtil.extractUserId(event.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(event.bindUserId));
        // The imId is written to the log only after it passes through SecurityUtil.maskContact.
        LogUtil.logInfo(TAG, "STUDY_ANALYZE_FUNCTION EduStudyAnalyzeWidget bundle iId:" + SecurityUtil.maskContact(StringUtil.extractImId(event.bindUserId)));
        eduApi.navigatePage("study_analyze_function", bundle);
    }
}
