package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.AdInfoResult;

/**
 * Interface for listening to the request callback.
 */
interface InfoCallback {
    /**
     * Request execution callback.
     *
     * @param infoResult Request result.
     */
    void onResult(AdInfoResult infoResult);
}
