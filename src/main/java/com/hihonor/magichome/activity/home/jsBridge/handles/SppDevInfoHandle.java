/*
 * Answers a web-page request for the identity and version details of one SPP device. After the
 * connection helper confirms the link, it fetches a DeviceInfo from the device-management service
 * on that address's channel and copies it into SppDeviceInfo. It returns the result as a JSON
 * string under "deviceInfo". An unconnected device gets connectionStatus false with an offline
 * code; service errors and thrown exceptions get a device-failure code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

public class SppDevInfoHandle extends BridgeHandler {
    public static final String TAG = SppDevInfoHandle.class.getSimpleName();
    public final String mac;
    /**
     * Consulted on every call before the device is queried.
     */
    public DeviceDetailActivity.SppConnectedCheckHelper connectedChecker;

    public SppDevInfoHandle(String mac, DeviceDetailActivity.SppConnectedCheckHelper connectedChecker) {
        this.mac = mac;
        this.connectedChecker = connectedChecker;
    }


    @Override
    public void handle(Context context, String param, CallBackFunction function) {
        JSONObject result = new JSONObject();
        try {
            LogUtil.info(TAG, "sppDeviceInfo mac:" + SecurityUtil.anonymize(mac));
            if (connectedChecker.isConnected()) {
                NewBluetoothSppManager.getInstance().getChannel(mac).getDeviceManageService().getDeviceInfo(new RspListener<DeviceInfo>() {
                    @Override
                    public void onSuccess(DeviceInfo deviceInfo) {
                        // A null answer ends the callback without any reply to the page.
                        if (deviceInfo == null) {
                            return;
                        }
                        SppDeviceInfo sppDeviceInfo = new SppDeviceInfo(deviceInfo);
                        // Overwrites the address reported by the device with the one this handle
                        // was built for, so the reply names the address the page asked about.
                        sppDeviceInfo.setDeviceBtMac(SppDevInfoHandle.this.mac);
                        String info = GsonUtil.toJson(sppDeviceInfo);
                        // The full JSON, serial number included, goes to the debug log.
                        LogUtil.debug(TAG, new String[]{"getDeviceInfo success: " + info});
                        result.put("deviceInfo", info);
                        SppDevInfoHandle.this.sendResult(JsErrorCode.SUCCESS, result, function);
                    }

                    @Override
                    public void onFailure(int i) {
                        LogUtil.info(TAG, "getDeviceInfo failed: " + i);
                        // The error code i is logged; the page gets a device-failure code with no
                        // payload.
                        SppDevInfoHandle.this.sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
                    }
                });
            } else {
                result.put("connectionStatus",false);
                sendResult(JsErrorCode.HONORCONNECT_DEV_OFFLINE,result,function);
            }
        } catch (Exception e) {
            // Covers exceptions thrown while setting up the query, not failures reported later
            // through onFailure.
            LogUtil.info(TAG, "handler sppDeviceInfo error:" + e);
            sendResult(JsErrorCode.HONORCONNECT_DEV_FAIL, null, function);
        }
    }
}
