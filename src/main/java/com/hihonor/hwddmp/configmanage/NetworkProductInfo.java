/*
 * Mutable pair of a product id and a bssid. The constructor sets both, setters can replace them,
 * and neither is checked for null.
 */
package com.hihonor.hwddmp.configmanage;

/**
 * network product information.
 */
public class NetworkProductInfo {
    private String productId;

    private String bssid;

    public NetworkProductInfo(String productId, String bssid) {
        this.productId = productId;
        this.bssid = bssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getProductId() {
        return productId;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
