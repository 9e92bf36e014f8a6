/*
 * Describes an RN plugin package shipped inside the app. It adds an asset bundle name and a
 * supportTriggerUpdate int to the fields inherited from RnPluginPackageInfo. The constructor
 * leaves both additions unset, so assetBundleName is null and supportTriggerUpdate is 0 until
 * their setters run.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.NonNull;

/**
 * 内置RN包信息
 */
public class InnerRnPluginPackageInfo extends RnPluginPackageInfo {
    /**
     * 资源文件名称
     */
    private String assetBundleName;

    /**
     * 是否支持自动更新
     */
    private int supportTriggerUpdate;

    public InnerRnPluginPackageInfo(String packageName, String versionCode, String minSdkApiLevel, String packagePath) {
        super(packageName, versionCode, minSdkApiLevel, packagePath);
    }

    public String getAssetBundleName() {
        return assetBundleName;
    }

    public int getSupportTriggerUpdate() {
        return supportTriggerUpdate;
    }

    public void setAssetBundleName(String assetBundleName) {
        this.assetBundleName = assetBundleName;
    }

    public void setSupportTriggerUpdate(int supportTriggerUpdate) {
        this.supportTriggerUpdate = supportTriggerUpdate;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints a subset of the fields, one per line. minSdkApiLevel here comes from the
        // inherited int getter, not from the string passed to the constructor.
        return "InnerRnPluginPackageInfo { "
                + "\npackageName=" + getPackageName()
                + ", \nversionCode=" + getVersionCode()
                + ", \nminSdkApiLevel=" + getMinSdkApiLevel()
                + ", \nsupportTriggerUpdate=" + getSupportTriggerUpdate()
                + ", \nassetBundleName=" + getAssetBundleName()
                + ", \npackagePath=" + getPackagePath()
                + " }";
    }
}
