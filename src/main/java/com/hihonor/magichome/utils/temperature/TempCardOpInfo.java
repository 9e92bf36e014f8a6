package com.hihonor.magichome.utils.temperature;

import androidx.annotation.Keep;

/**
 * 温度计插卡信息参数
 *
 */
@Keep
public class TempCardOpInfo {
    /**
     * With no JSONField names, serialized keys follow the property names, so renaming a getter
     * changes the wire keys. The keys match those of TempCardInfo except that there is no jsUrl.
     */
    private String cardSize;
    private String cardType;
    private String serviceKey;
    private String widgetClassName;
    private String widgetPackageName;

    /**
     * 获取卡片尺寸
     *
     * @return 卡片尺寸
     */
    public String getCardSize() {
        return cardSize;
    }

    /**
     * 获取卡片类型
     *
     * @return 卡片类型
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * 获取业务服务
     *
     * @return 业务服务
     */
    public String getServiceKey() {
        return serviceKey;
    }

    /**
     * 获取Widget类名
     *
     * @return 类名
     */
    public String getWidgetClassName() {
        return widgetClassName;
    }

    /**
     * 获取Widget类包名
     *
     * @return 包名
     */
    public String getWidgetPackageName() {
        return widgetPackageName;
    }

    /**
     * 设置卡片尺寸
     *
     * @param cardSize 卡片尺寸
     */
    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    /**
     * 设置卡片类型
     *
     * @param cardType 卡片类型
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * 设置业务服务
     *
     * @param serviceKey 业务服务
     */
    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    /**
     * 设置Widget名字
     *
     * @param widgetClassName 名字
     */
    public void setWidgetClassName(String widgetClassName) {
        this.widgetClassName = widgetClassName;
    }

    /**
     * 设置Widget包名
     *
     * @param widgetPackageName 包名
     */
    public void setWidgetPackageName(String widgetPackageName) {
        this.widgetPackageName = widgetPackageName;
    }
}
