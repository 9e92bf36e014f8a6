/*
 * Binds one ad slot, one client request id and one ad type, and runs this slot's network loads,
 * cache reads, cache writes and server validity checks. requestAd sends the request through the
 * AdRequestFactory chosen by the slot's data type. Its wrapped callback copies per-unit cache
 * settings onto the returned ads and keeps the unit config in memory before the caller sees the
 * response. setRequestInfo reads cached ads for the slot ids and load type, and saveResult stores
 * a response, its unit config and preloaded resources. queryAdCache asks the server which cached
 * ads are still valid, marks the invalid ones in the cache and passes them to the listener. A null
 * slot does not throw in the slot-derived getters: data type falls back to 0, load type to -1, and
 * the report key and slot-id list to empty values.
 */
package com.hihonor.adsdk.base.loadstrategy;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.BaseActivity2;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdRequestBean;
import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.AdUnitValidInfo;
import com.hihonor.adsdk.base.bean.AdValidInfo;
import com.hihonor.adsdk.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.cache.AdQueryCallback;
import com.hihonor.adsdk.base.cache.CacheUtils;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.base.config.UnitConfigManager;
import com.hihonor.adsdk.base.init.provider.OaidProvider;
import com.hihonor.adsdk.base.net.request.TrackAdRequest;
import com.hihonor.adsdk.base.report.ReportEventHelper;
import com.hihonor.adsdk.base.report.ReportKeyHelper;
import com.hihonor.adsdk.base.report.hianalytics.event.AdErrorEvent;
import com.hihonor.adsdk.base.report.hianalytics.d.ad.StageEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.track.event.CacheReturnTrackEvent;
import com.hihonor.adsdk.base.request.AdRequestFactory;
import com.hihonor.adsdk.base.request.AdValidRequest;
import com.hihonor.adsdk.base.load.callback.AdListCallback;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.base.util.BeanJsonUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 具体广告加载实现者，负责执行具体的网络请求、缓存操作和回调处理
 * 实现了AdLoadPresenter接口，定义了广告加载的核心逻辑
 *
 */
public class AdLoadPresent implements AdLoadPresenter {
    private static final String TAG = "AdLoadPresent";

    /**
     * 广告位信息：包含广告位相关参数和配置信息
     */
    private final AdSlot slot;

    /**
     * 广告请求事件ID：用于唯一标识本次广告请求事件
     */
    private final String clientReqId;

    /**
     * 广告类型
     */
    private final int adType;

    /**
     * Stores the three values unchanged; slot may be null, which the getters below handle with
     * defaults.
     */
    public AdLoadPresent(AdSlot slot, String clientReqId, int adType) {
        this.slot = slot;
        this.clientReqId = clientReqId;
        this.adType = adType;
    }

    /**
     * Indexes the response's unit configs by unit id, skipping null configs and null ids; when a
     * unit id repeats, the later config replaces the earlier one. Returns a new empty map rather
     * than null for a null response or an empty config list, so callers only need isEmpty.
     */
    private HashMap<String, AdUnitConfig> buildUnitConfigMap(BaseAdInfoResp adInfoResp) {
        if (adInfoResp == null) {
            return new HashMap<>();
        }
        if (CollectionUtils2.isEmpty(adInfoResp.getUnitConfigs())) {
            return new HashMap<>();
        }
        HashMap<String, AdUnitConfig> adUnitConfigMap = new HashMap<>();
        for (AdUnitConfig unitConfig : adInfoResp.getUnitConfigs()) {
            if (unitConfig == null || unitConfig.getUnitId() == null) {
                continue;
            }
            adUnitConfigMap.put(unitConfig.getUnitId(), unitConfig);
        }
        return adUnitConfigMap;
    }

    /**
     * A null response or an empty ad list reports error event 30045 and stores nothing; otherwise
     * the whole list is handed to the async save together with the request id and unit id resolved
     * from the response and this slot's load type.
     */
    private void saveCache(BaseAdInfoResp baseAdInfoResp) {
        Logger2.info(TAG, "save cache.");
        if (baseAdInfoResp == null || CollectionUtils2.isEmpty(baseAdInfoResp.getList())) {
            ReportParams params = DefaultReportBuilder.buildDefault();
            new AdErrorEvent("", params, 30045,
                    "db saveAdData, but baseAdInfo is null or list ls isEmpty.").report();
            Logger2.info(TAG, "save cache fail but ad info is null.");
            return;
        }
        List<BaseAdInfo> baseAdInfoList = baseAdInfoResp.getList();
        Logger2.info(TAG, "saveAdData list size = " + baseAdInfoList.size());
        AdCacheManager.getInstance().saveAdDataAsync(baseAdInfoList, clientReqId,
                BaseAdInfoUtils.getRequestId(baseAdInfoResp),
                BaseAdInfoUtils.resolveAdUnitId(baseAdInfoResp), getLoadType());
    }


    /**
     * Changes the ads in place: each ad whose unit id has a config in the same response gets that
     * config's cache remove point and impression count. For example, with a config only for unit
     * "A" and ads from units "A" and "B", only the "A" ad changes. Returns early when there are no
     * ads or no usable configs.
     */
    private void updateCacheConfig(BaseAdInfoResp adInfoResp) {
        if (adInfoResp == null) {return;}
        List<BaseAdInfo> adList = adInfoResp.getList();
        if (CollectionUtils2.isNotEmpty(adList)) {
            HashMap<String, AdUnitConfig> adUnitConfigMap = buildUnitConfigMap(adInfoResp);
            if (adUnitConfigMap.isEmpty()) {return;}
            for (BaseAdInfo baseAdInfo : adList) {
                if (baseAdInfo == null) {
                    continue;
                }
                AdUnitConfig adUnitConfig = adUnitConfigMap.get(baseAdInfo.getAdUnitId());
                if (adUnitConfig != null) {
                    baseAdInfo.setCacheRemovePoint(adUnitConfig.getCacheRemovePoint());
                    baseAdInfo.setAdImpressionCount(adUnitConfig.getAdImpressionCount());
                }
            }
        }
    }

    @Override
    public void requestAd(final ApiCallback<BaseAdInfoResp> callback) {
        Logger2.info(TAG, "requestAd clientReqId:" + clientReqId);
        // Order on success: fill in the ad fields, keep the unit config in memory, then forward,
        // so the caller receives ads that already carry these values. Exceptions are forwarded
        // unchanged, and a null callback is allowed on both paths.
        ApiCallback<BaseAdInfoResp> adCallback = new ApiCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp adInfoResp) {
                updateCacheConfig(adInfoResp);
                UnitConfigManager.getInstance().saveAdUnitConfigToMemory(adInfoResp);
                if (callback != null) {
                    callback.onResult(adInfoResp);
                }
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                if (callback != null) {
                    callback.onException(errorCode, throwable);
                }
            }
        };
        // 实现请求策略工厂
        int dataType = getDataType();
        // The factory is chosen by data type, which is 0 when slot is null.
        AdRequestFactory adRequestFactory = AdRequestFactory.create(dataType);
        // 实例化网络请求
        AdRequestBean adRequestBean = new AdRequestBean.Builder()
            .slot(slot)
            .adType(adType)
            .clientReqId(clientReqId)
            .callback(adCallback)
            .build();

        // Nothing is returned here; the response or error comes back later through adCallback.
        adRequestFactory.execute(adRequestBean);

    }

    /**
     * Returns the ids of the non-null ads in list order and an empty list for null or empty input,
     * so the report always has a list to serialise.
     */
    private List<String> getAdIdList(List<BaseAdInfo> baseAdInfoList) {
        List<String> adIds = new ArrayList<>();
        if (!CollectionUtils2.isEmpty(baseAdInfoList)) {
            for (BaseAdInfo baseAdInfo : baseAdInfoList) {
                if (baseAdInfo != null) {
                    adIds.add(baseAdInfo.getAdId());
                }
            }
        }
        return adIds;
    }

    /**
     * This value picks the request factory in requestAd and is also sent as a string in the
     * cache-return tracking.
     */
    private int getDataType() {
        return slot != null ? slot.getDataType() : 0;
    }

    /**
     * Treats the first ad as the representative: its request id and report params are used for the
     * whole batch. It reports event 30081 with the key terms and the ids of all ads, then tracks a
     * cache-return event keyed by the report slot id and that request id. If the list is empty or
     * its first element is null, nothing is reported, even when later elements are present.
     */
    private void reportQueryResult(List<BaseAdInfo> baseAdInfoList) {
        if (CollectionUtils2.isEmpty(baseAdInfoList)) {
            Logger2.info(TAG, "report but baseAdInfoList is null");
            return;
        }
        BaseAdInfo baseAdInfo = baseAdInfoList.get(0);
        if (baseAdInfo == null) {
            Logger2.info(TAG, "report baseAdInfoList get(0) is null");
            return;
        }
        String slotId = getRequestKey();
        String requestId = baseAdInfo.getAdRequestId();
        int dataType = getDataType();
        String keyTerms = ReportKeyHelper.getKeyTerms(slot);
        ReportParams getErrorParams = DefaultReportBuilder.fromBaseAdInfo(baseAdInfo);
        new AdErrorEvent(slotId, getErrorParams, 30081,
                "db getAdData, ad is normal. return to mediaadSlot getSlotId " + slotId)
                .addParam("key_terms", keyTerms)
                .addParam("ad_id", BeanJsonUtils.toJson(getAdIdList(baseAdInfoList))).report();
        TrackAdRequest trackAdRequest = new TrackAdRequest();
        trackAdRequest.setAdUnitId(slotId);
        trackAdRequest.setAdType(baseAdInfo.getAdType());
        trackAdRequest.setMediaRequestId(clientReqId);
        trackAdRequest.setLoadType(getLoadType());
        trackAdRequest.setLoadAction(String.valueOf(BaseActivity2.getLoadAction(slot)));
        trackAdRequest.setDataType(String.valueOf(dataType));
        trackAdRequest.setKeyTerms(keyTerms);
        trackAdRequest.setSdkVersionName("10037300");
        trackAdRequest.setThirdPlatformId("1000");
        trackAdRequest.setOaid(OaidProvider.getInstance().getOaid());
        // Falls back to an empty package name when HnAds has no context, rather than dereferencing
        // null.
        trackAdRequest.setPackageName(HnAds.get().getContext() != null
                ? HnAds.get().getContext().getPackageName() : "");
        trackAdRequest.setRequestId(requestId);
        new CacheReturnTrackEvent(trackAdRequest).track(slotId, requestId);
    }


    /**
     * Queries the ad cache instead of the network. When the callback is non-null, it receives
     * exactly one result per query, together with the cache's result code. An empty or null result
     * reports event 30050 and passes a new empty list. Otherwise the hit is reported first, then
     * an impression event is sent for each ad whose impression count is above 0, and only then is
     * the callback called.
     */
    @Override
    public void setRequestInfo(final AdQueryCallback callback) {
        Logger2.info(TAG, "requestAdCache clientReqId: " + clientReqId);
        AdCacheManager.getInstance().queryAds(getSlotIds(), getLoadType(), (adInfo, resultCode) -> {
            if (CollectionUtils2.isEmpty(adInfo)) {
                Logger2.info(TAG, "requestAdCache Ad cache is null");
                ReportParams params = DefaultReportBuilder.buildBasicReport(clientReqId,
                        "", adType, 0);
                new AdErrorEvent(getRequestKey(), params, 30050,
                        "db getAdData, but ad is null.adSlot getSlotId "
                        + getRequestKey()).report();
                if (callback != null) {
                    callback.onQueryResult(new ArrayList<>(), resultCode);
                }
            } else {
                Logger2.info(TAG, "query cache success");
                reportQueryResult(adInfo);
                for (BaseAdInfo baseAdInfo : adInfo) {
                    if (baseAdInfo != null && baseAdInfo.getImpressionCount() > 0) {
                        ReportEventHelper.sendEvent(ReportEventHelper.buildImpressionEvent(baseAdInfo));
                    }
                }
                if (callback != null) {
                    callback.onQueryResult(adInfo, resultCode);
                }
            }
        });
    }

    /**
     * Steps run in this order: async ad save, unit config to the database, resource preload.
     * Because saveCache returns early only for itself, an empty ad list still reaches the config
     * save and the preload.
     */
    @Override
    public void saveResult(BaseAdInfoResp baseAdInfoResp) {
        saveCache(baseAdInfoResp);
        UnitConfigManager.getInstance().saveAdUnitConfigToDB(baseAdInfoResp);
        Logger2.info(TAG, "PreCache save ad to db");
        CacheUtils.preloadAdResources(baseAdInfoResp);
    }

    /**
     * Returns a new empty list for a null slot, so callers such as deleteInvalidAdData2 can call
     * contains without a null check.
     */
    @Override
    public List<String> getSlotIds() {
        return slot != null ? slot.getSlotIdList() : new ArrayList<String>();
    }

    @Override
    public String getRequestId() {
        return clientReqId;
    }

    /**
     * Wraps cached ads as a response marked as cached data. The request id comes from the first
     * ad, the response time is the current time, and the unit configs are looked up for the list,
     * which is set as is without copying. Returns null for an empty list or a null first element.
     */
    @Override
    public BaseAdInfoResp toAdInfoResp(List<BaseAdInfo> baseInfoList) {
        if (CollectionUtils2.isEmpty(baseInfoList)) {
            Logger2.info(TAG, "getBaseAdInfoResp baseAdInfoList is empty");
            return null;
        }
        BaseAdInfo baseAdInfo = CollectionUtils2.getFirst(baseInfoList);
        if (baseAdInfo == null) {
            Logger2.info(TAG, "getBaseAdInfoResp baseAdInfoList get(0) is null");
            return null;
        }
        BaseAdInfoResp baseAdInfoResp = new BaseAdInfoResp();
        baseAdInfoResp.setRequestId(baseAdInfo.getAdRequestId());
        baseAdInfoResp.setResponseTimeMillis(System.currentTimeMillis());
        baseAdInfoResp.setCachedData(true);
        baseAdInfoResp.setList(baseInfoList);
        baseAdInfoResp.setUnitConfigs(UnitConfigManager.getInstance().getAdUnitConfigs(baseInfoList));
        return baseAdInfoResp;
    }

    /**
     * Used as the slot id in every report and tracking event here, and as the unit id in the
     * tracking request; it is empty when slot is null.
     */
    @Override
    public String getRequestKey() {
        return slot != null ? slot.getReportAdSlotId() : "";
    }

    /**
     * A null slot gives -1; this value is passed to every cache save, query and status update in
     * this class.
     */
    private int getLoadType() {
        return slot != null ? slot.getLoadType() : -1;
    }

    /**
     * A start stage event is reported before the validity request, and an end stage event on
     * success before the invalid ads are processed. On exception only an error stage event is
     * sent, with the error code and the cause text, or "unknown error" when the cause is null; the
     * listener is not called on that path.
     */
    @Override
    public void queryAdCache(List<BaseAdInfo> cacheAdInfoList, AdListCallback listener) {
        final String slotId = getRequestKey();
        Logger2.info(TAG, "validateQueryAdData adSlotId : " + slotId
            + ", clientReqId : " + clientReqId + ", adType: " + adType);
        ReportParams reportParams = DefaultReportBuilder.buildBasicReport(
            clientReqId, "", adType, 0);
        StageEvent.createStart(reportParams, slotId, 0).report();

        AdValidRequest.requestAdValidInfo(cacheAdInfoList, clientReqId, new ApiCallback<AdsValidInfoResp>() {
            @Override
            public void onResult(AdsValidInfoResp result) {
                Logger2.info(TAG, "validateQueryAdData onResult()...result = " + result);
                StageEvent.createEnd(reportParams, slotId, 0).report();
                deleteInvalidAdData2(cacheAdInfoList, result, listener);
            }

            @Override
            public void onException(String errorCode, Throwable cause) {
                Logger2.error(TAG, "validateQueryAdData onException() errorCode:" + errorCode + ", errorMsg:"
                    + (cause != null ? cause.toString() : "unknown error"));
                StageEvent.createError(reportParams, slotId, 0,
                        errorCode, cause != null ? cause.toString() : "unknown error").report();
            }
        });
    }

    /**
     * Returns without calling back when slot is null, the cached list is empty, or the response
     * has no units. For each unit whose id is among this slot's ids, it collects the cached ads
     * that the unit marks as not valid. Cached ads missing from that unit's map are kept as valid.
     * The callback runs once per matching unit, so zero or several times, and each pass scans the
     * whole cached list. Example: cached ads x, y and z, and a matching unit that lists x as
     * invalid and y as valid, gives [x].
     */
    private void deleteInvalidAdData2(List<BaseAdInfo> cacheAdInfoList, AdsValidInfoResp validInfoResp,
                                      AdListCallback callback) {
        if (slot == null) {
            Logger2.warn(TAG, "deleteInvalidAdData()...adSlot is null.");
            return;
        }
        if (CollectionUtils2.isEmpty(cacheAdInfoList)) {
            Logger2.warn(TAG, "deleteInvalidAdData()...cacheAdInfoList is empty.");
            return;
        }
        if (validInfoResp == null || CollectionUtils2.isEmpty(validInfoResp.getList())) {
            Logger2.error(TAG, "deleteInvalidAdData()...adsValidInfoResp is null or list is empty");
            return;
        }
        List<AdUnitValidInfo> adUnitValidInfoList = validInfoResp.getList();
        final List<String> slotIds = getSlotIds();
        for (AdUnitValidInfo adUnitValidInfo : adUnitValidInfoList) {
            // Units belonging to other slots are skipped, so their verdicts never change this
            // slot's cache.
            if (!slotIds.contains(adUnitValidInfo.getAdUnitId())) {
                Logger2.info(TAG,
                        "deleteInvalidAdData()...adUnitId is different, getSlotIdList = %s adUnitValidInfo.adUnitId = %s",
                        getRequestKey(), adUnitValidInfo.getAdUnitId());
                continue;
            }
            List<AdValidInfo> adValidInfoList = adUnitValidInfo.getAdInfos();
            if (CollectionUtils2.isEmpty(adValidInfoList)) {
                Logger2.warn(TAG, "deleteInvalidAdData()...adValidInfoList is null or empty");
                continue;
            }
            // Keyed by ad id; when an id repeats, the later entry overwrites the earlier one.
            Map<String, AdValidInfo> adValidInfoMap = new HashMap<>(adValidInfoList.size());
            for (AdValidInfo adValidInfo : adValidInfoList) {
                if (adValidInfo != null) {
                    adValidInfoMap.put(adValidInfo.getAdId(), adValidInfo);
                }
            }
            List<BaseAdInfo> invalidCacheAdInfoList = new ArrayList<>(cacheAdInfoList.size());
            for (BaseAdInfo cacheAdInfo : cacheAdInfoList) {
                if (cacheAdInfo == null) {
                    continue;
                }
                final AdValidInfo queryAdValid = adValidInfoMap.get(cacheAdInfo.getAdId());
                if (queryAdValid != null && !queryAdValid.isValid()) {
                    invalidCacheAdInfoList.add(cacheAdInfo);
                }
            }
            final int loadType = getLoadType();
            // Called even when no invalid ad was found, and with the load type of this slot.
            AdCacheManager.getInstance().updateAdDataStatus(loadType, invalidCacheAdInfoList, 3);
            if (callback != null) {
                callback.onResult(invalidCacheAdInfoList);
            }
        }
    }

}
