/*
 * Holds a version record: whether signing is needed, branch and type ids, country, and two version
 * numbers. These fields are a subset of SignInfo's fields. Room's @TypeConverters annotation names
 * the nested VersionInfoConverter.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.room.TypeConverters;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Keep
@TypeConverters(VersionInfo.VersionInfoConverter.class)
public class VersionInfo {
    public static final String TAG = "VersionInfo";

    /**
     * 是否需要签署
     */
    public boolean needSign;

    public int branchId;

    public int agrType;

    /**
     * 国家编码
     */
    public String country;

    public long newestVersion;

    public long latestVersion;

    /**
     * needSign has no accessor here, so it is read and written through the public field.
     */
    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getNewestVersion() {
        return newestVersion;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    @NBSInstrumented
    public static class VersionInfoConverter {
    }
}
