/*
 * Handles a device-deletion push whose notifyID is DEV_DEL. It parses the content into a deletion
 * message and looks up the device by ID, removed devices included. When the device is found, type
 * 104 devices get a camera delete notice, the product's plugin is told of the deletion, and type
 * 14Q devices disable the share entry. A check then asks whether the deletion is real. Only a
 * confirmed real deletion goes on to unregister the desktop service, whose callback reports the
 * outcome through the chain checkIotDeviceDelReal, handleDelRealResult, reportDeleteResult.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MQTT.DevDelMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 设备删除
 *
 */

public class DevDelWorker implements ISilenceMsgWorker {

    private static final String TAG = "DevDelWorker";

    @Override
    public boolean accepts(MsgModel messageItem) {
        // messageItem is not null-checked here; SilenceMsgReceiver returns early on a null message
        // before calling any worker.
        return TextUtils.equals("DEV_DEL", messageItem.notifyID);
    }

    @Override
    public void handle(MsgModel messageItem) {
        // A null parse result ends handling quietly: nothing is logged and no lookup happens.
        DevDelMsg msg = GsonUtil.fromJson5(messageItem.content, DevDelMsg.class);
        if (msg == null) {
            return;
        }
        notifyDevDel(msg);
    }

    public final void notifyDevDel(DevDelMsg devDelMsg) {
        String devId = devDelMsg.getDevId();
        // isShare stays false unless a type 104 device's inner device type is 2 or 6. It then
        // picks the share or home action text for both the camera and plugin notices.
        boolean isShare = false;
        // A null result here skips every later step; only the log lines still run.
        DeviceInfo deviceInfo =
                DeviceUtil.getDeviceInfoByDevIdIncludeRemoved(HonorApplication.getAppContext(), devId, false, false);
        LogUtil.logInfo(TAG, "notifyDevDel devId " + SecurityUtil.maskEdges(devId));
        // Only type 104 gets the camera notice, while other found devices just log their type.
        // Example: inner type 6 gives deleteShareDevice, and inner type 1 or a null inner device
        // gives deleteHomeDevice.
        if (deviceInfo != null && "104".equals(deviceInfo.getDevType())) {
            if (deviceInfo.getDevice() != null) {
                int devType = deviceInfo.getDevice().getDevType();
                LogUtil.logInfo(TAG, "device devType = " + devType);
                if (devType == 2 || devType == 6) {
                    isShare = true;
                }
            }

            CameraManager.getInstance().deleteDeviceNotificationAsync(deviceInfo.getNodeId(),
                    isShare ? "deleteShareDevice" : "deleteHomeDevice");
        } else if (deviceInfo != null) {
            LogUtil.logInfo(TAG, "notifyDevDel getDevType " + deviceInfo.getDevType());
        } else {
            LogUtil.logInfo(TAG, "notifyDevDel deviceInfo is null");
        }

        // 通知prodId对应的插件设备已删除
        if (deviceInfo != null) {
            // The lambda needs an effectively final copy because isShare may be reassigned above.
            boolean finalIsShare = isShare;
            // The plugin notice is passed as a callback, so when or whether it runs is up to
            // enableNotifyByProdId.
            PluginNotifyManager.enableNotifyByProdId(deviceInfo.getProdId(),
                    () -> notifyPluginDeviceDeleted(deviceInfo, finalIsShare));
        }

        // 相册服务设备如果被删除，禁用分享入口
        if (deviceInfo != null && TextUtils.equals("14Q", deviceInfo.getDevType())) {
            ElcPhotoShareEnterManager.getInstance().disableShareEnter();
        }

        if (deviceInfo != null) {
            // The check works by node ID, but the lambda also captures devId so the final report
            // uses the ID from the push.
            DeviceProfileManager.getInstance(HonorApplicationUtil.getContext())
                    .checkIotDeviceDelReal(deviceInfo.getNodeId(),
                            delReal -> handleDelRealResult(deviceInfo, devId, delReal));
        }
    }

    /**
     * Sends the same share or home action text as the camera notice, keyed here by product ID and
     * node ID.
     */
    public static void notifyPluginDeviceDeleted(DeviceInfo deviceInfo, boolean isShare) {
        PluginNotifyManager.deleteDeviceNotificationAsync(
                deviceInfo.getProdId(),
                deviceInfo.getNodeId(),
                isShare ? "deleteShareDevice" : "deleteHomeDevice"
        );
    }


    public static void handleDelRealResult(DeviceInfo deviceInfo, String devId, Boolean delReal) {
        LogUtil.logInfoFormatted(TAG, true, "delReal is {}", String.valueOf(delReal));
        // A false result stops the chain, so a device not confirmed as really deleted keeps its
        // desktop service registration and no delete report is sent.
        if (!delReal) {
            return;
        }
        // Unregistration is keyed by the device's udid and product ID. Its callback passes the
        // success flag, code, description and data on to reportDeleteResult.
        FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                .unregisterFusionDesktopService(deviceInfo.getUdid(), deviceInfo.getProdId(),
                        (success, resultCode, resultDesc, data) -> reportDeleteResult(
                                deviceInfo, devId, success, resultCode, resultDesc, data));
    }

    public static void reportDeleteResult(
            DeviceInfo deviceInfo, String deviceId, boolean success, String resultCode,
            String resultDesc, String data) {
        String subErrorMsg;
        // Both branches build the same text apart from the leading word, so the report always
        // carries the code, description and data.
        if (success) {
            subErrorMsg = LogUtil.formatLog("delete success, resultCode = {}, resultDesc = {}, data = {}", resultCode,
                    resultDesc, data);
        } else {
            subErrorMsg = LogUtil.formatLog("delete fail, resultCode = {}, resultDesc = {}, data = {}", resultCode,
                    resultDesc, data);
        }

        // isOwner is the inverse of the share check: not shared means owner, shared means not
        // owner, and an unknown share state leaves isOwner null.
        Boolean aBoolean = AppProxyUtil.getProxy().isShareDevice(deviceInfo.getNodeId());
        Boolean isOwner = null;
        if (aBoolean != null) {
            isOwner = !aBoolean;
        }
        // The report uses the device ID from the push rather than the node ID used for the
        // lookups, together with the product ID and the built message.
        HAUtil.reportDeleteDevice(deviceId, deviceInfo.getProdId(), isOwner, false, true, subErrorMsg);
    }
}
