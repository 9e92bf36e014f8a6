/*
 * Reacts to Wi-Fi state broadcasts by refreshing the router IP used for REST calls and announcing
 * connect or disconnect to the rest of the app. onReceive first updates the IP from DHCP data. It
 * then calls isNeedBroadcast, which uses the static sIsFirstReceiver and sIsConnected flags to
 * decide whether the state has flipped. When it has not, a connected event on a different network
 * id is still announced, preceded by a disconnect if the pending flag is set. setIsConnected lets
 * other code seed the shared flags ahead of the first event.
 */
package com.hihonor.routerplugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.BroadcastManagerUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.common.lib.utils.NetworkUtils;
import com.hihonor.comp.common.ui.utils.DeviceInfoFactory;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.restful.RestfulService;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.CommonWifiInfoUtil;
import com.hihonor.comp.link.entity.utils.RestfulUtils;
import com.hihonor.routerplugin.util.WifiUtil;

/**
 * WifiStateReceiver : Receiver of Wifi State Change
 *
 */
public class WifiStateReceiver extends BroadcastReceiver {
    private static final String TAG = WifiStateReceiver.class.getSimpleName();

    /**
     * These are the shift amounts for the second to fourth octets and the mask for one octet;
     * DhcpInfo stores the first octet in the lowest byte.
     */
    private static final int IP_ADDRESS_INDEX_OF_SECOND_PART = 8;
    private static final int IP_ADDRESS_INDEX_OF_THIRD_PART = 16;
    private static final int IP_ADDRESS_INDEX_OF_FOURTH_PART = 24;
    private static final int IP_ADDRESS_LENGTH_PER_PART = 255;

    /**
     * These flags are static so the state persists across receiver instances. sIsFirstReceiver is
     * cleared after the first event or by setIsConnected, and sIsConnected holds the last state
     * that counted as a change.
     */
    private static boolean sIsFirstReceiver = true;
    private static boolean sIsConnected = false;

    /**
     * Rewrites the RestfulUtils IP only when Wi-Fi is connected and the cached is_device_available
     * value is exactly "TRUE". On disconnect, sendWifiConnectBroadcast clears the IP instead.
     */
    private void getIp(Context context, boolean isWifiConnected) {
        Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiManager wifiManager = service instanceof WifiManager ? (WifiManager) service : null;
        if (wifiManager == null) {
            return;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return;
        }
        LogUtil.debug(TAG, "getIP, serverAddress is :", CommonLibUtil.fuzzyData(intIpToString(dhcpInfo.serverAddress)),
            " gateway is: ", CommonLibUtil.fuzzyData(intIpToString(dhcpInfo.gateway)));
        if (isWifiConnected && "TRUE".equals(MCCache.getStringData("is_device_available"))) {
            String tempIP;
            // When getConnectedType returns 1 the gateway address is used, otherwise the DHCP
            // server address.
            if (CommonLibUtils.getConnectedType(context) == 1) {
                tempIP = intIpToString(dhcpInfo.gateway);
            } else {
                tempIP = intIpToString(dhcpInfo.serverAddress);
            }
            if (!TextUtils.equals(RestfulUtils.getIp(), tempIP)) {
                RestfulUtils.setIp(tempIP);
            }
        }
    }

    private String intIpToString(int ip) {
        int part = ip & 255;
        StringBuilder builder = new StringBuilder(64);
        builder.append(part).append(".");
        part = ip >> IP_ADDRESS_INDEX_OF_SECOND_PART & IP_ADDRESS_LENGTH_PER_PART;
        builder.append(part).append(".");
        part = ip >> IP_ADDRESS_INDEX_OF_THIRD_PART & IP_ADDRESS_LENGTH_PER_PART;
        builder.append(part).append(".");
        part = ip >> IP_ADDRESS_INDEX_OF_FOURTH_PART & IP_ADDRESS_LENGTH_PER_PART;
        builder.append(part);
        return builder.toString();
    }

    private boolean isNeedBroadcast(boolean isWifiConnected) {
        // The very first event always counts as a change and records the current SSID as the old
        // SSID.
        if (sIsFirstReceiver) {
            String currentSsid = CommonLibUtils.getCurrentSsid(App.getAppContext());
            CommonLibUtils.setOldSsid(currentSsid);
            sIsFirstReceiver = false;
            sIsConnected = isWifiConnected;
            return true;
        } else {
            // Later events count only when the connected state flips. For example, connected
            // followed by connected returns false, while connected followed by disconnected
            // returns true.
            if (sIsConnected == isWifiConnected) {
                return false;
            }
            sIsConnected = isWifiConnected;
            return true;
        }
    }

    private boolean isNewWifiConnected(Context context) {
        int newNetId = NetworkUtils.getCurrentNetworkId(context);
        // A negative id means there is no current network.
        if (newNetId < 0) {
            LogUtil.info(TAG, "isNewWifiConnected false");
            return false;
        }
        // The stored id is replaced whenever it differs, so a second call on the same network
        // returns false.
        if (newNetId != WifiUtil.getNetworkId()) {
            WifiUtil.setNetworkId(newNetId);
            LogUtil.info(TAG, "isNewWifiConnected true");
            return true;
        } else {
            LogUtil.info(TAG, "isNewWifiConnected false");
            return false;
        }
    }

    /**
     * The connect path stores the current network id, which isNewWifiConnected later compares
     * against. The disconnect path clears the REST IP, resets login and message queue state, and
     * restores the saved product id to its default.
     */
    private void sendWifiConnectBroadcast(Context context, boolean isWifiConnected) {
        Intent intent = new Intent();
        if (isWifiConnected) {
            WifiUtil.setNetworkId(NetworkUtils.getCurrentNetworkId(context));
            LogUtil.debug(TAG, "wifi state is CONNECTED");
            App.getInstance().broadcastMessage(100001);
            intent.setAction("com.dorbebex.mw.action.WIFI_CONNECTED");
        } else {
            LogUtil.debug(TAG, "wifi state is DISCONNECTED");
            intent.setAction("com.dorbebex.mw.action.WIFI_DISCONNECTED");
            RestfulUtils.setIp("");
            RestfulService.setIsMbbLoginToDefault();
            RestfulService.setMsgQueueRunningDefault();
            DataBaseApi.setHilinkLoginState(false);
            App.getInstance().broadcastMessage(100002);
            HonorRouterSharePreferenceUtil.setString("save_current_prod_id", "default_prod_id");
            CommonUtil.handleLoginStatus(false);
        }
        LogUtil.debug(TAG, "Test sendBroadcase");
        BroadcastManagerUtil.sendBroadcast(context, intent);
        LogUtil.info(TAG, "sendWifiConnectBroadcast isWifiConnected:", isWifiConnected);
        // After a disconnect is announced, the device info cache is cleared and a second broadcast
        // carrying Status=true follows.
        if (!isWifiConnected) {
            DeviceInfoFactory.newInstance().removeCatch();
            Intent intent1 = new Intent();
            intent1.putExtra("Status", true);
            intent1.setAction("wifi_change_device_checked");
            BroadcastManagerUtil.sendBroadcast(context, intent1);
        }
    }

    /**
     * set {@link #sIsConnected}
     *
     * @param isConnected is Wifi connected
     */
    public static void setIsConnected(boolean isConnected) {
        // Clearing the first-event flag makes the next onReceive skip the SSID recording and
        // compare against the given state.
        sIsFirstReceiver = false;
        sIsConnected = isConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isWifiConnected;
        if (context == null || intent == null) {
            LogUtil.debug(TAG, "context is null or intent is null...");
            return;
        }
        LogUtil.debug(TAG, "before checkWiFiConnected Action:", intent.getAction());
        isWifiConnected = CommonWifiInfoUtil.isWifiConnected(context);
        LogUtil.debug(TAG, "isWifiConnected, isFirstReceiver, isConnected", isWifiConnected,
            sIsFirstReceiver, sIsConnected);
        // Sets the flag that the unchanged-state path below checks before announcing a connect.
        if (!isWifiConnected) {
            CommonUtil.setIsSendWifiDisconnectBroadcast(true);
        }
        CommonLibUtils.setReceiveWifiConnectMsg(true);
        // The IP is refreshed on every event, even when no broadcast follows.
        getIp(context, isWifiConnected);
        LogUtil.info(TAG, "old networkId:", WifiUtil.getNetworkId());
        // With no state flip, only a connected event on a new network id goes on to be announced.
        if (!isNeedBroadcast(isWifiConnected)) {
            LogUtil.info(TAG, "isNeedBroadcast---");
            if (!isWifiConnected) {
                return;
            }
            if (!isNewWifiConnected(context)) {
                return;
            }
            LogUtil.info(TAG, "phone system not received dis msg :", CommonUtil.isSendWifiDisconnectBroadcast());
            if (CommonUtil.isSendWifiDisconnectBroadcast()) {
                // a pending disconnect was not delivered, so send it before the connect message
                CommonUtil.setIsSendWifiDisconnectBroadcast(false);
                sendWifiConnectBroadcast(context, false);
            }
        }
        sendWifiConnectBroadcast(context, isWifiConnected);
    }
}
