/*
 * Adds a paper-erasure entry for parent education devices, and tapping it opens the paper-erasure
 * page in the education module. PaperErasureInfo accepts only PARENT_EDU and supplies the drawable
 * and the localized name. fillParentDeviceSource only sets the action; child-watch sources get
 * nothing. At tap time the bound user id is split into a user id and an IM id, which go in a
 * Bundle to IEduApi.navigatePage.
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

public class PaperErasureWidget extends IMultiDeviceWidget<PaperErasureWidget.PaperErasureInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "PaperErasureWidget";

    /**
     * The education API is looked up when the action runs, not when the item is built, and is
     * handed on through KExt.ifPresent.
     */
    private static void sendEduRequest(ParentDeviceContext context) {
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), iEduApi -> {
            sendEduBundle(context, iEduApi);
        });
    }

    /**
     * Both bundle values are derived from the same bindUserId string by StringUtil's extract
     * helpers. The IM id is passed through SecurityUtil.maskContact before it is logged.
     */
    private static void sendEduBundle(ParentDeviceContext context, IEduApi iEduApi) {
        Bundle bundle = new Bundle();
        bundle.putString("bindUserId", StringUtil.extractUserId(context.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(context.bindUserId));
        LogUtil.logInfo(TAG, "PAPER_ERASURE EduStudyAnalyzeWidget bundle imId:"
            + SecurityUtil.maskContact(StringUtil.extractImId(context.bindUserId)));
        // "paper_erasure" is the page key passed to navigatePage along with the bundle.
        iEduApi.navigatePage("paper_erasure", bundle);
    }

    @Override
    public PaperErasureInfo getInfo() {
        return new PaperErasureInfo();
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {
        // The lambda holds deviceContext, so the ids are extracted only when the user taps.
        client.setAction(() -> {
            sendEduRequest(deviceContext);
        });
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> deviceContext, MultiDeviceWidgetContext context, DataSourcesItemInfo.Builder client) {

    }

    public static class PaperErasureInfo implements IMultiDeviceWidgetInfo {
        @Override
        public boolean supportsDevice(FDevice device) {
            // Only PARENT_EDU returns true; every other FDevice value leaves the switch and
            // returns false.
            switch (device) {
                case PARENT_EDU -> {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_paper_erasure;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // Returns no IconInfo; the drawable id from getIconRes is the only icon data this
            // class supplies.
            return null;
        }

        @Override
        public String getName() {
            // The name is looked up anew on each call from the context in Server.appInfo.
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_paper_erasure);
        }
    }
}
