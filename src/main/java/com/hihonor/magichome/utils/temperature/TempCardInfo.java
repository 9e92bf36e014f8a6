package com.hihonor.magichome.utils.temperature;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 此处对应hiboard所需的卡片提供方json字符串的模板类
 *
 */
@Keep
public class TempCardInfo {
    /**
     * The JSON key is the name attribute, not the field name, so the m prefix never reaches the
     * provider; changing a name value changes the JSON the hiboard provider receives.
     */
    @JSONField(name = "cardSize")
    private String mCardSize;
	
    @JSONField(name = "cardType")
    private String mCardType;
	
    /**
     * insertCard never sets this or the service key, and fastjson leaves null fields out by
     * default, so these keys are missing from the sent string.
     */
    @JSONField(name = "jsUrl")
    private String mJsUrl;
	
    @JSONField(name = "serviceKey")
    private String mServiceKey;
	
    @JSONField(name = "widgetClassName")
    private String mWidgetClassName;
	
    @JSONField(name = "widgetPackageName")
    private String mWidgetPackageName;

    /**
     * 获取卡片尺寸
     *
     * @return 卡片尺寸
     */
    public String getCardSize() {
        return mCardSize;
    }

    /**
     * 获取卡片类型
     *
     * @return 卡片类型
     */
    public String getCardType() {
        return mCardType;
    }

    /**
     * 获取前端js
     *
     * @return 前端js地址
     */
    public String getJsUrl() {
        return mJsUrl;
    }

    /**
     * 获取业务服务
     *
     * @return 业务服务
     */
    public String getServiceKey() {
        return mServiceKey;
    }

    /**
     * 获取widget类名
     *
     * @return widget类名
     */
    public String getWidgetClassName() {
        return mWidgetClassName;
    }

    /**
     * 获取widget 包名
     *
     * @return widget包名
     */
    public String getWidgetPackageName() {
        return mWidgetPackageName;
    }

    /**
     * 设置卡片尺寸
     *
     * @param cardSize 卡片尺寸
     */
    public void setCardSize(String cardSize) {
        mCardSize = cardSize;
    }

    /**
     * 设置卡片类型
     *
     * @param cardType 卡片类型
     */
    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    /**
     * 设置js url
     *
     * @param jsUrl url
     */
    public void setJsUrl(String jsUrl) {
        mJsUrl = jsUrl;
    }

    /**
     * 设置service key
     *
     * @param key key
     */
    public void setServiceKey(String key) {
        mServiceKey = key;
    }

    /**
     * 设置Widget类名称
     *
     * @param name 类名称
     */
    public void setWidgetClassName(String name) {
        mWidgetClassName = name;
    }

    /**
     * 设置Widget包名
     *
     * @param name 包名
     */
    public void setWidgetPackageName(String name) {
        mWidgetPackageName = name;
    }
}
