/*
 * Flat holder for ad request fields: ids, ad and load types, response code and message, package
 * name and platform ids. It has a getter and setter for each field, and it does no work of its
 * own.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

@Keep
public class TrackAdRequest {

    /**
     * 广告位ID
     */
    @Keep
    private String adUnitId;

    /**
     * 广告类型
     */
    @Keep
    private int adType;

    /**
     * 关键词
     */
    @Keep
    private String keyTerms;

    /**
     * oaid
     */
    @Keep
    private String oaid;

    /**
     * 媒体id
     */
    @Keep
    private String mediaId;

    /**
     * 媒体请求Id
     */
    @Keep
    private String mediaRequestId;

    /*
     * sdk版本
     */
    @Keep
    private String sdkVersionName;

    /**
     * 请求类型
     */
    @Keep
    private int loadType;

    /**
     * 加载动作
     */
    @Keep
    private String loadAction;

    /**
     * 请求Id
     */
    @Keep
    private String requestId;

    /**
     * 包名
     */
    @Keep
    private String packageName;

    /**
     * 响应码
     */
    @Keep
    private String code;

    /**
     * 响应message
     */
    @Keep
    private String msg;

    /**
     * 数据类型
     */
    @Keep
    private String dataType;

    /**
     * 第三方平台id
     */
    @Keep
    private String thirdPlatformId;

    /**
     * An int that defaults to 0, so an unset adType cannot be told apart from one set to 0.
     */
    public int getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The response code is held as a String, not an int, so compare it with equals; it is null
     * until set.
     */
    public String getCode() {
        return code;
    }

    public String getDataType() {
        return dataType;
    }

    public String getKeyTerms() {
        return keyTerms;
    }

    public String getLoadAction() {
        return loadAction;
    }

    /**
     * Like adType, loadType defaults to 0 when never set.
     */
    public int getLoadType() {
        return loadType;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * mediaRequestId and requestId are separate fields, and setting one never changes the other.
     */
    public String getMediaRequestId() {
        return mediaRequestId;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null until setOaid is called; nothing here fills it in from the device.
     */
    public String getOaid() {
        return oaid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    /**
     * Setters store values as given, with no range or null checks; String fields accept null and
     * empty values.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setKeyTerms(String keyTerms) {
        this.keyTerms = keyTerms;
    }

    public void setLoadAction(String loadAction) {
        this.loadAction = loadAction;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaRequestId(String mediaRequestId) {
        this.mediaRequestId = mediaRequestId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * The stored value is only what the caller passes; nothing here reads the SDK version by
     * itself.
     */
    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setThirdPlatformId(String thirdPlatformId) {
        this.thirdPlatformId = thirdPlatformId;
    }
}
