/*
 * Answers a load from the cache first, then starts a background network request when the cache is
 * empty or holds fewer distinct ads than there are requested slots. A map shared by all instances,
 * keyed by the presenter's request key, marks requests in flight. A second load with the same key
 * therefore only gets the cached answer while one request is running. The network result is only
 * stored through saveResult and is never passed to the caller's callback.
 */
package com.hihonor.adsdk.base.loadstrategy;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeHashMap;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.List;

/**
 * 缓存优先加载
 */
public class CachePriorityLoad extends LoadStrategy {
    private static final String TAG = "CachePriorityLoad";

    /**
     * A TRUE value for a request key means a request for that key is in flight; entries are added
     * and removed only while holding this map's lock.
     */
    private static final SafeHashMap<String, Boolean> requestMap;

    static {
        requestMap = new SafeHashMap<>();
    }

    /**
     * The request callbacks lock on the object returned here, which is the same map loadAd locks
     * on, so both sides share one monitor.
     */
    public static SafeHashMap getRequestMap() {
        return requestMap;
    }

    /**
     * 1、查询缓存，有缓存数据则回调cache数据
     * 2、无缓存 或者 成功数 小于 请求数 则异步请求广告
     *
     * @param callback api callback
     */
    @Override
    public void loadAd(ApiCallback<BaseAdInfoResp> callback) {
        Logger2.info(TAG, "loadAd start");
        if (loader == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }
        // The caller is answered from the cache result alone; the network request started below
        // never reaches this callback.
        loader.setRequestInfo((cacheAdInfoList, notUseReason) -> {
            if (null != callback) {
                // notUseReason: 1 = cache data empty, 2 = cache data filtered out
                if (notUseReason == 1) {
                    callback.onException(String.valueOf(30193),
                            new Throwable("Ad loaded,but ad cache data is empty."));
                } else if (notUseReason == 2) {
                    callback.onException(String.valueOf(30194),
                            new Throwable("Ad loaded,but ad cache filter is empty. "));
                } else {
                    // Any other reason value, for example 0, converts the cache list into a
                    // response.
                    callback.onResult(loader.toAdInfoResp(cacheAdInfoList));
                }
            }
            // This check runs even after an exception was delivered, so an empty cache both
            // reports 30193 and triggers a refill.
            if (isNeedRequest(cacheAdInfoList)) {
                // 避免重复请求处理：相同请求时，已在请求中则返回;无则重新请求
                synchronized (requestMap) {
                    // The check and the put sit in one synchronized block, so two concurrent loads
                    // with the same key cannot both start a request.
                    if (Boolean.TRUE.equals(requestMap.get(loader.getRequestKey()))) {
                        Logger2.info(TAG, "loadAd requestMap true , contains key: " + loader.getRequestKey());
                        // This return leaves only the lambda, after the caller has already been
                        // answered.
                        return;
                    } else {
                        Logger2.info(TAG, "loadAd requestMap false , not contains key: " + loader.getRequestKey());
                        requestMap.put(loader.getRequestKey(), Boolean.TRUE);
                    }
                }
                loader.requestAd(new ApiCallback<BaseAdInfoResp>() {
                    @Override
                    public void onResult(BaseAdInfoResp baseAdInfoResp) {
                        Logger2.info(TAG, "loadAd requestAd onResult baseAdInfoResp: " + baseAdInfoResp);
                        // The key is released only after saving, so a load that races in before
                        // then still treats the request as in flight.
                        loader.saveResult(baseAdInfoResp);
                        // finish请求时，将记录移除
                        synchronized (getRequestMap()) {
                            getRequestMap().remove(loader.getRequestKey());
                        }
                    }

                    @Override
                    public void onException(String s, Throwable throwable) {
                        Logger2.info(TAG, "loadAd requestAd onException errorCode: " + s + ", throwable: " + throwable);
                        // finish请求时，将记录移除
                        synchronized (getRequestMap()) {
                            // The key is released on failure too; otherwise it would stay marked
                            // and block every later request for that key.
                            getRequestMap().remove(loader.getRequestKey());
                        }
                    }
                });
            }
        });
    }

    /**
     * Example: 3 cached ads that distinctAds reduces to 2, against 3 slot ids, gives 2 < 3 and so
     * true; 3 distinct ads for 3 slots gives false.
     */
    private boolean isNeedRequest(List<BaseAdInfo> cacheAdInfoList) {
        boolean isNeedRequest;
        if (CollectionUtils2.isEmpty(cacheAdInfoList)) {
            isNeedRequest = true;
            Logger2.info(TAG, "isNeedRequest cacheAdInfoList is empty");
        } else if (BaseAdInfoUtils.distinctAds(cacheAdInfoList).size() < loader.getSlotIds().size()){
            isNeedRequest = true;
            Logger2.info(TAG, "isNeedRequest cacheAdInfoList size %s is less than request slotIdList size %s",
                    BaseAdInfoUtils.distinctAds(cacheAdInfoList).size(), loader.getSlotIds().size());
        } else {
            isNeedRequest = false;
        }
        return isNeedRequest;
    }
}
