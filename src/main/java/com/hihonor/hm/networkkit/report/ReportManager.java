/*
 * Central store for key/value report data. Components call addReportInfo to merge their entries
 * into one concurrent map, and collect adds device readings to that same map. getReportInfos
 * exposes the map to readers such as NetworkKitReporter. The single instance is created lazily,
 * and report forwards events to the TrackReporter held in a field.
 */
package com.hihonor.hm.networkkit.report;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.report.IReportEvent;
import com.hihonor.hm.common.report.TrackReporter;
import com.hihonor.hm.networkkit.util.DeviceUtils;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 收集并管理上报信息
 */
@Deprecated
public class ReportManager {
    private static final String TAG = "ReportManager";
    public static ReportManager instance;
    public volatile TrackReporter reporter;

    /**
     * A ConcurrentHashMap, so registrations from different threads can merge here; it rejects null
     * keys and values, so putAll of a map containing one throws NullPointerException.
     */
    public Map<String, Object> reportInfos = new ConcurrentHashMap<>();

    /**
     * getInstance
     *
     * @return ReportManager
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * addReportInfo
     *
     * @param info info
     */
    public void addReportInfo(@NonNull IReportInfo info) {
        if (info == null) {
            return;
        }
        WeakReference<IReportInfo> weakRef = new WeakReference<>(info);
        IReportInfo safeInfo = weakRef.get();
        if (safeInfo != null) {
            Map<String, Object> data = safeInfo.getReportInfo();
            if (data != null) {
                // An entry with the same key overwrites the earlier one. Entries are copied into
                // this map once, so later changes to the provider's map are not seen.
                reportInfos.putAll(data);
            } else {
                NKLogger.logError(TAG, "getReportInfo() returned null");
            }
        } else {
            NKLogger.logError(TAG, "IReportInfo object was garbage collected before use");
        }
    }

    /**
     * 获取设备相关信息
     *
     * @param context 上下文
     */
    public final void fillDeviceInfo(Context context, Map<String, Object> reportInfos) {
        // Writes into the map it is given; collect passes the shared map, so these device values
        // stay there and appear in later getReportInfos results.
        reportInfos.put("battery_level", DeviceUtils.getBatteryLevel(context));
        reportInfos.put("screen_brightness", DeviceUtils.getScreenBrightness(context));
        reportInfos.put("model", Build.MODEL);
        reportInfos.put("signal_strength", DeviceUtils.getSignalStrength(context));
        reportInfos.put("network_type", DeviceUtils.getNetworkType(context));
    }

    public Map<String, Object> collect(@NonNull Context context) {
        fillDeviceInfo(context, reportInfos);
        // Returns the live shared map, not a copy.
        return reportInfos;
    }

    public Map<String, Object> getReportInfos() {
        return reportInfos;
    }

    /**
     * reportEvent
     *
     * @param event event
     */
    public void report(IReportEvent event) {
        // The reporter field must be set before this is called; the event is only forwarded to it.
        reporter.reportEvent(event);
    }
}
