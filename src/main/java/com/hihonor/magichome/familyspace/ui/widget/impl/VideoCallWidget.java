/*
 * Adds a video-call entry for CHILD_WATCH devices. VideoCallInfo answers the device check and
 * supplies the icon and label. fillChildWatchSource attaches a click action; when it runs, the
 * action asks IFamilySpaceOutService to start a call with the watch's node, product and device
 * ids. The parent-device fill sets nothing, and getInfo builds a new stateless info on each call.
 */
package com.hihonor.magichome.familyspace.ui.widget.impl;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.device.context.ChildWatchContext;
import com.hihonor.magichome.familyspace.ui.device.context.ParentDeviceContext;
import com.hihonor.magichome.familyspace.ui.navigate.DataSourcesItemInfo;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidget;
import com.hihonor.magichome.familyspace.ui.widget.IMultiDeviceWidgetInfo;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;

/**
 * 视频通话小部件
 * 提供视频通话功能
 */
public class VideoCallWidget extends IMultiDeviceWidget<VideoCallWidget.VideoCallInfo, MultiDeviceWidgetContext> {
    private static final String TAG = "VideoCallWidget";

    /**
     * 视频通话信息
     */
    public static class VideoCallInfo implements IMultiDeviceWidgetInfo {
        @Override
        public boolean supportsDevice(FDevice service) {
            // Only CHILD_WATCH returns true; a null device throws NullPointerException from the
            // enum switch.
            switch (service) {
                case CHILD_WATCH:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getIconRes() {
            return R.drawable.sp_pt_video_call;
        }

        @Override
        public String getName() {
            return StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_video_call);
        }

        @Override
        public ViewUtils.IconInfo getIconInfo() {
            // No IconInfo is supplied; the drawable from getIconRes is the only icon.
            return null;
        }
    }

    @Override
    public VideoCallInfo getInfo() {
        return new VideoCallInfo();
    }

    @Override
    public void fillParentDeviceSource(ParentDeviceContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // 视频通话只支持子级设备
    }

    @Override
    public void fillChildWatchSource(ChildWatchContext<?> context, MultiDeviceWidgetContext data, DataSourcesItemInfo.Builder itemInfoBuilder) {
        // The lambda keeps a reference to the context, so the watch ids are read when the tap
        // happens, not when the item is filled.
        itemInfoBuilder.setAction(() -> startVideoCallFromWatch(context));
    }

    /**
     * 与手表发起视频通话
     */
    private static void startVideoCallFromWatch(ChildWatchContext context) {
        // The call is identified only by the three ids; the widget title and other data are not
        // passed.
        IFamilySpaceOutService.get().startVideoCall(context.nodeId, context.productId, context.deviceId);
    }
}
