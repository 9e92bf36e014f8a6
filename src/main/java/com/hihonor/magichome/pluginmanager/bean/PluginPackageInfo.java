/*
 * Holds a plugin package's name, version code and version name, all as strings. The two-argument
 * constructor leaves versionName null. The three-argument one chains to it and then sets the name.
 * toString prints all three fields.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.NonNull;

/**
 * 插件包信息：包名、版本号、版本名
 */
public class PluginPackageInfo {
    /**
     * 插件包名
     */
    private String packageName;

    /**
     * 版本号
     */
    private String versionCode;

    /**
     * 版本名
     */
    private String versionName;

    public PluginPackageInfo(String packageName, String versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    public PluginPackageInfo(String packageName, String versionCode, String versionName) {
        // Chaining keeps the package and version code assignment in the two-argument constructor
        // only.
        this(packageName, versionCode);
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenation prints any unset field as "null", for example versionName after the
        // two-argument constructor.
        return "PluginPackageInfo { packageName: " + packageName + ", versionCode: " + versionCode
                + ", versionName: " + versionName + " }";
    }
}
