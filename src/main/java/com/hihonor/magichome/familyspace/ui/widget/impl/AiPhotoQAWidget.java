/*
 * Adds a parent-device card that opens the edu module's photo question-and-answer page. getInfo
 * returns the card's localized title, drawable and PARENT_EDU-only filter. fillParentDeviceSource
 * stores an action on the builder, which calls launchPhotoQa when the card is used. That method
 * gets the edu API and passes the parent context to navigateToPhotoQa, which builds the id Bundle
 * and navigates. Nothing is added for child-watch sources.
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
 * 家庭教育卡片：拍照问答
 */
public class AiPhotoQAWidget extends IMultiDeviceWidget<AiPhotoQAWidget.PaperInformationInfo,
        MultiDeviceWidgetContext> {
    private static final String TAG = "AiPhotoQAWidget";

    @Override
    public AiPhotoQAWidget.PaperInformationInfo getInfo() {
        // Builds a new info each call; the object carries no fields.
        return new AiPhotoQAWidget.PaperInformationInfo();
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
        // Captures only the context, so navigation and the edu API lookup happen at tap time
        // rather than while the list is filled.
        builder.setAction(() -> launchPhotoQa(context));
    }

    private static void launchPhotoQa(ParentDeviceContext context) {
        // KExt.ifPresent controls whether navigateToPhotoQa runs for the edu API returned at that
        // moment.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), eduApi ->
                navigateToPhotoQa(context, eduApi));
    }

    private static void navigateToPhotoQa(ParentDeviceContext context, IEduApi api) {
        Bundle bundle = new Bundle();
        // The "bindUserId" and "imId" extras are both split out of the same context.bindUserId
        // value by StringUtil.
        bundle.putString("bindUserId", StringUtil.extractUserId(context.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(context.bindUserId));
        // Written with logMessage, which has no tag parameter. Only the IM id, passed through
        // SecurityUtil.maskContact, is included.
        LogUtil.logMessage("AI_PHOTO_QA EduStudyAnalyzeWidget bundle imId:"
                + SecurityUtil.maskContact(StringUtil.extractImId(context.bindUserId)));
        // Fixed page key; the edu API receives it along with the id Bundle.
        api.navigatePage("ai_photo_qa", bundle);
    }

    public static class PaperInformationInfo implements IMultiDeviceWidgetInfo {
        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.edu_shoot_questions);
        }

        @Override
        public int getIconRes() {
            // Supplies a drawable id, and getIconInfo returns null.
            return R.drawable.sp_pt_ai_photo_qa;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public boolean supportsDevice(FDevice device) {
            // Only PARENT_EDU returns true. Any other FDevice returns false, and null throws
            // NullPointerException from the switch.
            switch (device) {
                case PARENT_EDU:
                    return true;
                default:
                    return false;
            }
        }
    }

}
