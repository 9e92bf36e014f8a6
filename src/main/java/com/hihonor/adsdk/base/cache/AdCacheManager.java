/*
 * Gives callers one non-blocking entry point to the ad cache. Each public operation except the
 * deprecated getAdCacheCount queues its work with MonitorConfig.runOnBackground and hands it to
 * the AdDataStore singleton, so callers return at once. Results come back through the supplied
 * callback or listener from inside that background task. Saving writes the ads and then their
 * records, and reports the outcome as an ErrorReport: code 30047 on success, or 30046 with the
 * exception message on failure. Querying reads the unexpired ads, splits them with
 * CallbackUtils.partitionAds, updates the status of the second group and returns only the first.
 */
package com.hihonor.adsdk.base.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.CallbackUtils;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.adsdk.base.report.hianalytics.event.error.ErrorReport;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.MonitorConfig;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.List;

/**
 * 广告数据缓存工具类 支持广告插入、查询、失效判断、状态更新、数据清理等核心操作
 */
public class AdCacheManager {
    private static final String TAG = "AdCacheManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads; the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    private static volatile AdCacheManager instance;

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The lambda captures the list reference, so the list is read when the background task runs,
     * not when this method returns.
     */
    public void saveAdDataAsync(
            @NonNull List<BaseAdInfo> baseAdInfos, @NonNull String adUnitId,
            String mediaRequestId, String eventName, int source) {
        MonitorConfig.runOnBackground(() ->
                saveAdDataToDb(baseAdInfos, source, adUnitId, mediaRequestId, eventName));
    }

    private void saveAdDataToDb(List<BaseAdInfo> baseAdInfos, int source, String adUnitId,
            String mediaRequestId, String eventName) {
        try {
            Context context = getContext();
            // Without a context nothing is saved and neither result code is reported.
            if (context == null) {
                Logger2.i(TAG, "insertAdDataWithDbCopyCheck context is null");
                return;
            }
            // Ads are written before their per-unit records; an exception from either write is
            // caught below and reported as 30046, even when the first write already succeeded.
            AdDataStore.getInstance().saveAds(context, baseAdInfos, source);
            AdDataStore.getInstance().saveAdRecords(context, baseAdInfos, adUnitId, source);
            Logger2.d(TAG, "saveAdData, save Ad data end");
            reportSaveResult(adUnitId, mediaRequestId, eventName,
                    30047, "db saveAdData done.");
        } catch (Exception e) {
            String errMsg = "db saveAdData, but has Exception."
                    + "saveAdData:"
                    + e.getMessage();
            Logger2.e(TAG, "saveAdData, save Ad data error, Exception: " + errMsg);
            reportSaveResult(adUnitId, mediaRequestId, eventName,
                    30046, errMsg);
        }
    }

    public void queryUnexpiredAds(List<String> types, int source, AdQueryCallback callback) {
        // A null callback returns without queuing any work, so the store is not read at all.
        if (callback == null) {
            Logger2.i(TAG, "queryUnExpiredDataAndFilter queryAdDataListener is null");
            return;
        }
        MonitorConfig.runOnBackground(() ->
                queryUnexpiredAndFilter(types, callback, source));
    }

    /**
     * Unlike queryAdCount, this counts synchronously on the caller's thread, reading unexpired ads
     * for the unit as of the current time.
     */
    @Deprecated
    public int getAdCacheCount(String adUnitId) {
        long curTime = System.currentTimeMillis();
        Logger2.i(TAG, "getAdCacheCount currentTime = " + curTime);
        int cacheAdsCount = AdDataStore.getInstance().countValidAds(adUnitId, curTime);
        Logger2.i(TAG, "getAdCacheCount adCacheCount = " + cacheAdsCount);
        return cacheAdsCount;
    }

    public void queryAdCount(
            String adUnitId, HnAdManager.QueryAdCountListener countListener) {
        if (countListener == null) {
            Logger2.i(TAG, "getAdCacheCount countListener is null");
            return;
        }
        MonitorConfig.runOnBackground(() -> queryAdCountAndNotify(adUnitId, countListener));
    }

    public void deleteAdDataByTypeAsync(int type) {
        MonitorConfig.runOnBackground(() -> deleteAdDataByType(type));
    }

    public void updateAdDataStatusAsync(
            int status, List<BaseAdInfo> baseAdInfos, int errCode) {
        MonitorConfig.runOnBackground(() ->
                updateAdDataStatus(status, baseAdInfos, errCode));
    }

    public void handleAdEventAsync(BaseAd baseAd, int loadState, int source) {
        MonitorConfig.runOnBackground(() -> handleAdEvent(baseAd, loadState, source));
    }

    public void recordAdEvent(BaseAd baseAd, int eventType) {
        MonitorConfig.runOnBackground(() -> recordAdEventInternal(baseAd, eventType));
    }

    private static void queryUnexpiredAndFilter(
            List<String> types, AdQueryCallback callback, int source) {
        List<BaseAdInfo> unexpiredList = AdDataStore.getInstance().queryValidAds(
                types, System.currentTimeMillis());
        // An empty result skips partitioning and is passed on unchanged with RESULT_EMPTY.
        if (CollectionUtils2.isEmpty(unexpiredList)) {
            callback.onQueryResult(unexpiredList, AdQueryCallback.RESULT_EMPTY);
        } else {
            CallbackUtils.partitionAds(unexpiredList, (groups1, groups2) ->
                    handleFilteredResult(source, callback, groups1, groups2));
        }
    }

    /**
     * Passes source and 5 to updateAdsStatus for every ad in the second group, then returns the
     * first group. RESULT_FILTERED is chosen when nothing is left, so 3 unexpired ads split 0/3
     * yield an empty list with RESULT_FILTERED, and a 2/1 split yields 2 ads with RESULT_OK.
     */
    private static void handleFilteredResult(
            int source, AdQueryCallback callback, List<BaseAdInfo> groups1, List<BaseAdInfo> groups2) {
        if (CollectionUtils2.isNotEmpty(groups2)) {
            AdDataStore.getInstance().updateAdsStatus(source, groups2, 5);
        }
        int reportResult = CollectionUtils2.isEmpty(groups1)
                ? AdQueryCallback.RESULT_FILTERED
                : AdQueryCallback.RESULT_OK;
        callback.onQueryResult(groups1, reportResult);
    }

    private static void queryAdCountAndNotify(
            String adUnitId, HnAdManager.QueryAdCountListener countListener) {
        long currentTime = System.currentTimeMillis();
        Logger2.i(TAG, "getAdCacheCount currentTime = " + currentTime);
        int adCacheCount = AdDataStore.getInstance().countValidAds(adUnitId, currentTime);
        Logger2.i(TAG, "getAdCacheCount adCacheCount = " + adCacheCount);
        countListener.onGetAdCount(adCacheCount);
    }

    /**
     * Builds a basic report for the slot and request with -1 and 0, then sends it as an
     * ErrorReport whose event type is the caller's event name and whose error code is the save
     * result.
     */
    private void reportSaveResult(String slotId, String requestId, String eventType,
            int eventResult, String errMsg) {
        ReportParams reportParams = DefaultReportBuilder.buildBasicReport(
                slotId, requestId, -1, 0);
        new ErrorReport.Builder(
                0, 1,
                eventType, reportParams)
                .withErrorCode(eventResult)
                .withErrBody(errMsg)
                .build()
                .report();
    }

    private static void deleteAdDataByType(int type) {
        AdDataStore.getInstance().deleteAdsByType(type);
    }

    private static void updateAdDataStatus(
            int status, List<BaseAdInfo> baseAdInfos, int errCode) {
        AdDataStore.getInstance().updateAdsStatus(status, baseAdInfos, errCode);
    }

    private static void handleAdEvent(BaseAd baseAd, int loadState, int source) {
        AdDataStore.getInstance().handleAdEvent(baseAd, loadState, source);
    }

    private static void recordAdEventInternal(BaseAd baseAd, int eventType) {
        AdDataStore.getInstance().recordEvent(baseAd, eventType);
    }

    private Context getContext() {
        return HnAds.get().getContext();
    }
}
