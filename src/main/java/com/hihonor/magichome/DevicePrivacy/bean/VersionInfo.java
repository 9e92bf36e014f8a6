/*
 * Holds one site's agreement version entry: the branch, the agreement type, the country, the
 * latest and newest versions and a needSign flag. It names its nested VersionInfoConverter for
 * Room.
 */
package com.hihonor.magichome.DevicePrivacy.bean;

import androidx.annotation.Keep;
import androidx.room.TypeConverters;

@Keep

@TypeConverters(VersionInfo.VersionInfoConverter.class)
public class VersionInfo {
    private static final String TAG = "VersionInfo";
    private int branchId;
    private int agrType; //主键id
    private String country;
    private long latestVersion;
    private boolean needSign;
    private long newestVersion;


    /**
     * branchId and agrType are ints that read 0 when they were never set.
     */
    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getAgrType() {
        return agrType;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * latestVersion and newestVersion are stored separately, and neither getter derives one from
     * the other.
     */
    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public long getNewestVersion() {
        return newestVersion;
    }

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    /**
     * room 数据库存储实体信息类型转换
     */
    public static class VersionInfoConverter {

    }
}
