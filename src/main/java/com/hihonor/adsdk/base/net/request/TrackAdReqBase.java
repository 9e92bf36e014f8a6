/*
 * Generic request envelope: four string header fields (SDK version, media id, request id, scene)
 * plus a payload of type T. The caller chooses the payload type, and every value is set through
 * the setters.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

/**
 * 请求基类.
 */
@Keep
public class TrackAdReqBase<T> {
    /**
     * sdk自身版本
     */
    @Keep
    private String sdkVersion;

    /**
     * 接入APP的媒体ID
     */
    @Keep
    private String mediaId;

    /**
     * 请求Id
     */
    @Keep
    private String requestId;

    /**
     * 事件，代表什么场景发生的事件
     */
    @Keep
    private String scene;

    /**
     * 请求数据
     */
    private T data;

    /**
     * Returns null until setData is called.
     */
    public T getData() {
        return data;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getScene() {
        return scene;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Stores the given reference as is, without copying or checking it; null is accepted.
     */
    public void setData(T data) {
        this.data = data;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
