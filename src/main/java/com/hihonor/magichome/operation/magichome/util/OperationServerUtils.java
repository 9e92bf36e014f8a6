/*
 * Builds operation analytics events and sends them through HAUtil.reportSplashEvent.
 * reportExposure sends only when both the stay time and the wi value pass its filters. reportClick
 * needs only a non-empty wi. report forwards a map the caller has already built.
 */
package com.hihonor.magichome.operation.magichome.util;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.Util.Utils;
import com.hihonor.operation.report.OperationReportData;
import com.hihonor.operation.report.ReportManager;

import java.util.LinkedHashMap;

/**
 * 关于运营html上报公共处理 内部使用
 *
 */

public class OperationServerUtils {

    public static final String TAG = OperationServerUtils.class.getSimpleName();

    /**
     * 上埋点的地方
     *
     * @param data
     */
    public static void reportExposure(OperationReportData data) {
        // Stay time is rounded to whole seconds first; a result of zero or less ends the call, so
        // very short exposures are never sent.
        long stayTime = ReportManager.roundToSeconds(data.stayTime);
        if (stayTime <= 0) {
            return;
        }
        if (Utils.isStringEmpty(data.wi)) {
            LogUtil.logError(TAG, "reportOperationEvent-this data is not wi");
            return;
        }
        // Items whose wi carries the "_WI_ISNULL" marker are logged and dropped, and wi values
        // containing "recycle_foot" are dropped silently.
        if (data.wi.contains("_WI_ISNULL")) {
            LogUtil.logError(TAG, "reportOperationEvent-" + data.wi);
            return;
        }
        if (data.wi.contains("recycle_foot")) {
            return;
        }

        // LinkedHashMap keeps insertion order, so the fields go out as eventTag, eventDesc, wi,
        // stay_time.
        LinkedHashMap<String, String> privateData = new LinkedHashMap<>();
        privateData.put("eventTag", "030000200");
        privateData.put("eventDesc", "op_exposure");
        privateData.put("wi", data.wi);
        privateData.put("stay_time", String.valueOf(stayTime));
        HAUtil.reportSplashEvent(privateData);
    }

    public static void reportClick(String wi) {
        if (Utils.isStringEmpty(wi)) {
            LogUtil.logError(TAG, "reportClick-this data is not wi");
            return;
        }
        LinkedHashMap<String, String> privateData = new LinkedHashMap<>();
        // A click differs from an exposure in eventTag and eventDesc and carries no stay_time.
        privateData.put("eventTag", "030000201");
        privateData.put("eventDesc", "op_click");
        privateData.put("wi", wi);
        HAUtil.reportSplashEvent(privateData);
    }
    /**
     * Sends one prepared operation event.
     */
    public static void report(java.util.Map<String, String> event) {
        // A null or empty map sends nothing.
        if (event == null || event.isEmpty()) {
            return;
        }
        // The map is copied into a LinkedHashMap because reportSplashEvent takes that type; the
        // copy keeps the source map's iteration order.
        HAUtil.reportSplashEvent(new LinkedHashMap<>(event));
    }
}
