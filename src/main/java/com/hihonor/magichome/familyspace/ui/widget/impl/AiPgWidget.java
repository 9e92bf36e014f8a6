/*
 * Adds a parent-device card that opens the edu module's AI correction page. getInfo describes the
 * card with a localized name, a drawable and a device filter. fillParentDeviceSource sets a click
 * action that, when run, fetches the edu API. It then hands the parent context to
 * navigateToAiCorrection, which builds the user-id and IM-id extras and asks the API to navigate.
 * Child-watch sources are left as they are.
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
 * 家庭教育卡片：AI 批改
 */
public class AiPgWidget extends IMultiDeviceWidget<AiPgWidget.AiPgInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "AiPgWidget";
    @Override
    public AiPgInfo getInfo() {
        // No state is kept, so a new info object per call behaves the same as a shared one.
        return new AiPgInfo();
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
        // Deferred: the action captures the context, and the edu API is only looked up when the
        // card is tapped.
        builder.setAction(() -> launchAiCorrection(context));
    }

    private static void launchAiCorrection(ParentDeviceContext context) {
        // The edu API obtained at tap time is passed into navigateToAiCorrection via
        // KExt.ifPresent.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), eduApi ->
                navigateToAiCorrection(context, eduApi));
    }

    private static void navigateToAiCorrection(ParentDeviceContext context, IEduApi api) {
        Bundle bundle = new Bundle();
        // Both extras are derived from context.bindUserId: StringUtil extracts the user id here
        // and the IM id on the next line.
        bundle.putString("bindUserId", StringUtil.extractUserId(context.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(context.bindUserId));
        // Tagged with TAG, and only the IM id is logged, after SecurityUtil.maskContact.
        LogUtil.logInfo(TAG, "AI_CORRECTION_FUNCTION navigate bundle imId:"
                + SecurityUtil.maskContact(StringUtil.extractImId(context.bindUserId)));
        api.navigatePage("ai_correction_function", bundle);
    }

    public static class AiPgInfo implements IMultiDeviceWidgetInfo {
        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_ai_correction);
        }

        @Override
        public int getIconRes() {
            // Provides a real drawable id, while getIconInfo below returns null.
            return R.drawable.sp_ai_pg;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }

        @Override
        public boolean supportsDevice(FDevice device) {
            // Limits the card to PARENT_EDU; every other device value yields false, and a null
            // device throws NullPointerException.
            switch (device) {
                case PARENT_EDU:
                    return true;
                default:
                    return false;
            }
        }
    }

}
