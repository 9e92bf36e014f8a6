/*
 * A data holder for nearby product details, mapped to and from JSON by fastjson. Each field's JSON
 * key is fixed by its @JSONField name. The setters for product name, product version and OS
 * version store the literal "DEFAULT_VALUE" when given null or empty text, while every other
 * setter stores its argument as given.
 */
package com.hihonor.devicemanager.detector;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class NearbyProductInfo {
    @JSONField(name = "btMac")
    private String btMac;

    /**
     * brand, prdID, accessMode and prdSubTypeId are package-private, so code in this package can
     * read and write them directly, bypassing the accessors.
     */
    @JSONField(name = "brand")
    String brand;

    @JSONField(name = "prdID")
    String prdID;

    @JSONField(name = "accessMode")
    String accessMode;

    @JSONField(name = "prdSubTypeId")
    String prdSubTypeId;

    @JSONField(name = "productName")
    private String productName;

    @JSONField(name = "productVersion")
    private String productVersion;

    @JSONField(name = "osVersion")
    private String osVersion;

    @JSONField(name = "ability")
    private String ability;

    /**
     * The annotation pins the JSON key to "isSupportStSession" even though the accessor pair is
     * named getSupportStSession/setSupportStSession.
     */
    @JSONField(name = "isSupportStSession")
    private boolean isSupportStSession;

    public String getAbility() {
        return ability;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtMac() {
        return btMac;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPrdID() {
        return prdID;
    }

    public String getPrdSubTypeId() {
        return prdSubTypeId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public boolean getSupportStSession() { return isSupportStSession; }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public void setOsVersion(String osVersion) {
        // Null and "" both become "DEFAULT_VALUE", so after this setter runs the field is never
        // empty.
        if (TextUtils.isEmpty(osVersion)) {
            this.osVersion = "DEFAULT_VALUE";
        } else {
            this.osVersion = osVersion;
        }
    }

    public void setPrdID(String prdID) {
        this.prdID = prdID;
    }

    public void setPrdSubTypeId(String prdSubTypeId) {
        this.prdSubTypeId = prdSubTypeId;
    }

    public void setProductName(String productName) {
        if (TextUtils.isEmpty(productName)) {
            this.productName = "DEFAULT_VALUE";
        } else {
            this.productName = productName;
        }
    }

    public void setProductVersion(String productVersion) {
        if (TextUtils.isEmpty(productVersion)) {
            this.productVersion = "DEFAULT_VALUE";
        } else {
            this.productVersion = productVersion;
        }
    }

    public void setSupportStSession(boolean stSession) { this.isSupportStSession = stSession; }

    /**
     * Prints only the product name, product version, OS version and ability. The Bluetooth MAC,
     * brand, ids, access mode and session flag are left out.
     */
    @Override
    public String toString() {
        return "NearbyProductInfos{"
                + "productName='" + productName + '\''
                + ", productVersion='" + productVersion + '\''
                + ", osVersion='" + osVersion + '\''
                + ", ability='" + ability + '\''
                + '}';
    }
}
