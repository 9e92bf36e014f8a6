/*
 * Result of the product encyclopedia query in DiscoverCloudService: whether the product supports
 * the page, its display name, and the deep link that opens the page. The getters return the stored
 * values as they are, and wikiResult reads false until it is set.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

/**
 * 产品百科信息
 */
@Keep
public class ProductEncyclopediaBean {
    /**
     * 展示名称
     */
    private String productName;

    /**
     * 该设备是否支持产品百科
     */
    private boolean wikiResult;

    /**
     * 打开产品百科页面的deepLink
     */
    private String deepLink;

    public String getDeepLink() {
        return deepLink;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isWikiResult() {
        return wikiResult;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setWikiResult(boolean wikiResult) {
        this.wikiResult = wikiResult;
    }
}
