/*
 * Builds the generic device card's second line by passing the room name and a status label to
 * ViewProcessorHelper.joinNonEmpty. The label comes from ViewProcessorHelper.getDeviceStatus when
 * that returns non-null. Otherwise it comes from a local mapping of three raw status strings to
 * localized text.
 */
package com.hihonor.magichome.launcher.ui.processor.impl;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.hihonor.magichome.launcher.ui.processor.AbsDeviceViewProcessor;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.bean.StatusComponent;
import com.hihonor.magichome.widget_core.utils.ViewProcessorHelper;

public class CommonDeviceVHProcessor extends AbsDeviceViewProcessor {
    private static final String TAG = "CommonDeviceVHProcessor";

    @Override
    public void bindCardContent(RemoteViews remoteViews, boolean isLiteWidget) {
        LogUtil.logDebug(TAG, "setTitleContainer");
        // 卡片第二行 显示房间名与设备状态
        String subtitle = getStatusText(device.getStatus());
        String title = ViewProcessorHelper.joinNonEmpty(device.getRoomName(), subtitle);
        remoteViews.setTextViewText(R.id.cardSubtitle, title);
    }

    /**
     * 获取设备状态文字
     */
    public final String getStatusText(StatusComponent status) {
        // A non-null helper result always wins, so the local mapping below only handles statuses
        // for which the helper returns null.
        String displayStatus = ViewProcessorHelper.getDeviceStatus(context, status, false);
        if (displayStatus != null) {
            return displayStatus;
        }
        // Statuses other than Online, Unbind and Offline yield an empty string, never null, so the
        // joined subtitle still gets a string.
        String showStatus = "";
        if (TextUtils.equals("Online", status.getStatus())) {
            showStatus = context.getString(R.string.IDS_plugin_devicelist_remote_state_online);
        } else if (TextUtils.equals("Unbind", status.getStatus())) {
            showStatus = context.getString(R.string.device_status_unbind);
        } else if (TextUtils.equals("Offline", status.getStatus())) {
            showStatus = context.getString(R.string.IDS_plugin_devicelist_remote_state_outline);
        }
        return showStatus;
    }
}
