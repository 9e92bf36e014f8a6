package com.hihonor.magichome.app_api.device;

/**
 * The few product facts other modules ask the device service for: id, whether the app supports
 * the product, and its display name.
 */
public class LiteProdInfo {
    private final String prodId;
    private final boolean supported;
    private final String prodName;

    public LiteProdInfo(String prodId, boolean supported, String prodName) {
        this.prodId = prodId;
        this.supported = supported;
        this.prodName = prodName;
    }

    public String getProdId() {
        return prodId;
    }

    public boolean isSupported() {
        return supported;
    }

    public String getProdName() {
        return prodName;
    }
}
