/*
 * Plain data holder for a home privacy notice record: agreement type, branch id, change notice
 * text, country, language and a long version. Each field has a getter and a setter, and there is
 * no other logic. @Keep retains the class and its members through code shrinking.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 获取家庭隐私声明及更新历史
 *
 */
@Keep
public class NoticeInfo {
    /**
     * TAG
     */
    private static final String TAG = "NoticeInfo";
    /**
     * Fields start at Java defaults (0 or null) until a setter fills them.
     */
    private int agrType;
    private int branchId;
    private String chgNotice;
    private String country;
    private String language;
    private long version;

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getChgNotice() {
        return chgNotice;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public long getVersion() {
        return version;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setChgNotice(String chgNotice) {
        this.chgNotice = chgNotice;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
