/*
 * Adds a parent-device card to the family education space that opens the page for creating a new
 * study task. getInfo supplies the card's name, icon and device filter. fillParentDeviceSource
 * attaches a deferred click action to the data-source builder. That action runs launchAddStudyTask
 * and then navigateToAddStudyTask, which packs ids taken from the parent context into a Bundle for
 * the edu API. Child-watch sources are left untouched.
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
 * 家庭教育卡片：添加新建作业任务
 */
public class AddNewStudyTaskWidget extends IMultiDeviceWidget<AddNewStudyTaskWidget.AddNewStudyTasInfo,
        MultiDeviceWidgetContext> {

    @Override
    public AddNewStudyTaskWidget.AddNewStudyTasInfo getInfo() {
        // A fresh stateless info object is built on every call.
        return new AddNewStudyTasInfo();
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context,
            MultiDeviceWidgetContext multiDeviceWidgetContext,
            DataSourcesItemInfo.Builder builder) {
        //不处理
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context,
            MultiDeviceWidgetContext multiDeviceWidgetContext,
            DataSourcesItemInfo.Builder builder) {
        // The lambda only captures the context. Nothing is navigated, and no edu API is fetched,
        // until the builder's action is run.
        builder.setAction(() -> launchAddStudyTask(context));
    }

    /**
     * Public and static, so code outside this card can open the same page. The edu API from
     * FamilySpaceService reaches navigateToAddStudyTask through KExt.ifPresent.
     */
    public static void launchAddStudyTask(ParentDeviceContext context) {
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), eduApi ->
                navigateToAddStudyTask(context, eduApi));
    }

    public static void navigateToAddStudyTask(ParentDeviceContext context, IEduApi api) {
        Bundle bundle = new Bundle();
        // Both extras come from the one bindUserId string, which StringUtil splits into a user id
        // and an IM id.
        bundle.putString("bindUserId", StringUtil.extractUserId(context.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(context.bindUserId));
        // Only the IM id is logged, after SecurityUtil.maskContact. The user id does not appear in
        // the log.
        LogUtil.logInfo("IMultiDeviceWidget", "ADD_NEW_STUDY_TASK navigate bundle iId:"
                + SecurityUtil.maskContact(StringUtil.extractImId(context.bindUserId)));
        api.navigatePage("add_new_study_task", bundle);
    }

    public static class AddNewStudyTasInfo implements IMultiDeviceWidgetInfo {
        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(),
                    R.string.sp_add_task);
        }

        @Override
        public int getIconRes() {
            // Returns 0 in place of a drawable resource id, and getIconInfo returns null.
            return 0;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public boolean supportsDevice(FDevice device) {
            // Only PARENT_EDU gets true; any other FDevice gets false. As with any enum switch, a
            // null device throws NullPointerException.
            switch (device) {
                case PARENT_EDU:
                    return true;
                default:
                    return false;
            }
        }
    }

}
