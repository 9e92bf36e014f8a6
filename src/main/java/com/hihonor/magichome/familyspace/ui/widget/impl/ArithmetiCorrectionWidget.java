/*
 * Provides the arithmetic correction card, which is offered only for PARENT_EDU devices. A click
 * on a parent device's entry fetches the education API from FamilySpaceService. It then asks that
 * API to open the "arithmetic_correction" page with a bundle built from the device's bindUserId.
 * Child-watch entries get no action. The info class does not override acceptsDevice, so that check
 * uses whatever IMultiDeviceWidgetInfo supplies.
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
 * 算术纠错 多设备卡片
 */
public class ArithmetiCorrectionWidget extends
        IMultiDeviceWidget<ArithmetiCorrectionWidget.ArithmetiCorrectionInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "ArithmetiCorrectionWidget";

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // The education API is looked up only when the entry is clicked, not while the card is
        // filled.
        sb.setAction(() -> openArithmeticCorrectionViaEduApi(device));
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    @Override
    public ArithmetiCorrectionInfo getInfo() {
        // Each call returns a fresh, stateless info object.
        return new ArithmetiCorrectionInfo();
    }

    /**
     * 算术纠错 多设备卡片
     */
    public static class ArithmetiCorrectionInfo implements IMultiDeviceWidgetInfo {

        @Override
        public boolean supportsDevice(FDevice fDevice) {
            // Only PARENT_EDU qualifies here, unlike the PARENT-only cards; every other FDevice is
            // rejected.
            switch (fDevice) {
                case PARENT_EDU:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_arithmetic_correction);
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_arithmetic_correction;
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            return null;
        }
    }

    private static void openArithmeticCorrectionViaEduApi(ParentDeviceContext<?> deviceContext) {
        // Navigation happens inside the ifPresent callback, so the page opens only when that
        // callback receives an education API.
        KExt.ifPresent(FamilySpaceService.inst().getEduApi(), api -> {
            openArithmeticCorrection(deviceContext, api);
        });
    }

    private static void openArithmeticCorrection(ParentDeviceContext<?> deviceContext, IEduApi eduApi) {
        Bundle bundle = new Bundle();
        // bindUserId holds both a user id and an im id; StringUtil extracts each into its own
        // bundle key.
        bundle.putString("bindUserId", StringUtil.extractUserId(deviceContext.bindUserId));
        bundle.putString("imId", StringUtil.extractImId(deviceContext.bindUserId));
        // The im id is passed through SecurityUtil.maskContact before logging, so the raw value is
        // not written to the log.
        LogUtil.logInfo(TAG, "ARITHMETIC_CORRECTION  navigate bundle iId:"
                + SecurityUtil.maskContact(StringUtil.extractImId(deviceContext.bindUserId)));
        eduApi.navigatePage("arithmetic_correction", bundle);
    }
}
