/*
 * Routes clicks on child-watch cards. Only child-watch entries get an action, and parent-device
 * entries are left empty. When clicked, the action reads the ChildWatchExtra on the device and
 * picks a destination in IFamilySpaceOutService. The destination is a video call, a phone call,
 * one of several watch pages, or the watch detail page. The ChildWatchInfo is created once in the
 * constructor and getInfo returns that same instance.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.ChildWatchExtra;
import com.hihonor.magichome.familyspace.ui.widget.info.ChildWatchInfo;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;

/**
 * 儿童手表多设备卡片
 */
public class ChildWatchWidget extends IMultiDeviceWidget<ChildWatchInfo, MultiDeviceWidgetContext> {
    public final ChildWatchInfo info;

    public ChildWatchWidget() {
        info = new ChildWatchInfo();
    }

    public static void dispatchChildWatchAction(ChildWatchContext<?> deviceContext, MultiDeviceWidgetContext c) {
        // getData is read when the click happens, so the current extra decides the target; the
        // cast requires it to be a ChildWatchExtra.
        ChildWatchExtra extra = (ChildWatchExtra) deviceContext.getData();
        switch (extra.navigateType) {
            case VIDEO_CALL:
                // Most branches identify the watch by nodeId, productId and deviceId.
                IFamilySpaceOutService.get().startVideoCall(deviceContext.nodeId, deviceContext.productId,
                        deviceContext.deviceId);
                break;
            case PHONE_CALL:
                // The phone call branch instead needs an Android context and takes its target from
                // extra.content.
                IFamilySpaceOutService.get().startCall(c.context, extra.content);
                break;
            case WECHAT:
                IFamilySpaceOutService.get().goToWechat(deviceContext.nodeId, deviceContext.productId,
                        deviceContext.deviceId);
                break;
            case SAFE_NOTIFICATION:
                IFamilySpaceOutService.get().goToMsgGuard(deviceContext.nodeId, deviceContext.productId,
                        deviceContext.deviceId);
                break;
            case CALL_RECORD:
                IFamilySpaceOutService.get().goToCallRecord(deviceContext.nodeId, deviceContext.productId,
                        deviceContext.deviceId);
                break;
            case MSG_MOMENT:
                IFamilySpaceOutService.get().goToMsgMoment(deviceContext.nodeId, deviceContext.productId,
                        deviceContext.deviceId);
                break;
            default:
                // Any navigateType not listed above falls back to the watch detail page, titled
                // with the card title.
                IFamilySpaceOutService.get().jumpToKidWatchDetail(c.title, deviceContext.nodeId,
                        deviceContext.productId, deviceContext.deviceId);
                break;
        }
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> device, MultiDeviceWidgetContext ctx,
            DataSourcesItemInfo.Builder sb) {
        // The lambda captures device and ctx; the dispatch runs only when the entry is tapped.
        sb.setAction(() -> dispatchChildWatchAction(device, ctx));
    }

    @Override
    public ChildWatchInfo getInfo() {
        return info;
    }
}
