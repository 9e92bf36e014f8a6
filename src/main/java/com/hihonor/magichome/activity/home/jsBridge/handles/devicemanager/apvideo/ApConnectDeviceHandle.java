/*
 * Handles a JS request to connect a WLAN-direct (AP) video device. handle builds a DeviceInfo with
 * one MAGICLINK_AP address and the device hash, then passes it to
 * DeviceManager.connectApVideoDevice. JavaScript gets its answer later, from the IConnectCallback
 * events, not when handle returns. A connect, a disconnect or a failed connect each call back the
 * JS function with a JSON object; its connectionStatus is true only after a connect, and status is
 * the SUCCESS code in all three. The network handed over in onNetworkBinded is bound through
 * DeviceManager, and onDisconnected unbinds it.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.apvideo;

import android.content.Context;
import android.net.Network;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.hwddmp.deviceinfo.ConnectResult;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.service.IConnectCallback;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地连接WLAN直连视频设备
 */
public class ApConnectDeviceHandle extends BridgeHandler {
    private static final String TAG = "ApConnectDeviceHandleTag";

    /**
     * Hash that identifies the device in the connection request; fixed at construction.
     */
    public final String deviceIdHash;

    /**
     * Put into the request's only ConnectAddr, typed MAGICLINK_AP.
     */
    public final String address;

    /**
     * Used only in usage reports, never in the connection request itself.
     */
    public String deviceId;

    public ApConnectDeviceHandle(String deviceIdHash, String address, String deviceId) {
        this.deviceIdHash = deviceIdHash;
        this.address = address;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The "1" report is sent before any connection work, so it is counted even when the
        // connect later fails.
        ApiHAManager.reportJsApi(new ApiHAParam("1", "apConnectDevice", deviceId));
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(new ConnectAddr(ConnectType.MAGICLINK_AP, address));
        DeviceInfo device = new DeviceInfo.Builder().setConnectAddrs(connectAddrs).setDeviceType(DeviceType.AP_VIDEO).setDeviceIdHash(deviceIdHash).build();
        // The stub outlives handle(): it keeps function and calls it again for each event that
        // fires, for example once in onConnected and again in a later onDisconnected.
        DeviceManager.getInstance().connectApVideoDevice(device, new IConnectCallback.Stub() {
            @Override
            public void onConnected(int reqId, ConnectInfo info) {
                LogUtil.logInfo(TAG, "onConnected requestID:" + reqId);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                jsonObject.put("connectionStatus", true);
                jsonObject.put("remoteAddress", info.getRemoteAddr());
                jsonObject.put("localAddress", info.getLocalAddr());
                // function may be null; the event is then still logged and, on connect, reported,
                // with no reply sent.
                if (null != function) {
                    function.call(jsonObject);
                }
                // deviceId is read through the outer instance because this code runs inside the
                // anonymous stub.
                ApiHAManager.reportJsApi(new ApiHAParam("3", "apConnectDevice", getDeviceId(ApConnectDeviceHandle.this)));
            }

            @Override
            public void onConnectResults(int reqId, List<ConnectResult> result) {

            }

            @Override
            public void onDisconnected(int reqId, String reason) {
                LogUtil.logInfo(TAG, "onDisconnected requestID:" + reqId);
                // The network bound in onNetworkBinded is released before the page is told of the
                // disconnect.
                DeviceManager.getInstance().unbindNetwork();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                jsonObject.put("connectionStatus", false);
                if (null != function) {
                    function.call(jsonObject);
                }
            }

            @Override
            public void onConnectFailed(int reqId, String reason) {
                LogUtil.logInfo(TAG, "onConnectFailed requestID:" + reqId + "  reason:" + reason);
                JSONObject jsonObject = new JSONObject();
                // A failure reaches the page in the same shape as a disconnect (SUCCESS status,
                // connectionStatus false); only the "2" report carries the reason.
                jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
                jsonObject.put("connectionStatus", false);
                if (null != function) {
                    function.call(jsonObject);
                }
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        "apConnectDevice", getDeviceId(ApConnectDeviceHandle.this), "connectDevice: " + reqId + "reason: " + reason));
            }

            @Override
            public void onNetworkBinded(Network network) {
                LogUtil.logInfo(TAG, "onNetworkBinded");
                // The stub does not bind the network itself; it passes it to DeviceManager, so the
                // same manager can later unbind it on disconnect.
                DeviceManager.getInstance().bindNetwork(network);
            }
        });
    }

    /**
     * deviceId is not final, so the callbacks read the value it holds when the event fires, not
     * when the request was made.
     */
    public static String getDeviceId(ApConnectDeviceHandle handle) {
        return handle.deviceId;
    }
}
