/*
 * Holds one temporary-permission request record for Gson: identifiers, three timestamps kept as
 * Strings, an int request type, and nested AppDelayInfo and DynamicProcessInfo objects for the
 * request and its response. Gson builds the nested objects from the requestContent and
 * responseContent keys and leaves them null when those keys are absent. The class has only getters
 * and setters, so nothing checks that the times parse or that a response matches its request.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 临时权限（延时等）申请的消息类
 *
 */
public class DynamicPermission {
    private static final String TAG = "DynamicPermission";

    /**
     * 对数据库的id
     */
    @Expose
    @SerializedName(value = "id")
    private long userId;

    /**
     * 申诉请求的ID
     */
    @Expose
    @SerializedName(value = "requestId")
    private String requestId;

    /**
     * 设备的ID
     */
    @Expose
    @SerializedName(value = "kidId")
    private String kidId;

    /**
     * 请求的时间
     */
    @Expose
    @SerializedName(value = "requestTime")
    private String requestTime;

    /**
     * 处理的时间
     */
    @Expose
    @SerializedName(value = "responseTime")
    private String responseTime;

    /**
     * 生效起始时间戳
     */
    @Expose
    @SerializedName(value = "effectTime")
    private String effectTime;

    /**
     * 请求申诉的类型
     */
    @Expose
    @SerializedName(value = "requestType")
    private int requestType;

    /**
     * 申诉关联的imId
     */
    @Expose
    @SerializedName(value = "imId")
    private String imId;

    /**
     * 申诉的内容
     */
    @Expose
    @SerializedName(value = "requestContent")
    private AppDelayInfo requestContent;

    /**
     * 对申诉的处理
     */
    @Expose
    @SerializedName(value = "responseContent")
    private DynamicProcessInfo responseContent;

    /**
     * effectTime, requestTime and responseTime are returned exactly as received, with no parsing
     * to numbers or dates here.
     */
    public String getEffectTime() {
        return effectTime;
    }

    public String getImId() {
        return imId;
    }

    public String getKidId() {
        return kidId;
    }

    public AppDelayInfo getRequestContent() {
        return requestContent;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * This stays null until a response is set or deserialized, so it needs a null check before
     * use.
     */
    public DynamicProcessInfo getResponseContent() {
        return responseContent;
    }

    public String getResponseTime() {
        return responseTime;
    }

    /**
     * The field is named userId, but Gson maps it to the JSON key id, so incoming JSON must use
     * id. It stays 0 when that key is missing.
     */
    public long getUserId() {
        return userId;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setKidId(String kidId) {
        this.kidId = kidId;
    }

    public void setRequestContent(AppDelayInfo requestContent) {
        this.requestContent = requestContent;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setResponseContent(DynamicProcessInfo responseContent) {
        this.responseContent = responseContent;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
