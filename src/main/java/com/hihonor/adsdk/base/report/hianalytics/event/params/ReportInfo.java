/*
 * Holds per-ad report details as plain mutable state, with a getter and a setter for each value
 * and no validation or conversion.
 */
package com.hihonor.adsdk.base.report.hianalytics.event.params;

public class ReportInfo {
    private String requestId;
    private String adType;
    private String adId;
    private String serviceName;
    private String adSlotId;
    private String adPosition;
    /**
     * exposureState, mediaType and cached are boxed and stay null until set. playTime and
     * clickCount are primitives that start at 0, so "never set" can only be told apart for the
     * boxed values.
     */
    private Integer exposureState;
    private Integer mediaType;
    private int playTime;
    private int clickCount;
    private Boolean cached;

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    /**
     * The setter takes a primitive, so once cached has been set it can never return to null; the
     * same holds for setMediaType and setExposureState.
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public Integer getExposureState() {
        return exposureState;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setExposureState(int exposureState) {
        this.exposureState = exposureState;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * Returns null if setCached was never called, and unboxing that null without a check throws
     * NullPointerException.
     */
    public Boolean getCached() {
        return cached;
    }
}
