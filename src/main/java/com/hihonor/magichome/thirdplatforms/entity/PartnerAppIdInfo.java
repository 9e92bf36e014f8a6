/*
 * Bean that maps a partner id to its app id and brand name. @Keep stops code shrinking from
 * removing or renaming these members, so the fields and accessors keep their names.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import androidx.annotation.Keep;

/**
 * 各厂商appId信息类
 *
 */
@Keep
public class PartnerAppIdInfo {
    private String partnerId;

    private String appId;

    private String brandName;

    /**
     * 获取第三方平台应用Id
     *
     * @return appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取第三方平台品牌名
     *
     * @return 品牌名
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * 获取第三方平台标识Id
     *
     * @return partnerId
     */
    public String getPartnerId() {
        return partnerId;
    }


    /**
     * Plain setter with no validation; null or empty values are stored as given.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

}
