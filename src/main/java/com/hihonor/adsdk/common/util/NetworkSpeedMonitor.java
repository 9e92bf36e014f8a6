/*
 * Measures average download and upload throughput in KB/s from device-wide traffic byte counters.
 * startMeasuring records a byte and clock baseline, and updateSpeed divides the byte growth since
 * that baseline by the elapsed time. The baseline is not moved afterwards, so each reading is the
 * average since the last startMeasuring call. One lazily created shared instance holds this state.
 */
package com.hihonor.adsdk.common.util;

import android.net.TrafficStats;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * 网络速度监控
 */
public class NetworkSpeedMonitor {
    private static final String TAG = "NetworkSpeedUtils";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile NetworkSpeedMonitor instance;
    private long lastRxBytes = 0;
    private long lastTxBytes = 0;
    private long lastTimeMillis = 0;

    /**
     * 下载速度
     */
    private float downloadSpeed;

    /**
     * 上传速度
     */
    private float uploadSpeed;

    /**
     * 获取实例
     *
     * @return NetworkSpeedMonitor实例
     */
    public static NetworkSpeedMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkSpeedMonitor.class) {
                if (instance == null) {
                    instance = new NetworkSpeedMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 计算网络速度
     */
    public void updateSpeed() {
        try {
            // 当前下载字节
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            // 当前上传字节
            long totalTxBytes = TrafficStats.getTotalTxBytes();
            // 当前时间
            long currentTime = System.currentTimeMillis();

            // 计算差值
            long rxDelta = totalRxBytes - lastRxBytes;
            long txDelta = totalTxBytes - lastTxBytes;
            // 计算时间差
            long timeDelta = currentTime - lastTimeMillis;
            // A zero or negative time gap keeps the previous speeds. Example: 512000 bytes over
            // 2000 ms gives 512000*1000/2000 = 256000 B/s, and dividing by 1024 gives 250 KB/s.
            if (timeDelta > 0) {
                // 计算下载速度
                downloadSpeed = (rxDelta * 1000f / timeDelta) / 1024f;
                // 计算上传速度
                uploadSpeed = (txDelta * 1000f / timeDelta) / 1024f;
            }
        } catch (Exception e) {
            Logger2.w(TAG, "endGetSpeed error");
        }
    }

    /**
     * 获取下载速度
     *
     * @return 下载速度（KB/s）
     */
    public int getDownloadSpeed() {
        updateSpeed();
        // The cast truncates toward zero, so 0.9 KB/s reads as 0.
        return (int) downloadSpeed;
    }

    /**
     * 获取上传速度
     *
     * @return 上传速度（KB/s）
     */
    public int getUploadSpeed() {
        // Returns the upload speed from the most recent updateSpeed, which runs only through
        // getDownloadSpeed or a direct call.
        return (int) uploadSpeed;
    }

    /**
     * 开始计算网络速度
     */
    public void startMeasuring() {
        try {
            // 当前下载字节
            lastRxBytes = TrafficStats.getTotalRxBytes();
            // 当前上传字节
            lastTxBytes = TrafficStats.getTotalTxBytes();
            // 当前时间
            lastTimeMillis = System.currentTimeMillis();
        } catch (Exception e) {
            Logger2.w(TAG, "startGetSpeed error");
        }
    }
}
