/*
 * Opens the system Bluetooth settings screen when the JS bridge asks, using the
 * DeviceDetailActivity supplied at construction. It reports stage "1" on entry. If the activity is
 * missing or finishing, it reports stage "2" and returns. Otherwise it posts the launch to the UI
 * thread and reports stage "3" afterwards. The data and callback arguments are never used, so the
 * JS side gets no reply from this handler.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Jump to Bluetooth settings to turn on Bluetooth
 */
public class JumpBluetoothSettingsHandle extends BridgeHandler {
    private static final String TAG = JumpBluetoothSettingsHandle.class.getSimpleName();

    public DeviceDetailActivity activity;
    public String trackerName;

    public JumpBluetoothSettingsHandle(DeviceDetailActivity activity, String trackerName) {
        this.activity = activity;
        this.trackerName = trackerName;
    }

    @Override
    public void handle(Context mContext, String data, CallBackFunction callBackFunction) {

        ApiHAManager.reportJsApi(new ApiHAParam(
                "1",
                "jumpBluetoothSettings",
                trackerName));

        // The check runs on the caller's thread before posting, so the activity can still start
        // finishing before the posted runnable runs.
        if (activity == null || activity.isFinishing()) {
            LogUtil.logError(TAG, "DeviceDetailActivity is null or is finish");
            // This failure report passes a reason but no error code.
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "jumpBluetoothSettings",
                    trackerName,
                    "DeviceDetailActivity is null or is finish"));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                // Stage "3" is sent once startActivitySafe returns, because its result is not
                // checked.
                IntentHelper.startActivitySafe(activity, intent, TAG);
                ApiHAManager.reportJsApi(new ApiHAParam(
                        "3",
                        "jumpBluetoothSettings",
                        trackerName));
            }
        });
    }
}
