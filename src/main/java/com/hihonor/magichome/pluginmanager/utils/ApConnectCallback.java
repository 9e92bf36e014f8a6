/*
 * Turns connection events for an AP connection request into notifications to a plugin under code
 * 6133. The connection state travels in the bundle given at construction. That one bundle is
 * reused across events, so after a connect and then a disconnect the address keys from the connect
 * stay in place while connectionStatus becomes false. Network binding goes to the app's
 * DeviceManager: onNetworkBinded binds the network and onDisconnected unbinds it, so the bound
 * network follows the link state.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.net.Network;
import android.os.Bundle;

import com.hihonor.hwddmp.deviceinfo.ConnectResult;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.service.IConnectCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * Reports the AP connection state of a device to the plugin and binds or unbinds its network.
 */
class ApConnectCallback extends IConnectCallback.Stub {
    private static final String LOG_TAG = "PluginRequestManagerTag";

    private static final String API_NAME_CONNECTED = "apConnectDevice";

    private final Bundle bundle;
    private final String pluginId;
    private final String prdId;

    /**
     * Only references are stored, so each callback writes directly into the caller's bundle
     * instead of a copy.
     */
    public ApConnectCallback(Bundle bundle, String pluginId, String prdId) {
        this.bundle = bundle;
        this.pluginId = pluginId;
        this.prdId = prdId;
    }

    @Override
    public void onConnected(int requestID, ConnectInfo info) {
        LogUtil.logInfo(LOG_TAG, "onConnected requestID:" + requestID);
        // The status and both addresses are written before the notification, so the plugin
        // receives them together in one 6133 message.
        bundle.putBoolean("connectionStatus", true);
        bundle.putString("remoteAddress", info.getRemoteAddr());
        bundle.putString("localAddress", info.getLocalAddr());
        PubImpiUtils.notifyDeviceListener(pluginId, 6133, bundle);
        ApiHAManager.reportNativeApi(
                new ApiHAParam("3", API_NAME_CONNECTED,
                        prdId));
    }

    @Override
    public void onDisconnected(int requestID, String reason) {
        LogUtil.logInfo(LOG_TAG, "onDisconnected requestID:" + requestID);
        // The network is unbound before the plugin is told, so the device manager has already
        // dropped the network when the plugin sees connectionStatus false.
        DeviceManager.getInstance().unbindNetwork();
        bundle.putBoolean("connectionStatus", false);
        PubImpiUtils.notifyDeviceListener(pluginId, 6133, bundle);
    }

    @Override
    public void onConnectFailed(int requestID, String reason) {
        LogUtil.logInfo(LOG_TAG, "onConnected requestID:" + requestID + "  reason:" + reason);
        bundle.putBoolean("connectionStatus", false);
        PubImpiUtils.notifyDeviceListener(pluginId, 6133, bundle);
        ApiHAManager.reportNativeApi(
                new ApiHAParam("2", API_NAME_CONNECTED,
                        prdId, "onConnected requestID:" + requestID
                        + "  reason:" + reason));
    }

    /**
     * Batch connect results are ignored and send nothing to the plugin.
     */
    @Override
    public void onConnectResults(int requestID, List<ConnectResult> results) {

    }

    @Override
    public void onNetworkBinded(Network network) {
        LogUtil.logInfo(LOG_TAG, "onNetworkBinded");
        DeviceManager.getInstance().bindNetwork(network);
    }
}
