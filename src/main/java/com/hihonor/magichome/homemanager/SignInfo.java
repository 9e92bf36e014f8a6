/*
 * Plain data holder for one signing record: version numbers, whether signing is needed, when the
 * user signed and whether they agreed, and the country and language codes. @Keep stops code
 * shrinking from removing or renaming the class and its members, so reflection-based serializers
 * can still match the field names.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 签署信息
 */
@Keep
public class SignInfo {
    /**
     * Takes VersionInfo's simple name, so logs tagged with it read as VersionInfo.
     */
    public static final String TAG = VersionInfo.class.getSimpleName();

    /**
     * 版本号
     */
    public long version;

    /**
     * 是否需要签署
     */
    public boolean needSign;

    /**
     * Fields are public and accessors do no checks, so values set directly or through setters are
     * stored exactly as given.
     */
    public int branchId;

    /**
     * 签署时间
     */
    public long signTime;

    /**
     * 是否同意
     */
    public boolean isAgree;

    public int agrType;

    public String contentTag;

    /**
     * 国家编码
     */
    public String country;

    /**
     * 语言编码
     */
    public String language;

    /**
     * No relation between version, newestVersion and latestVersion is enforced here.
     */
    public long newestVersion;

    public long latestVersion;

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getNewestVersion() {
        return newestVersion;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getVersion() {
        return version;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    /**
     * Bean-style setter for isAgree, paired with the isAgree() getter.
     */
    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
