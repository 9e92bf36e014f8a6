package com.hihonor.adsdk.base.loadstrategy;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.cache.AdQueryCallback;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.base.load.callback.AdListCallback;

import java.util.List;

/**
 * Ad load presenter
 */
public interface AdLoadPresenter {

    /**
     * Save result
     *
     * @param baseAdInfoResp base ad info resp
     */
    void saveResult(BaseAdInfoResp baseAdInfoResp);

    /**
     * Request ad
     *
     * @param apiCallback api callback
     */
    void requestAd(ApiCallback<BaseAdInfoResp> apiCallback);

    /**
     * Set request info
     *
     * @param callback callback
     */
    void setRequestInfo(AdQueryCallback callback);

    /**
     * Query ad cache
     *
     * @param adInfos  ad info list
     * @param callback callback
     */
    void queryAdCache(List<BaseAdInfo> adInfos, AdListCallback callback);

    /**
     * Get request key
     *
     * @return request key
     */
    String getRequestKey();

    /**
     * To ad info resp
     *
     * @param cacheAdInfoList cache ad info list
     * @return resp
     */
    BaseAdInfoResp toAdInfoResp(List<BaseAdInfo> cacheAdInfoList);

    /**
     * Get ad id list
     *
     * @return id list
     */
    List<String> getSlotIds();
    /**
     * Get request id
     *
     * @return request id
     */
    String getRequestId();
}
