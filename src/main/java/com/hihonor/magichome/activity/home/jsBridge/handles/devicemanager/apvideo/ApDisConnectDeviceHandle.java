/*
 * Disconnects an AP video device in a single synchronous pass. It builds a MAGICLINK_AP
 * ConnectInfo keyed by the device hash, asks DeviceManager to disconnect it, then unbinds the
 * network, with a "1" report before these steps and a "3" report after them.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.apvideo;

import android.content.Context;

import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 本地断开连接WLAN直连视频设备
 */
public class ApDisConnectDeviceHandle extends BridgeHandler {
    private static final String TAG = "ApDisConnectDeviceHandleTag";

    public final String deviceIdHash;

    public final String deviceId;

    public ApDisConnectDeviceHandle(String deviceIdHash, String deviceId) {
        this.deviceIdHash = deviceIdHash;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "apDisConnectDevice", deviceId));
        LogUtil.logInfo(TAG, "disconnectDevice mConnectInfo");
        // Local and remote addresses are left empty; the disconnect is identified by the type and
        // the hash alone.
        ConnectInfo connectInfo = new ConnectInfo(ConnectType.MAGICLINK_AP, this.deviceIdHash, "", "");
        DeviceManager.getInstance().disconnectDevice(connectInfo);
        DeviceManager.getInstance().unbindNetwork();
        // Nothing is sent through function, so the page gets no reply from this call.
        ApiHAManager.reportJsApi(new ApiHAParam("3", "apDisConnectDevice", deviceId));
    }
}
