/*
 * Prefers a fresh network result and falls back to cached ads when the request returns an empty
 * list or fails. loadAd starts the request and then refills a per-instance list. The cache query's
 * result is copied into it, then queryAdCache reports invalid entries, which are removed. The
 * fallback reads whatever the list holds when the network callback fires. If the request finishes
 * before the cache query, the list may still be empty, and the caller gets the network outcome as
 * is.
 */
package com.hihonor.adsdk.base.loadstrategy;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.list.SafeCopyOnWriteArrayList;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时优先加载
 */
public class RTPriorityLoad extends LoadStrategy {
    private static final String TAG = "RTPriorityLoad";
    /**
     * Filled by validateCache and read by the request callbacks, which may run at different times.
     */
    private final List<BaseAdInfo> cacheAdInfoList;

    public RTPriorityLoad() {
        super();
        cacheAdInfoList = new SafeCopyOnWriteArrayList<>();
    }

    /**
     * Load ad
     * 1、实时请求广告，同时查询并校验缓存数据
     * 2、如果实时请求失败，使用缓存数据返回给到业务
     *
     * @param callback api callback
     */
    @Override
    public void loadAd(ApiCallback<BaseAdInfoResp> callback) {
        // The request is started before the cache is queried, so the fallback depends on which
        // finishes first.
        requestOrCache(callback);
        validateCache();
    }

    private BaseAdInfoResp convertCache(@NonNull AdLoadPresenter presenter) {
        // Copying the list means the response is built from a snapshot rather than the live field.
        return presenter.toAdInfoResp(new ArrayList<>(cacheAdInfoList));
    }

    private void validateCache() {
        if (loader == null) {
            Logger2.error(TAG, "requestValidateAdCache ,presenter is null");
            return;
        }
        // Clears leftovers from an earlier load on this instance before the new cache results
        // arrive.
        cacheAdInfoList.clear();
        loader.setRequestInfo((cacheAdInfoList, notUseReason) -> {
            Logger2.info(TAG, "queryAdCacheAndFilter cacheAdInfoList size : " + CollectionUtils2.size(cacheAdInfoList));
            if (CollectionUtils2.isNotEmpty(cacheAdInfoList)) {
                this.cacheAdInfoList.addAll(cacheAdInfoList);
            }
            // The lambda parameter shadows the field, so queryAdCache receives the query's own
            // list, which may be null or empty.
            loader.queryAdCache(cacheAdInfoList, this::validateInvalidAds);
        });
    }

    /**
     * Removal relies on BaseAdInfo equality, so only ads equal to a reported invalid entry are
     * dropped from the field list.
     */
    private void validateInvalidAds(List<BaseAdInfo> invalidAdInfoList) {
        if (CollectionUtils2.isEmpty(cacheAdInfoList)) {
            Logger2.info(TAG, "validateQueryAdData mCacheAdInfoList isEmpty");
            return;
        }
        if (CollectionUtils2.isEmpty(invalidAdInfoList)) {
            Logger2.info(TAG, "validateQueryAdData invalidAdInfoList isEmpty");
            return;
        }
        for (BaseAdInfo adInfo : invalidAdInfoList) {
            if (null != adInfo) {
                cacheAdInfoList.remove(adInfo);
            }
        }
        Logger2.info(TAG, "validateQueryAdData mCacheAdInfoList size: "
                + CollectionUtils2.size(cacheAdInfoList));
    }

    private void requestOrCache(ApiCallback<BaseAdInfoResp> callback) {
        if (loader == null) {
            Logger2.error(TAG, "requestOrCache ,presenter is null");
            return;
        }
        loader.requestAd(new ApiCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                if (null == callback) {
                    Logger2.error(TAG, "onResult apiCallback is null.");
                    return;
                }
                // A non-empty network list wins; for example, 2 ads from the network are returned
                // even with 5 cached.
                if (null != baseAdInfoResp && CollectionUtils2.isNotEmpty(baseAdInfoResp.getList())) {
                    Logger2.info(TAG, "onResult baseAdInfoResp is not empty.");
                    callback.onResult(baseAdInfoResp);
                } else {
                    if (CollectionUtils2.isEmpty(cacheAdInfoList)) {
                        // With no cache, a null or empty response is still delivered as a result
                        // rather than as an exception.
                        callback.onResult(baseAdInfoResp);
                    } else {
                        callback.onResult(convertCache(loader));
                    }
                }
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                Logger2.info(TAG, "requestOrCache onException errorCode: " + errorCode + ", throwable: " + throwable);
                if (null == callback) {
                    Logger2.error(TAG, "onException apiCallback is null.");
                    return;
                }
                // 1012: no network
                if (String.valueOf(1012).equals(errorCode)) {
                    Logger2.info(TAG, "onException no network.");
                    // A no-network error is forwarded without trying the cache.
                    callback.onException(errorCode, throwable);
                    return;
                }
                if (CollectionUtils2.isEmpty(cacheAdInfoList)) {
                    callback.onException(errorCode, throwable);
                } else {
                    // Any other error, when ads are cached, becomes a successful cache response,
                    // so the caller never sees the error code.
                    callback.onResult(convertCache(loader));
                }
            }
        });
    }
}
