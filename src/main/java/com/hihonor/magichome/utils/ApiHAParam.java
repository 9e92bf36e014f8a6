package com.hihonor.magichome.utils;

/**
 * ApiHAParam
 */
public class ApiHAParam {
    /**
     * Holder with public fields. Constructors set the leading fields in order and leave the rest
     * null. tag is never assigned here, so getTag() returns null unless the field is set directly.
     */
    public String appId;
    public String action;
    public String label;
    public String value;
    public String tag;
    public String detail;
    public String extra;
    public String source;

    /**
     * ApiHAParam
     *
     * @param appId appId
     * @param action action
     */
    public ApiHAParam(String appId, String action) {
        this.appId = appId;
        this.action = action;
    }

    /**
     * ApiHAParam
     *
     * @param appId appId
     * @param action action
     * @param label label
     */
    public ApiHAParam(String appId, String action, String label) {
        this.appId = appId;
        this.action = action;
        this.label = label;
    }

    /**
     * ApiHAParam
     *
     * @param appId appId
     * @param action action
     * @param label label
     * @param value value
     */
    public ApiHAParam(String appId, String action, String label, String value) {
        this.appId = appId;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    /**
     * ApiHAParam
     *
     * @param appId appId
     * @param action action
     * @param label label
     * @param value value
     * @param source source
     */
    public ApiHAParam(String appId, String action, String label, String value, String source) {
        // Only this constructor sets source; the shorter ones leave it null.
        this.appId = appId;
        this.action = action;
        this.label = label;
        this.value = value;
        this.source = source;
    }

    /**
     * 获取上报的入口场景来源
     *
     * @return 场景值
     */
    public String getSource() {
        return source;
    }

    /**
     * 获取value
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * 获取tag
     *
     * @return tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * getAction
     *
     * @return str
     */
    public String getAction() {
        return action;
    }

    /**
     * getLabel
     *
     * @return str
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取detail
     *
     * @return str
     */
    public String getDetail() {
        return detail;
    }

    /**
     * getAppId
     *
     * @return str
     */
    public String getAppId() {
        return appId;
    }

    /**
     * withExtra
     *
     * @param extra extra
     * @return ApiHAParam
     */
    public ApiHAParam withExtra(String extra) {
        // Returns this for chaining; extra has no getter and is read through the public field.
        this.extra = extra;
        return this;
    }

    /**
     * setDetail
     *
     * @param detail detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }
}
