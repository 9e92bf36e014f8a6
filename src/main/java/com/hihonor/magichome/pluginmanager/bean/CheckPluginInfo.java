/*
 * Holds a package name and a version code for each of two variants, Beta and Prd, as plain mutable
 * fields. Built empty, both names are null and both codes are 0; the four-argument constructor
 * fills everything in one step. Nothing here checks or compares the values. @Keep tells the
 * shrinker to retain the class.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;

/**
 * CheckPluginInfo
 */
@Keep
public class CheckPluginInfo {
    private String packageNameBeta;
    private String packageNamePrd;
    private long versionCodeBeta;
    private long versionCodePrd;

    public CheckPluginInfo() {
    }

    /**
     * Argument order is both names first, then both codes.
     */
    public CheckPluginInfo(String packageNameBeta, String packageNamePrd, long versionCodeBeta, long versionCodePrd) {
        this.packageNameBeta = packageNameBeta;
        this.packageNamePrd = packageNamePrd;
        this.versionCodeBeta = versionCodeBeta;
        this.versionCodePrd = versionCodePrd;
    }

    public String getPackageNameBeta() {
        return packageNameBeta;
    }

    public void setPackageNameBeta(String packageNameBeta) {
        this.packageNameBeta = packageNameBeta;
    }

    public String getPackageNamePrd() {
        return packageNamePrd;
    }

    public void setPackageNamePrd(String packageNamePrd) {
        this.packageNamePrd = packageNamePrd;
    }

    public long getVersionCodeBeta() {
        return versionCodeBeta;
    }

    public void setVersionCodeBeta(long versionCodeBeta) {
        this.versionCodeBeta = versionCodeBeta;
    }

    public long getVersionCodePrd() {
        return versionCodePrd;
    }

    public void setVersionCodePrd(long versionCodePrd) {
        this.versionCodePrd = versionCodePrd;
    }
}
