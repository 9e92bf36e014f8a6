package com.hihonor.adsdk.base.dp.entity;

/**
 * A stored tracking record of one ad.
 */
public class AdTrack {
    private String adId;

    private String requestId;

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }
}
