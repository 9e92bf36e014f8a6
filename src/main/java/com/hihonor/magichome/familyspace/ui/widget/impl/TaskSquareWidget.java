/*
 * Adds a task-square entry for PARENT_EDU devices and, when it is tapped, opens the task-detail
 * page of the education module. PaperInformationInfo answers the device check and supplies the
 * icon and label. fillParentDeviceSource attaches an action that keeps the parent context. When
 * the action runs, navigateToTaskDetail gets the edu API, and sendTaskDetailBundle fills a bundle
 * from bindUserId and calls navigatePage with "task_square_task_detail". Child-watch items get no
 * action.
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
 * 任务广场小部件
 * 显示任务广场信息
 */
public class TaskSquareWidget extends IMultiDeviceWidget<TaskSquareWidget.PaperInformationInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "TaskSquareWidget";

    /**
     * 任务广场信息
     */
    public static class PaperInformationInfo implements IMultiDeviceWidgetInfo {
        @Override
        public boolean supportsDevice(FDevice service) {
            // Only PARENT_EDU returns true; a null device throws NullPointerException from the
            // enum switch.
            switch (service) {
                case PARENT_EDU:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_edu_task_square_function;
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_task_square);
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // No IconInfo is supplied; the drawable from getIconRes is the only icon.
            return null;
        }
    }

    @Override
    public PaperInformationInfo getInfo() {
        // A new stateless info object is built on each call.
        return new PaperInformationInfo();
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // 任务广场只支持父级设备
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // The context is captured by reference, so its bindUserId is read when the tap happens.
        itemInfoBuilder.setAction(() -> navigateToTaskDetail(context));
    }

    /**
     * 跳转到任务详情页面
     */
    private static void navigateToTaskDetail(ParentDeviceContext context) {
        // The edu API is requested at tap time, not at fill time.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), s -> sendTaskDetailBundle(context, s));
    }

    private static void sendTaskDetailBundle(ParentDeviceContext event, IEduApi eduApi) {
        Bundle bundle = new Bundle();
        // The user id and imId are both derived from the same bindUserId by separate StringUtil
        // helpers.
        bundle.putString("bindUserId", StringUtil.extractUserId(event.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(event.bindUserId));
        
        // This call passes only a message and no tag; the imId in it is masked by
        // SecurityUtil.maskContact.
        LogUtil.logInfo("TaskSquare TaskSquareWidget bundle imId:" + SecurityUtil.maskContact(StringUtil.extractImId(event.bindUserId)));
        eduApi.navigatePage("task_square_task_detail", bundle);
    }
}
