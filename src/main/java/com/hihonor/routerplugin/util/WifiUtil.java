/*
 * Tracks the countdown that the router reports for its guide Wi-Fi test, and inspects the phone's
 * active network. get5gUpLeftTime asks the router for the remaining seconds and records them
 * together with the wall-clock time of the reply. getShowLeftTime later subtracts the seconds
 * elapsed since then, and clearLeftTimeData resets both values to 0 so the countdown reads 0.
 * isConnectedWifi and getNetworkType classify the active network through ConnectivityManager. A
 * network id is also kept for other callers, and all state is static and shared.
 */
package com.hihonor.routerplugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.GuideWifiTestStatusModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

/**
 * WifiUtil
 */
public class WifiUtil {
    private static final String TAG = "WifiUtil";
    private static final int CONNECTED_TYPE_NONE = -1;
    /**
     * Starts at -1 and is only stored and returned in this class.
     */
    private static int sNetworkId = CONNECTED_TYPE_NONE;
    private static final float SECOND_UNIT = 1000f;
    private static final int DEFAULT_VALUE = 0;
    private static int sShowLeftTime = DEFAULT_VALUE;
    private static long sCurrentTime = DEFAULT_VALUE;

    private WifiUtil() {
    }

    /**
     * 获取倒计时的内容,并记录获取时间和剩余时间
     */
    public static void get5gUpLeftTime() {
        LogUtil.info(TAG, "get5gUpLeftTime enter");
        Entity.getIentity().getGuideWifiTestStatus(new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel baseEntityModel) {
                if (baseEntityModel instanceof GuideWifiTestStatusModel
                        && baseEntityModel.errorCode == 0) {
                    GuideWifiTestStatusModel guideWifiTestStatusModel =
                            (GuideWifiTestStatusModel) baseEntityModel;
                    // The wall-clock time is taken when the reply arrives, not when the request
                    // was sent, so the countdown is measured from the reply.
                    long currentTime = System.currentTimeMillis();
                    int leftTime = guideWifiTestStatusModel.getLeftTime();

                    setCurrentTime(currentTime);
                    setShowLeftTime(leftTime);
                    LogUtil.info(TAG, "getGuideWifiTestStatus currentTime = ",
                            currentTime, "showLeftTime = ", leftTime);
                } else {
                    // A failed or mistyped reply resets the countdown, so getShowLeftTime returns
                    // 0 afterwards.
                    clearLeftTimeData();
                    LogUtil.info(TAG, "get5gUpLeftTime fail");
                }
            }
        });
    }

    /**
     * 当前连接的是否是WiFi网络
     *
     * @param context 上下文环境对象
     * @return 连接的是WiFi是true,否则是false
     */
    public static boolean isConnectedWifi(Context context) {
        boolean connected = false;
        if (context == null) {
            LogUtil.debug(TAG, "isConnectedWifi context null");
            return connected;
        }
        int type = getNetworkType(context);
        LogUtil.debug(TAG, "isConnectedWifi type: ", type);
        // Only the Wi-Fi transport counts; cellular (TYPE_MOBILE) and the -1 no-network value both
        // give false.
        if (type == ConnectivityManager.TYPE_WIFI) {
            connected = true;
        }
        return connected;
    }

    /**
     * getConnectivityManager
     *
     * @param context 上下文
     * @return cm
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        if (context == null) {
            LogUtil.debug(TAG, "getConnectivityManager context is null");
            return null;
        }
        // The instanceof check turns an unexpected or null service into a null return instead of a
        // ClassCastException.
        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (object instanceof ConnectivityManager) {
            return (ConnectivityManager) object;
        } else {
            return null;
        }
    }

    /**
     * getCurrentTime
     *
     * @return CurrentTime
     */
    public static long getCurrentTime() {
        return sCurrentTime;
    }

    /**
     * getNetworkId
     *
     * @return 网络ID
     */
    public static int getNetworkId() {
        return sNetworkId;
    }

    /**
     * getNetworkType 获取网络的情况
     *
     * @param context 上下文
     * @return netWork
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return CONNECTED_TYPE_NONE;
        }
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return CONNECTED_TYPE_NONE;
        }
        NetworkCapabilities networkCapabilities;
        // getActiveNetwork needs API level 23 and the network-state permission; no active network
        // and no capabilities both map to -1.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return CONNECTED_TYPE_NONE;
        }
        networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            return CONNECTED_TYPE_NONE;
        }
        // Wi-Fi is tested before cellular, so a network reporting both transports counts as Wi-Fi;
        // other transports, such as Ethernet, give -1.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectivityManager.TYPE_WIFI;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return ConnectivityManager.TYPE_MOBILE;
        }
        return CONNECTED_TYPE_NONE;
    }

    /**
     * getShowLeftTime
     *
     * @return showLeftTime
     */
    public static int getShowLeftTime() {
        // 0 means no countdown is recorded, and it is returned as is without subtracting elapsed
        // time.
        if (sShowLeftTime == DEFAULT_VALUE) {
            return sShowLeftTime;
        }
        // Elapsed milliseconds become seconds through the float divide; for example, a stored 60
        // with the reply 15000 ms ago gives 60 minus the converted 15.0 seconds, about 45. Nothing
        // clamps the result, so once the time runs out it goes below zero.
        return sShowLeftTime - ObjectConvertUtils.floatToInt(
                (System.currentTimeMillis() - getCurrentTime()) / SECOND_UNIT);
    }

    /**
     * setCurrentTime
     *
     * @param currentTime long类型的currentTime
     */
    public static void setCurrentTime(long currentTime) {
        sCurrentTime = currentTime;
    }

    /**
     * setNetworkId
     *
     * @param networkId int类型的networkId
     */
    public static void setNetworkId(int networkId) {
        sNetworkId = networkId;
    }

    /**
     * setShowLeftTime
     *
     * @param showLeftTime int类型的showLeftTime
     */
    public static void setShowLeftTime(int showLeftTime) {
        sShowLeftTime = showLeftTime;
    }

    /**
     * 清除倒计时记录的时间和剩余时间
     */
    public static void clearLeftTimeData() {
        // Both values return to their start, so the 0 check in getShowLeftTime applies again.
        setCurrentTime(0L);
        setShowLeftTime(DEFAULT_VALUE);
    }

}
