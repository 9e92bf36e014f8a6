/*
 * Reads the current Wi-Fi connection through a process-wide singleton and asks
 * WifiBandWidthPredict for an estimated maximum TCP throughput in Mbps. init must be called with a
 * Context before getCurrentMaxThroughputMbps, because the latter uses the WifiManager that init
 * looks up. The estimate comes back as an int, and -1 when connection data or the predictor is
 * unavailable.
 */
package com.hihonor.hwddmp.link;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.hihonor.hwddmp.link.wifi.WifiBandWidthPredict;

import java.util.Optional;

public class LinkQualityManager {
    private static final String TAG = "LinkQualityManager";

    private static final Object lock = new Object();

    private static volatile LinkQualityManager instance = null;

    private WifiManager wifiManager = null;

    private Context context = null;

    private LinkQualityManager() {
    }

    /**
     * LinkQualityManager单例实例获取接口
     *
     * @return LinkQualityManager实例
     */
    public static LinkQualityManager getInstance() {
        // The volatile field lets this unsynchronized check see a fully built instance, and the
        // second check inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LinkQualityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取最大TCP吞吐量
     *
     * @return 最大吞吐量
     */
    public int getCurrentMaxThroughputMbps() {
        // wifiManager is still null if init was not called or the WIFI_SERVICE lookup failed, and
        // this call would then throw.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return -1;
        }
        Optional<WifiInfoParam> wifiInfoParam = WifiInfoParam.newInstance(wifiInfo);
        // Empty when a reflective read fails or the link data is rejected, for example a zero
        // transmit or receive link speed.
        if (!wifiInfoParam.isPresent()) {
            Log.e(TAG, "getCurrentMaxThroughputMbps param is null");
            return -1;
        }
        WifiBandWidthPredict bandWidthPredict = WifiBandWidthPredict.getInstance();
        if (bandWidthPredict == null) {
            Log.e(TAG, "getCurrentMaxThroughputMbps predict is null");
            return -1;
        }
        int maxThroughput = bandWidthPredict.calculateTcpThroughput(wifiInfoParam.get());
        Log.d(TAG, "getCurrentMaxThroughputMbps ret " + maxThroughput);
        return maxThroughput;
    }

    /**
     * 初始化
     *
     * @param context 安卓上下文
     */
    public void init(Context context) {
        this.context = context;
        Object service = context.getSystemService(Context.WIFI_SERVICE);
        // The instanceof test also rejects a null service, which leaves wifiManager unset and
        // triggers the log below.
        if (service instanceof WifiManager) {
            this.wifiManager = (WifiManager) service;
        }
        if (this.wifiManager == null) {
            Log.e(TAG, "init: wifiManager = null!");
        }
    }
}
