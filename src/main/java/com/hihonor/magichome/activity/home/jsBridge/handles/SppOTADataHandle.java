/*
 * Starts an over-the-air update check for one SPP device and streams the updater's events to the
 * web page. Once the connection helper confirms the link, it clears the SPP manager's receive-data
 * listener. It then fetches the OTA updater for the address from the device profile manager and
 * registers a listener that turns each event into a typed reply. Last, it starts the version check
 * with the app's own version name. An unconnected device gets connectionStatus false with an
 * offline code, and exceptions get a device-failure code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;

public class SppOTADataHandle extends BridgeHandler {
    public String mac;

    public DeviceDetailActivity.SppConnectedCheckHelper connectedChecker;

    /**
     * The updater lookup below uses this field, not the context argument of handle.
     */
    public Context context;

    public static final String TAG = SppOTADataHandle.class.getSimpleName();

    @Override
    public void handle(Context context, String param, CallBackFunction function) {
        // One result object serves every event, and each event rewrites its "type" and "value"
        // keys before sending. A reply carries only the latest event.
        JSONObject result = new JSONObject();

        try {
            LogUtil.info(TAG, "sppDeviceUpdate ...");

            if (connectedChecker.isConnected()) {
                // Clears whatever receive-data listener the shared SPP manager held before the
                // update flow starts.
                NewBluetoothSppManager.getInstance().setReceiveDataListener(null);

                OTAUpdater otaDeviceHelp = DeviceProfileManager.getInstance(this.context).getOtaUpdater(mac);
                // Registered before the check starts, so events raised by the check find the
                // listener in place. Every event answers the page again through the same callback.
                otaDeviceHelp.registerOtaUpgradeListener(new OTAUpgradeListener() {
                    @Override
                    public void onAutoOtaSwitchChanged(int state) {
                        LogUtil.info(TAG, "onAutoOtaSwitchChanged :" + state);
                        result.put("type","switchChanged");
                        // "value" holds an integer for the switch, timeout, progress and status
                        // events and a version string for the two version events; "type" tells the
                        // page which kind it is.
                        result.put("value",state);
                        SppOTADataHandle.this.sendResult(JsErrorCode.SUCCESS,result,function);
                    }

                    @Override
                    public void onDownloadTimeoutChanged(int value) {
                        LogUtil.info(TAG, "onDownloadTimeoutChanged :" + value);
                        result.put("type","timeout");
                        result.put("value",value);
                        SppOTADataHandle.this.sendResult(JsErrorCode.SUCCESS,result,function);
                    }

                    @Override
                    public void onMCUNewVersionChanged(DeviceVersion version) {
                        LogUtil.info(TAG, "onMCUNewVersionChanged :" + version.getVersion());
                        result.put("type","mcuNewVersion");
                        result.put("value",version.getVersion());
                        SppOTADataHandle.this.sendResult(JsErrorCode.SUCCESS,result,function);
                    }

                    @Override
                    public void onNewVersionChanged(DeviceVersion version) {
                        LogUtil.info(TAG, "onNewVersionChanged :" + version.getVersion());
                        result.put("type","newVersion");
                        result.put("value",version.getVersion());
                        SppOTADataHandle.this.sendResult(JsErrorCode.SUCCESS,result,function);
                    }

                    @Override
                    public void onOtaProgressChanged(int value) {
                        LogUtil.info(TAG, "onOtaProgressChanged :" + value);
                        result.put("type","progress");
                        result.put("value",value);
                        SppOTADataHandle.this.sendResult(JsErrorCode.SUCCESS,result,function);
                    }

                    @Override
                    public void onOtaStatusChanged(int value) {
                        LogUtil.info(TAG, "onOtaStatusChanged :" + value);
                        result.put("type","status");
                        result.put("value",value);
                        SppOTADataHandle.this.sendResult(JsErrorCode.SUCCESS,result,function);
                    }
                });
                // The version name of the running app, read from the application context, is
                // passed to the check.
                otaDeviceHelp.startCheckVersionUpdate(ApkUtil.getVersionName(HonorApplication.getAppContext()));
            } else {
                result.put("connectionStatus",false);
                sendResult(JsErrorCode.HONORCONNECT_DEV_OFFLINE,result,function);
            }
        } catch (Exception error) {
            LogUtil.info(TAG, "writeSppData writeData error: " + error.getMessage());
            // The result is sent back as it stands, including any type and value an earlier event
            // left in it.
            sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL,result,function);
        }
    }
}
