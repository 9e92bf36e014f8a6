/*
 * Snapshot of an AppQueryParams under the key names the store expects inside tInfo. The
 * constructor copies the values once, and Gson writes them out in
 * StoreAppInfoRequest.getRequestBody. Language, os and source keep their declared defaults because
 * the constructor never sets them.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class StoreTerminalInfo {
    @Expose
    @SerializedName("htype")
    String hType;
    @Expose
    @SerializedName("osVer")
    String osVer;
    @Expose
    @SerializedName("country")
    String country;
    @Expose
    @SerializedName("apkVer")
    int apkVer;
    @Expose
    @SerializedName("apkVerName")
    String apkVerName;
    /**
     * Serialized as pName and filled from storePackageName; the query's own packageName goes to
     * thirdPkgName instead.
     */
    @Expose
    @SerializedName("pName")
    String packageName;
    @Expose
    @SerializedName("thirdApkVer")
    long thirdApkVer;
    @Expose
    @SerializedName("thirdApkVerName")
    String thirdApkVerName;
    @Expose
    @SerializedName("thirdPkgName")
    String thirdPkgName;
    @Expose
    @SerializedName("language")
    String language = "zh-CN";
    @Expose
    @SerializedName("os")
    int os = 2;
    /**
     * Filled from deviceModel, while terminalType below is filled from buildType.
     */
    @Expose
    @SerializedName("magicVersion")
    String magicVersion;
    @Expose
    @SerializedName("terminalType")
    int terminalType;
    @Expose
    @SerializedName("market-package-name")
    String marketPackageName;
    @Expose
    @SerializedName("market-timestamp")
    String marketTimestamp;
    @Expose
    @SerializedName("source")
    String source = "3_4";

    /**
     * Copies each mapped value at construction time, so a later change to info is not seen here;
     * getRequestBody builds a new instance for each body.
     */
    public StoreTerminalInfo(AppQueryParams info) {
        this.hType = info.deviceBrand;
        this.osVer = info.osVersion;
        this.country = info.country;
        this.apkVer = info.storeVersionCode;
        this.apkVerName = info.storeVersionName;
        this.packageName = info.storePackageName;
        this.thirdApkVer = info.versionCode;
        this.thirdApkVerName = info.versionName;
        this.thirdPkgName = info.packageName;
        this.magicVersion = info.deviceModel;
        this.terminalType = info.buildType;
        this.marketPackageName = info.selfPackageName;
        this.marketTimestamp = info.timestamp;
    }

    /**
     * Uses the JSON key names for most fields, so a log line can be matched against the serialized
     * body.
     */
    @Override
    public String toString() {
        return "StoreAppTerminalInfo{"
                + "htype='" + hType + '\''
                + ", osVer='" + osVer + '\''
                + ", country='" + country + '\''
                + ", apkVer=" + apkVer
                + ", apkVerName='" + apkVerName + '\''
                + ", pName='" + packageName + '\''
                + ", thirdApkVer=" + thirdApkVer
                + ", thirdApkVerName='" + thirdApkVerName + '\''
                + ", thirdPkgName='" + thirdPkgName + '\''
                + ", language='" + language + '\''
                + ", os=" + os
                + ", magicVersion='" + magicVersion + '\''
                + ", marketPackageName=" + marketPackageName
                + ", marketTimestamp=" + marketTimestamp
                + ", source='" + source + '\''
                + '}';
    }
}
