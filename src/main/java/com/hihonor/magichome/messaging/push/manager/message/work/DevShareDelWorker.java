/*
 * Handles silent "HOME_DEL_SHR" messages about a removed device share. handle parses the content
 * into a DeviceShareMsg, and handleDevShareDel starts a cloud sync; all cleanup runs in the sync's
 * success callback. That callback looks the device up by devId. If its numeric devType is 2 or 6,
 * it clears the device's notifications and asks DeviceProfileManager whether a real delete is
 * needed. If so, it unregisters the fusion desktop service and reports the result. A "14Q" device
 * also disables the photo share entry.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.messaging.MQTT.DeviceShareMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class DevShareDelWorker implements ISilenceMsgWorker {
    private static final String TAG = "DevShareDelWorker";

    @Override
    public boolean accepts(MsgModel msgModel) {
        return TextUtils.equals("HOME_DEL_SHR", msgModel.notifyID);
    }

    @Override
    public void handle(MsgModel msgModel) {
        // A null parse result ends handling with nothing synced or cleaned up.
        DeviceShareMsg devShareMsg = GsonUtil.fromJson5(msgModel.content, DeviceShareMsg.class);
        if (devShareMsg == null) {
            return;
        }
        handleDevShareDel(devShareMsg);
    }

    public final void handleDevShareDel(DeviceShareMsg devShareMsg) {
        LogUtil.logInfo(TAG, "handleDevShareDelMsg");
        DeviceCallback deviceCallback;
        // The anonymous callback captures devShareMsg. Cleanup therefore runs only after
        // syncFromCloud reports success; a failure writes only a log line.
        deviceCallback = new DeviceCallback() {
            private static void notifyDeviceDeleted(DeviceInfo deviceInfo) {
                PluginNotifyManager.deleteDeviceNotificationAsync(deviceInfo.getProdId(), deviceInfo.getNodeId(),
                        "deleteShareDevice");
            }

            public static void reportDeleteResult(String devId, DeviceInfo deviceInfo,
                                                  boolean isSuccess, String resultCode, String resultDesc, String data) {
                String log;

                // The success flag only changes the log text; the report call itself always passes
                // the same false, false, true flags.
                if (isSuccess) {
                    log = LogUtil.format("delete success, resultCode = {}, resultDesc = {}, data = {}", resultCode,
                            resultDesc, data);
                } else {
                    log = LogUtil.format("delete fail, resultCode = {}, resultDesc = {}, data = {}", resultCode,
                            resultDesc, data);
                }

                HAUtil.reportDeleteDevice(devId, deviceInfo.getProdId(), false, false, true, log);
            }

            public static void deleteRealDevice(DeviceInfo deviceInfo, String devId, Boolean delReal) {
                LogUtil.logInfoFormatted(TAG, true, "delReal is {}", String.valueOf(delReal));
                // Unregistering happens only when the profile check answers true.
                if (!delReal) {
                    return;
                }
                // Removal uses the device's udid and prodId, and the asynchronous result is passed
                // on to reportDeleteResult together with devId.
                FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext()).unregisterFusionDesktopService(deviceInfo.getUdid(), deviceInfo.getProdId(),
                        (isSuccess, resultCode, resultDesc, data) -> {
                            reportDeleteResult(devId, deviceInfo, isSuccess, resultCode, resultDesc, data);
                        });
            }

            @Override
            public void onSuccess(Object obj) {
                LogUtil.logInfo(TAG, "handleDevShareDelMsg, syncFromCloud, onSuccess");
                String devId = devShareMsg.getDevId();
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevIdIncludeRemoved(HonorApplication.getAppContext(), devId, true, false);
                LogUtil.logInfo(TAG, "handleDevShareDelMsg devId " + SecurityUtil.maskEdges(devId));
                boolean isNeedRemoveDevice = false;
                if (deviceInfo != null && deviceInfo.getDevice() != null) {
                    int devType = deviceInfo.getDevice().getDevType();
                    LogUtil.logInfo(TAG, "handleDevShareDelMsg device devType = " + devType);
                    // The numeric devType from the inner device object decides removal. A missing
                    // DeviceInfo or device object leaves this false, so every removal step below
                    // is skipped.
                    isNeedRemoveDevice = (devType == 2 || devType == 6);
                }

                // This uses DeviceInfo's string devType, which is separate from the numeric one
                // above. Camera notifications are cleared only for "104" devices that also qualify
                // for removal.
                if (deviceInfo != null && "104".equals(deviceInfo.getDevType()) && isNeedRemoveDevice) {
                    CameraManager.getInstance().deleteDeviceNotification(deviceInfo.getNodeId(),
                            "deleteShareDevice");
                }

                if (deviceInfo != null && isNeedRemoveDevice) {
                    // Plugin notifications are deleted in the callback given to
                    // enableNotifyByProdId, tagged "deleteShareDevice" like the camera path.
                    PluginNotifyManager.enableNotifyByProdId(deviceInfo.getProdId(),
                            () -> notifyDeviceDeleted(deviceInfo));
                }

                // Unlike the other steps, the "14Q" check does not depend on isNeedRemoveDevice.
                if (deviceInfo != null && TextUtils.equals("14Q", deviceInfo.getDevType())) {
                    ElcPhotoShareEnterManager.getInstance().disableShareEnter();
                }
                if (deviceInfo != null && isNeedRemoveDevice) {
                    // checkIotDeviceDelReal answers through a callback keyed by node id, and
                    // deleteRealDevice acts only on a true answer.
                    DeviceProfileManager.getInstance(HonorApplicationUtil.getContext())
                            .checkIotDeviceDelReal(deviceInfo.getNodeId(),
                                    delReal -> deleteRealDevice(deviceInfo, devId, delReal));
                }
            }

            @Override
            public void onFail(String statusCode, String description) {
                LogUtil.logInfo(TAG, "handleDevShareDelMsg, syncFromCloud, onFail, errorInfo = " + description);
            }
        };
        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).syncFromCloud(deviceCallback,
                "DevShareDelWorke_handleDevShareDelMsg");
    }
}
