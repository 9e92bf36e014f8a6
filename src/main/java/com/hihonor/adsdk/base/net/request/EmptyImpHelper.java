/*
 * Reports an ad response that came back empty through two channels from one parameter map.
 * buildCommonParams gathers app and device fields, and reportEmptyEvent adds the error and request
 * fields plus the caller's extras. It sends that map as a TrackEvent, then copies it into a
 * string-only map for an AdErrorEvent, so both reports carry the same keys in the same insertion
 * order.
 */
package com.hihonor.adsdk.base.net.request;

import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.track.report.event.TrackEvent;
import com.hihonor.adsdk.base.util.DeviceInfo2;
import com.hihonor.adsdk.base.report.hianalytics.event.AdErrorEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.init.AdsInitManager;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告响应空事件辅助类
 *
 */
public class EmptyImpHelper {
    private static final String TAG = "EImpHelper";

    /**
     * Each key used in the map becomes a field name in both reports, so renaming one renames that
     * field everywhere it is sent.
     */
    private static final String mediaIdKey = "mediaId";

    private static final String mediaPkgKey = "mediaPkg";

    private static final String mediaVersionKey = "mediaVersion";

    private static final String oaidKey = "oaid";

    private static final String timeKey = "time";

    private static final String deviceTypeKey = "deviceType";

    private static final String adUnitIdKey = "adUnitId";

    private static final String requestIdKey = "requestId";

    private static final String errorCodeKey = "errorCode";

    private static final String errorMsgKey = "errorMsg";

    private static final String extJsonKey = "extJson";

    private static final String emptySenceKey = "emptySence";


    /**
     * Builds an insertion-ordered map of app and device fields, adding oaid only when
     * AdsInitManager has id info. Any exception stops the filling and is logged, so the caller
     * gets the fields put so far, possibly none, but never null.
     */
    private static Map<String, Object> buildCommonParams() {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        try {
            paramMap.put(mediaIdKey, HnAds.get().getCfg().getAppId());
            paramMap.put(mediaPkgKey, HnAds.get().getContext().getPackageName());
            paramMap.put(mediaVersionKey, DeviceInfo2.getInstance().getVersionName());

            AdsInitManager.IdInfo idInfo = AdsInitManager.getInstance().getIdInfo();
            if (idInfo != null) {
                paramMap.put(oaidKey, idInfo.getOaid());
            }

            // Epoch milliseconds at the moment the map is built, not when the report is finally
            // sent.
            paramMap.put(timeKey, System.currentTimeMillis());
            paramMap.put(deviceTypeKey, DeviceInfo2.getInstance().getDeviceType());
        } catch (Exception e) {
            Logger2.e(TAG, "buildCommonParams error:", e);
        }
        return paramMap;
    }

    /**
     * 上报广告上报空事件
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param reqId     请求Id
     * @param adId      广告位Id
     * @param extData   扩展数据
     */
    public static void reportEmptyEvent(String errorCode, String errorMsg, String reqId, String adId,
            Map<String, Object> extData) {
        // Error and request fields go in after the common ones and extData last, so an extData
        // entry with a matching key, such as errorCode, replaces the earlier value.
        Map<String, Object> map = buildCommonParams();
        map.put(errorCodeKey, errorCode);
        map.put(errorMsgKey, errorMsg);
        map.put(requestIdKey, reqId);
        map.put(adUnitIdKey, adId);
        if (extData != null) {
            map.putAll(extData);
        }
        new TrackEvent(map).send();

        // hianalytics
        ReportParams reportParams = DefaultReportBuilder.buildDefault();
        // AdErrorEvent takes string values, so entries with a null or empty key are dropped and
        // null values become empty strings; for example, a null reqId is sent as requestId="".
        LinkedHashMap<String, String> kv = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            kv.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        // The ad unit id is passed again as its own argument besides being inside kv.
        new AdErrorEvent(kv, 30168, "ad empty event.", adId, reportParams).report();
    }
}
