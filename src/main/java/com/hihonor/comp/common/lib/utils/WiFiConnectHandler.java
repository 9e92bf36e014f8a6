/*
 * Routes reconnect-progress messages, on the looper it is built with, to the owning
 * WiFiConnectManager, with one manager callback per message id. Every message is dropped while the
 * manager reports no reconnect in progress, so timeouts or connectivity events that arrive after
 * an attempt ends have no effect.
 */
package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.httpclient.MessageId;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WiFiConnectHandler extends Handler {
    final WiFiConnectManager owner;

    public WiFiConnectHandler(WiFiConnectManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // isReconnecting is true while either the timed attempt or the fallback path is active, so
        // the switch never runs between attempts.
        if (!owner.isReconnecting()) {
            LogUtil.debug(WiFiConnectManager.TAG,
                    "current is not in reconnect process, do not need handle message.");
            return;
        }
        switch (msg.what) {
            case MessageId.WIFI_MSG_RECONNECT_TIMEOUT:
                LogUtil.info(WiFiConnectManager.TAG,
                        "Get message MessageId.WIFI_MSG_RECONNECT_TIMEOUT");
                owner.handleTimeout();
                break;
            case MessageId.UI_MSG_WIFI_CONNECTED:
                // WiFi连接成功,判断wifi的重连状态
                LogUtil.info(WiFiConnectManager.TAG, "Get message MessageId.UI_MSG_WIFI_CONNECTED");
                owner.handleWifiConnected();
                break;
            case MessageId.UI_MSG_DEVICE_AVAILABLE:
                LogUtil.info(WiFiConnectManager.TAG, "Get message MessageId.UI_MSG_DEVICE_AVAILABLE");
                owner.handleDeviceAvailable();
                // This is set only after handleDeviceAvailable returns, so the reconnectSuccess
                // call made inside it still sees the previous value of this flag.
                owner.isReceiveDeviceAvailableBroad = true;
                break;
            case MessageId.UI_MSG_LOGIN_SUCCESS:
                LogUtil.info(WiFiConnectManager.TAG, "Get message MessageId.UI_MSG_LOGIN_SUCCESS");
                owner.handleSendLoginStatus();
                break;
            case MessageId.UI_MSG_WIFI_DISCONNECTED:
                LogUtil.info(WiFiConnectManager.TAG,
                        "Get message MessageId.UI_MSG_WIFI_DISCONNECTED");
                owner.handleWifiDisconnected();
                break;
            case MessageId.RECONNECT_MANUAL_LOGIN_CANCELED:
                LogUtil.info(WiFiConnectManager.TAG,
                        "Get message MessageId.RECONNECT_MANUAL_LOGIN_CANCELED");
                owner.resetReconnectConfig();
                break;
            // Unknown ids are logged and otherwise ignored, leaving all manager state unchanged.
            default:
                LogUtil.info(WiFiConnectManager.TAG, "Other wifi situation");
                break;
        }
    }
}
