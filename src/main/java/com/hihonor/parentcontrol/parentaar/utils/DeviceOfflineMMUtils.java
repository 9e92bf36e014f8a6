/*
 * Reports device-offline notification events through ReporterUtils, each under a fixed event code.
 * The int preference device_offline_mm, stored by updateStatus and -1 when unset, gates the two
 * push reports: they are sent only while it equals 1 and otherwise just log. The other reports go
 * out without that check.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;

import java.util.LinkedHashMap;

/**
 * 处理功能：设备离线通知
 */
public class DeviceOfflineMMUtils {
    private static final String TAG = "DeviceOfflineMMUtils";

    /**
     * 处理功能：上报手表离线通知的数量
     *
     * @param count 需要通知的数量
     */
    public static void reportCount(int count) {
        // The count is sent as a string value under the key count.
        ReporterUtils.reportKeyValueNoContext(800001362, "count", String.valueOf(count));
    }

    /**
     * 处理功能：离线通知面板曝光
     */
    public static void reportOfflineMMShow() {
        ReporterUtils.reportCodeOnly(800001361);
    }

    /**
     * 处理功能：推送下发
     *
     * @param msgid msg-id
     * @param errorCode 推送状态码
     */
    public static void reportSendCommonPush(String msgid, String errorCode) {
        // Any stored status other than 1, including the unset default -1, skips the report, so
        // updateStatus must have saved 1 beforehand.
        if (1 != SharedPreferencesUtils.getIntValue(AppContextHolder.getContext(), "device_offline_mm", -1)) {
            Logger2.info(TAG, "reportSendCommonPush -> child not support device offline mm");
            return;
        }
        // The params map is a LinkedHashMap, so entries keep insertion order: msgid, then
        // push_code.
        final LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("msgid", msgid);
        params.put("push_code", errorCode);
        ReporterUtils.reportWithParams(800001364, params);
    }

    /**
     * 处理功能：离线通知面板点击
     */
    public static void reportOfflineMMClick() {
        ReporterUtils.reportCodeOnly(800001363);
    }

    /**
     * 处理功能：收到子设备上报的消息
     *
     * @param msgid 消息id
     * @param errorCode 上报的状态码
     */
    public static void reportReplyCommonPush(String msgid, String errorCode) {
        if (1 != SharedPreferencesUtils.getIntValue(AppContextHolder.getContext(), "device_offline_mm", -1)) {
            Logger2.info(TAG, "reportReplyCommonPush -> child not support device offline mm");
            return;
        }
        final LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("msgid", msgid);
        params.put("push_code", errorCode);
        ReporterUtils.reportWithParams(800001365, params);
    }

    /**
     * 处理功能：上报错误代码
     *
     * @param code 错误代码
     */
    public static void reportErrorCode(int code) {
        // Shares event code 800001366 with reportArrivalError; only the arrival report adds
        // arrival_time.
        final LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("errorCode", String.valueOf(code));
        ReporterUtils.reportWithParams(800001366, params);
    }

    /**
     * 处理功能：上报设备到达情况
     *
     * @param arrivalTime 到达时间
     * @param deliveredStatus 到达状态
     */
    public static void reportArrivalError(long arrivalTime, int deliveredStatus) {
        // The delivered status goes under errorCode, the same key reportErrorCode uses, with
        // arrival_time inserted before it.
        final LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("arrival_time", String.valueOf(arrivalTime));
        params.put("errorCode", String.valueOf(deliveredStatus));
        ReporterUtils.reportWithParams(800001366, params);
    }

    /**
     * 更新设备离线通知状态
     *
     * @param status 设备离线通知状态
     */
    public static void updateStatus(int status) {
        // 默认值为-1，状态变化时保存并上报
        int oldStatus =
                SharedPreferencesUtils.getIntValue(AppContextHolder.getContext(),
                        "device_offline_mm", -1);
        Logger2.info(TAG, "updateStatus -> oldStatus: " + oldStatus + ", status: " + status);
        // Saves and reports only on change: with -1 stored, updateStatus(1) writes and reports 1,
        // a repeated updateStatus(1) does nothing, and updateStatus(-1) with nothing stored
        // reports nothing because it matches the default.
        if (oldStatus != status) {
            SharedPreferencesUtils.setIntValue(AppContextHolder.getContext(),
                    "device_offline_mm", status);
            ReporterUtils.reportKeyValueNoContext(800001368, "errorCode", String.valueOf(status));
        }
    }
}
