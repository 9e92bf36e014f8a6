/*
 * Reports printer stages (discovery, verify, config, print, scan and their cancellations) as
 * HiView events, each with its own fixed numeric id. reportEntrance records one start time under
 * two keys, one with the device id hash and one without. Each success report sets
 * device_func_result to "1". It then calls setTimeStamp, which removes job_id and is_need_config
 * from the map, picks one of the two keys and adds start_time and end_time. reportData finally
 * copies every entry into the event.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Big data reporting through HiView.
 */
public class HiViewBehaviorEvent {
    /**
     * TAG
     */
    private static final String TAG = "HiViewBehaviorEvent";

    /**
     * Enter record time
     */
    private static final HashMap<String, Long> START_TIME_MAP = new HashMap<>();

    /**
     * Need config Enter record time
     */
    private static final HashMap<String, Long> NEED_CONFIG_START_TIME_MAP = new HashMap<>();

    /**
     * Logs the full map, then copies each entry as a string in the map's insertion order.
     * link_version is put after the copied entries.
     */
    private void reportData(Context context, int bigDataId, LinkedHashMap<String, String> map) {
        if (context == null || map == null) {
            LogUtil.e(TAG, "context or map is null.");
            return;
        }
        LogUtil.i(TAG, "report data. report map:" + map);
        HiEvent event = new HiEvent(bigDataId);
        map.forEach(event::putString);
        event.putString("link_version", SystemUtils.getVersionName());
        HiView.report(event);
        LogUtil.i(TAG, "report: " + bigDataId + " module: " + map.get("device_ability_module") + " link version: " + SystemUtils.getVersionName());
    }

    /**
     * is_need_config is parsed with Boolean.parseBoolean, so only "true" in any letter case picks
     * the config map, and a missing value means false. Both job_id and is_need_config are removed,
     * so neither is sent. For example, prd "P", udid hash "U", job "J" and stage "print" give
     * "PJprint" when config is needed and "PUJprint" otherwise. Only the chosen map's entry is
     * removed.
     */
    private void setTimeStamp(LinkedHashMap<String, String> map, String stage) {
        LogUtil.i(TAG, "set time stamp. report map:" + map.toString() + " stage:" + stage);
        String honorPrdId = map.get("device_honor_prd");
        String udidHash = map.get("udid_hash");
        String jobId = map.remove("job_id");
        // 需要清除使用过的缓存，防止内存一直累积
        Long startTime;
        if (Boolean.parseBoolean(map.remove("is_need_config"))) {
            String key = honorPrdId + jobId + stage;
            startTime = NEED_CONFIG_START_TIME_MAP.remove(key);
        } else {
            String key = honorPrdId + udidHash + jobId + stage;
            startTime = START_TIME_MAP.remove(key);
        }

        if (startTime != null) {
            map.put("start_time", Long.toString(startTime));
            map.put("end_time", Long.toString(System.currentTimeMillis()));
        }
    }

    /**
     * Records the start time of a stage.
     *
     * @param map report content
     */
    public void reportEntrance(LinkedHashMap<String, String> map) {
        LogUtil.i(TAG, "report entrance. report map:" + map.toString());
        String jobId = map.remove("job_id");
        String honorPrdId = map.get("device_honor_prd");
        String udidHash = map.get("udid_hash");
        String stage = map.get("stage");
        long startTime = System.currentTimeMillis();
        START_TIME_MAP.put(honorPrdId + udidHash + jobId + stage, startTime);
        NEED_CONFIG_START_TIME_MAP.put(honorPrdId + jobId + stage, startTime);
    }

    /**
     * Reports a discovered device.
     *
     * @param context Context
     * @param deviceInfo The discovered device information
     */
    public void reportDeviceFound(Context context, DeviceInfo deviceInfo) {
        if (deviceInfo == null || context == null) {
            LogUtil.e(TAG, "context or device is null.");
            return;
        }
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        if (connectAddrs == null || connectAddrs.isEmpty()) {
            LogUtil.e(TAG, "connect addrs is null or empty.");
            return;
        }
        ConnectType connectType = connectAddrs.get(0).getConnectType();
        BigDataReporter.ReportMapBuilder reportMapBuilder = new BigDataReporter.ReportMapBuilder();
        reportMapBuilder.setHonorPrdId(deviceInfo.getProductId())
                .setDeviceModel(deviceInfo.getDeviceModel())
                .setManufacturer(deviceInfo.getManufacturer())
                .setAndHideUdid(deviceInfo.getDevIdHash());
        switch (connectType) {
            case MAGICLINK_IPP:
            case MAGICLINK_IPPS:
            case MAGICLINK_USCAN:
            case MAGICLINK_USCANS:
                reportMapBuilder.setModule("p_shelf");
                reportMapBuilder.setDiscoveryType("shelf_mopria");
                break;
            case MAGICLINK_AP:
                reportMapBuilder.setModule("p_shelf");
                reportMapBuilder.setDiscoveryType("shelf_ap");
                break;
            case THIRD_PART_SDK:
                reportMapBuilder.setModule("p_shelf");
                reportMapBuilder.setDiscoveryType("3rd");
                break;
            // Any connect type not listed above ends the method without a report.
            default:
                return;
        }
        reportData(context, 991920125, reportMapBuilder.build());
    }

    /**
     * Reports a successful verify stage.
     *
     * @param context Context
     * @param map report content
     */
    public void reportVerifySuccess(Context context, LinkedHashMap<String, String> map) {
        // Every success method follows the same order: set the result, attach timing (which strips
        // job_id and is_need_config), then send under that stage's id.
        map.put("device_func_result", "1");
        setTimeStamp(map, "verify");
        reportData(context, 991920126, map);
    }

    /**
     * Reports a successful network configuration stage.
     *
     * @param context Context
     * @param map report content
     */
    public void reportConfigSuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "config");
        reportData(context, 991920127, map);
    }

    /**
     * Reports a successful print stage.
     *
     * @param context Context
     * @param map report content
     */
    public void reportPrintSuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "print");
        reportData(context, 991920128, map);
    }

    /**
     * Reports a successful scan stage.
     *
     * @param context Context
     * @param map report content
     */
    public void reportScanSuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "scan");
        reportData(context, 991920129, map);
    }

    /**
     * Reports a successful print cancellation.
     *
     * @param context Context
     * @param map report content
     */
    public void reportCancelPrintSuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "cancel_print");
        reportData(context, 991920130, map);
    }

    /**
     * Reports a successful scan cancellation.
     *
     * @param context Context
     * @param map report content
     */
    public void reportCancelScanSuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "cancel_scan");
        reportData(context, 991920131, map);
    }
}
