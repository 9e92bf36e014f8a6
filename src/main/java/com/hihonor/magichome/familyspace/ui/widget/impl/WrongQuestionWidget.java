/*
 * Adds a wrong-question-book entry for PARENT_EDU devices and opens that education page when it is
 * tapped. WrongQuestionInfo answers the device check and supplies the icon and label.
 * fillParentDeviceSource attaches an action that keeps the parent context. When the action runs,
 * navigateToWrongQuestion fetches the edu API, and sendWrongQuestionBundle builds a bundle from
 * bindUserId and calls navigatePage with "wrong_question_book". The child-watch fill is empty, so
 * watch items get no action.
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
 * 错题本小部件
 * 显示错题信息
 */
public class WrongQuestionWidget extends IMultiDeviceWidget<WrongQuestionWidget.WrongQuestionInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "WrongQuestionWidget";

    /**
     * 错题信息
     */
    public static class WrongQuestionInfo implements IMultiDeviceWidgetInfo {
        @Override
        public boolean supportsDevice(FDevice service) {
            switch (service) {
                // Only PARENT_EDU returns true; a null device throws NullPointerException from the
                // enum switch.
                case PARENT_EDU:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_wrong_question_book;
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_wrong_question_book);
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // No IconInfo is supplied; the drawable from getIconRes is the only icon.
            return null;
        }
    }

    @Override
    public WrongQuestionInfo getInfo() {
        // A new info object is built on each call; it holds no state.
        return new WrongQuestionInfo();
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // 错题本只支持父级设备
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // The context is captured by reference, so bindUserId is read at tap time.
        itemInfoBuilder.setAction(() -> navigateToWrongQuestion(context));
    }

    /**
     * 跳转到错题本页面
     */
    private static void navigateToWrongQuestion(ParentDeviceContext context) {
        // The edu API is looked up each time the action runs.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), s -> sendWrongQuestionBundle(context, s));
    }
    private static void sendWrongQuestionBundle(ParentDeviceContext event, IEduApi eduApi) {
        Bundle bundle = new Bundle();
        // Both keys come from the same bindUserId, each through a different StringUtil helper.
        bundle.putString("bindUserId", StringUtil.extractUserId(event.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(event.bindUserId));
        // The imId is logged only after masking with SecurityUtil.maskContact.
        LogUtil.logInfo(TAG,"WRONG_QUESTION_BOOK EduStudyAnalyzeWidget bundle imId:" + SecurityUtil.maskContact(StringUtil.extractImId(event.bindUserId)));
        eduApi.navigatePage("wrong_question_book", bundle);
    }


}
