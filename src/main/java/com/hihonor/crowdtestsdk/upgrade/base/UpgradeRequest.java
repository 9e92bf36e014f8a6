/*
 * Holds the query that getLogHelperUpdateInfo fills for one package: package identity, installed
 * version name and code, product type, name and version, device id and stored upgrade mode. It is
 * a plain mutable holder with public fields and matching getters and setters, and only toString
 * does more than store or return a value.
 */
package com.hihonor.crowdtestsdk.upgrade.base;

public class UpgradeRequest {

    public String packageName;

    public String versionName;

    /**
     * Installed version code, or the fallback 4 or 2 when the package is missing. It is 0 if the
     * package lookup fails.
     */
    public int verCode;

    public String prodType;

    public String productName;

    /**
     * Version name of an installed log helper, a fixed fallback, or for com.hihonor.crowdtestsdk
     * the value from AndroidUtils.c.
     */
    public String productVersion;

    public String imei;

    public String upgradeMode;

    public String getImei() {
        return imei;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProdType() {
        return prodType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getUpgradeMode() {
        return upgradeMode;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setUpgradeMode(String upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Lists all eight fields, starting with versionName rather than packageName, and prints null
     * fields as "null".
     */
    @Override
    public String toString() {
        return "UpgradeRequest{"
                + "versionName='"
                + versionName
                + '\''
                + ", packageName='"
                + packageName
                + '\''
                + ", verCode="
                + verCode
                + ", prodType='"
                + prodType
                + '\''
                + ", productName='"
                + productName
                + '\''
                + ", productVersion='"
                + productVersion
                + '\''
                + ", imei='"
                + imei
                + '\''
                + ", upgradeMode='"
                + upgradeMode
                + '\''
                + '}';
    }
}
