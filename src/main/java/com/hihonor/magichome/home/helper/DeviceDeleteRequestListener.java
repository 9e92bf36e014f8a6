/*
 * Receives the cloud answer to a device delete request and carries out the matching local
 * follow-up. On failure it reports a timed failure event for the helper's actionType and then
 * picks a reaction from the error string. On success it clears the device from notifications,
 * shortcuts, widgets, local stores and authorization. UI reactions are posted as message codes to
 * the helper's main-looper handler rather than shown directly.
 */
package com.hihonor.magichome.home.helper;

import android.os.Message;
import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.WidgetUtil;

class DeviceDeleteRequestListener implements DeviceManager.CloudDevRequestListener {
    public final DeviceCardLClickPopWindowHelper helper;
    public final DeviceInfo deviceInfo;
    public final long startTime;

    public DeviceDeleteRequestListener(DeviceCardLClickPopWindowHelper helper, DeviceInfo deviceInfo, long startTime) {
        this.helper = helper;
        this.deviceInfo = deviceInfo;
        this.startTime = startTime;
    }

    /**
     * Sent from the callback given to enableNotifyByProdId in onSuccess.
     */
    public static void notifyDeviceDeleted(DeviceInfo deviceInfo) {
        PluginNotifyManager.deleteDeviceNotificationAsync(deviceInfo.getProdId(),
                deviceInfo.getNodeId(), "deleteHomeDevice");
    }

    @Override
    public void onFailure(String devId, String errorInfo) {
        LogUtil.logInfo("DeviceCardLClickPopWind", "delete device failure");
        String actionType;
        if (DeviceCardLClickPopWindowHelper.getActionType(this.helper).equals("1")) {
            actionType = "1";
            DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.helper, "020000003", "removeDevice",
                    "devDelete", this.startTime, "failure", actionType, this.deviceInfo);
        } else if (DeviceCardLClickPopWindowHelper.getActionType(this.helper).equals("2")) {
            actionType = "2";
            DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.helper, "010001061",
                    "unbindDeviceResult", "unbindMyDevice", this.startTime, "failure",
                    actionType, this.deviceInfo);
        }

        // The error string picks the reaction: "170400" sends message 101; "201011" and "202003"
        // go to the third-account expiry handling below; "191201" sends message 104 with the
        // device attached; "1" deletes the local BLE record for the device's MAC; any other value
        // shows the delete or unbind failure toast by device type.
        if ("170400".equals(errorInfo)) {
            DeviceCardLClickPopWindowHelper.getHandler(this.helper).sendEmptyMessage(101);
        } else if (!"201011".equals(errorInfo) && !"202003".equals(errorInfo)) {
            if ("191201".equals(errorInfo)) {
                // The device is attached as obj because the handler ignores 104 messages without a
                // DeviceInfo.
                Message msg = DeviceCardLClickPopWindowHelper.getHandler(this.helper).obtainMessage(104);
                msg.obj = this.deviceInfo;
                DeviceCardLClickPopWindowHelper.getHandler(this.helper).sendMessage(msg);
            } else if (StringUtil.isSameString("1", errorInfo)) {
                // For "1" no toast is shown. A matching BLE row is deleted and the returned count
                // logged; if there is no row, nothing happens.
                BleDeviceEntity findBleDevice = DeviceCardLClickPopWindowHelper.getBleDeviceDao
                        (this.helper).findByMac(this.deviceInfo.getDevMac());
                if (findBleDevice != null) {
                    int delete = DeviceCardLClickPopWindowHelper.getBleDeviceDao(this.helper)
                            .delete(findBleDevice);
                    LogUtil.logInfo("DeviceCardLClickPopWind", "delete = " + delete);
                }
            } else {
                DeviceCardLClickPopWindowHelper.notifyUnbindResultFor(this.helper,
                        this.deviceInfo.getDeviceType());
            }
        } else {
            // The device is looked up by the id the cloud returned in order to get its partner id;
            // a lookup error is only logged.
            try {
                Device device = DeviceProfileManager.getInstance(DeviceCardLClickPopWindowHelper
                        .getContext(this.helper)).getDeviceById(devId);
                PubImpiUtils.handleThirdAccountExpired(DeviceCardLClickPopWindowHelper.getContext(this.helper), device
                        .getPartnerId());
            } catch (DeviceException ex) {
                LogUtil.logError("DeviceCardLClickPopWind", "device DeviceException ex:" + ex);
            }
        }
    }

    @Override
    public void onSuccess(String devId) {
        // Notifications are enabled for the product first, and the delete notification is sent
        // from that callback. Shortcut and widget cleanup run before the try, so they happen even
        // if a later step throws.
        PluginNotifyManager.enableNotifyByProdId(this.deviceInfo.getProdId(), () ->
                notifyDeviceDeleted(this.deviceInfo));
        ShortcutUtil.disableShortcut(DeviceCardLClickPopWindowHelper.getContext(this.helper), devId);
        WidgetUtil.deleteDevice(this.deviceInfo.getDevId());

        try {
            LogUtil.logInfo("DeviceCardLClickPopWind", "delete device onSuccess");
            String actionType;
            if (DeviceCardLClickPopWindowHelper.getActionType(this.helper).equals("1")) {
                actionType = "1";
                DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.helper, "020000003",
                        "removeDevice", "devDelete", this.startTime, "success", actionType,
                        this.deviceInfo);
            } else if (DeviceCardLClickPopWindowHelper.getActionType(this.helper).equals("2")) {
                actionType = "2";
                DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.helper, "010001061",
                        "unbindDeviceResult", "unbindMyDevice", this.startTime, "success",
                        actionType, this.deviceInfo);
            }

            // Local stores are cleared in order: the BLE device by MAC, the repository record by
            // devId, authorization, the router-deleted notice for the current user, third-party
            // data, and the BLE row if one still matches the MAC.
            BleDeviceManager.getInstance(DeviceCardLClickPopWindowHelper.getContext(this.helper)).removeBleDevice(this.deviceInfo.getDevMac(), true);
            HomeRepository.getInstance(DeviceCardLClickPopWindowHelper.getContext(this.helper)).deleteDevice(devId, false);
            DeviceCardLClickPopWindowHelper.revokeAuthorizationFor(this.helper, this.deviceInfo.getProdId(), this.deviceInfo.getDevId(), "type_normal_device");
            DeviceManager.getInstance().notifyRouterDeleted(LoginManager.getInstance().getUserId(), this.deviceInfo.getDevId());
            DeviceCardLClickPopWindowHelper.getThirdDeviceDao(this.helper).deleteDataByDeviceId(this.deviceInfo.getDevId());
            BleDeviceEntity findBleDevice = DeviceCardLClickPopWindowHelper.getBleDeviceDao(this.helper).findByMac(this.deviceInfo.getDevMac());
            if (findBleDevice != null) {
                int delete = DeviceCardLClickPopWindowHelper.getBleDeviceDao(this.helper).delete(findBleDevice);
                LogUtil.logInfo("DeviceCardLClickPopWind", "delete = " + delete);
            }

            CreateWidgetDialogManager.getInstance().deleteDevice(this.deviceInfo.getNodeId(), null);
            // Type "14Q" also disables the photo share entry, as the share-cancel path in the
            // helper does.
            if (TextUtils.equals("14Q", this.deviceInfo.getDevType())) {
                ElcPhotoShareEnterManager.getInstance().disableShareEnter();
            }

        } catch (DeviceException ex) {
            // A DeviceException from any step in the try stops the cleanup there. Steps already
            // run stay done, and a timed failure event is reported after any success event already
            // sent.
            LogUtil.logInfo("DeviceCardLClickPopWind", "delete device failure");
            if (DeviceCardLClickPopWindowHelper.getActionType(this.helper).equals("1")) {
                String actionType = "1";
                DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.helper, "020000003",
                        "removeDevice", "devDelete", this.startTime, "failure",
                        actionType, this.deviceInfo);
            } else if (DeviceCardLClickPopWindowHelper.getActionType(this.helper).equals("2")) {
                String actionType = "2";
                DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.helper, "010001061",
                        "unbindDeviceResult", "unbindMyDevice", this.startTime, "failure",
                        actionType, this.deviceInfo);
            }
        }
    }
}
