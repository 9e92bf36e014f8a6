/*
 * Extends PluginPackageInfo with the metadata of an RN plugin package: minimum native API and SDK
 * levels, platform, plugin type, signature, bundle type, local package path and build time. Beyond
 * what the superclass receives, the constructor sets only packagePath; the rest keep their
 * defaults until their setters run. pluginType starts at Plugins.RN.type() rather than 0, so a
 * package counts as RN unless setPluginType changes it.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.NonNull;

import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * RN包信息
 */
public class RnPluginPackageInfo extends PluginPackageInfo {
    /**
     * 所需RN NativeApi最低版本
     */
    private int minNativeApiLevel;

    /**
     * 所需RN SDK最低版本
     */
    private int minSdkApiLevel;

    /**
     * 可用平台
     */
    private String platform;

    /**
     * 插件类型，默认是RN类型
     */
    private int pluginType = Plugins.RN.type();

    /**
     * 编译包文件signature
     */
    private String signature;

    /**
     * bundle类型
     */
    private String bundleType;

    /**
     * 本地包路径
     */
    private String packagePath;

    /**
     * 构建时间戳
     */
    private long buildTime;

    public RnPluginPackageInfo(String packageName, String versionCode, String minSdkApiLevel, String packagePath) {
        // The minSdkApiLevel string goes only to the superclass constructor. The int field of the
        // same name here stays 0, so getMinSdkApiLevel returns 0 until setMinSdkApiLevel is
        // called.
        super(packageName, versionCode, minSdkApiLevel);
        this.packagePath = packagePath;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public String getBundleType() {
        return bundleType;
    }

    public int getMinNativeApiLevel() {
        return minNativeApiLevel;
    }

    public int getMinSdkApiLevel() {
        return minSdkApiLevel;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Field initializers run after the superclass constructor, so pluginType already holds the RN
     * value when the constructor body stores packagePath.
     */
    public int getPluginType() {
        return pluginType;
    }

    public String getSignature() {
        return signature;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public void setBundleType(String bundleType) {
        this.bundleType = bundleType;
    }

    public void setMinNativeApiLevel(int minNativeApiLevel) {
        this.minNativeApiLevel = minNativeApiLevel;
    }

    public void setMinSdkApiLevel(int minSdkApiLevel) {
        this.minSdkApiLevel = minSdkApiLevel;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPluginType(int pluginType) {
        this.pluginType = pluginType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field of this class plus the package name and version code, one per line.
        // The signature passes through SecurityUtil.maskContact before printing.
        return "RnPluginPackageInfo { "
                + "\npackageName=" + getPackageName()
                + ", \nversionCode=" + getVersionCode()
                + ", \nminSdkApiLevel=" + getMinSdkApiLevel()
                + ", \nminNativeApiLevel=" + getMinNativeApiLevel()
                + ", \npluginType=" + getPluginType()
                + ", \nplatform=" + getPlatform()
                + ", \nbuildTime=" + getBuildTime()
                + ", \nbundleType=" + getBundleType()
                + ", \nsignature=" + SecurityUtil.maskContact(getSignature())
                + ", \npackagePath=" + getPackagePath()
                + " }";
    }
}
