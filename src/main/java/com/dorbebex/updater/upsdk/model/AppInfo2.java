/*
 * Mutable model for one app's update data. It holds the package, name, version code and name, and
 * the addresses, sizes and file names of the package and its icon. It also holds update flags
 * stored as strings, channel data, an optional patch description and a few boolean switches.
 * Fields are read and written through plain accessors with no validation. clone returns a copy
 * that shares the immutable strings but has its own AppPatchInfo, so editing the copy's patch
 * leaves the original unchanged.
 */
package com.dorbebex.updater.upsdk.model;

import com.dorbebex.updater.upsdk.util.LogUtil2;

import org.jetbrains.annotations.NotNull;

/**
 * 应用信息模型类
 *
 */
public class AppInfo2 implements Cloneable {
    /**
     * 包名
     */
    private String pkgName;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 版本号
     */
    private String versionCode;

    /**
     * 版本名称
     */
    private String versionName;

    /**
     * 应用包大小
     */
    private long apkSize;

    /**
     * 应用包文件名
     */
    private String apkName;

    /**
     * 应用图标文件名
     */
    private String iconName;

    /**
     * 应用图标URL地址
     */
    private String iconAddr;

    /**
     * 应用包下载地址
     */
    private String apkAddr;

    /**
     * 强制升级标志
     */
    private String forced;

    /**
     * 是否需要更新
     */
    private String needUpdate;

    /**
     * Free-form extra text, stored and returned as given; toString leaves it out.
     */
    private String extraInfo;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 应用描述
     */
    private String desc;

    /**
     * 忽略的版本号
     */
    private String ignoreVerCode;

    /**
     * 内容类型，默认apk
     */
    private String contentType = "apk";

    /**
     * Starts true, unlike inAppMarket, silentUpdate and showDialogDirectly, which start false.
     */
    private boolean warnForIcon = true;

    /**
     * 是否在应用市场中
     */
    private boolean inAppMarket;

    /**
     * 应用来源类型
     */
    private int appSourceType;

    /**
     * 下载类型
     */
    private int downloadType;

    /**
     * 应用类型
     */
    private String appType;

    /**
     * 包渠道
     */
    private String pkgChannel;

    /**
     * 子渠道
     */
    private String subChannel;

    /**
     * 增量升级信息
     */
    private AppPatchInfo patchInfo;

    /**
     * Set when the update should install without asking; parsed answers start with false.
     */
    private boolean silentUpdate;

    /**
     * Set when the update dialog is to be shown without the in-progress checks.
     */
    private boolean showDialogDirectly;

    /**
     * super.clone copies every field value; the shared strings are immutable. Only patchInfo is
     * replaced with its own clone, so the two objects never share one mutable patch.
     */
    @NotNull
    @Override
    public AppInfo2 clone() {
        try {
            AppInfo2 target = (AppInfo2) super.clone();
            // A null patch stays null in the copy, since super.clone already copied the null.
            if (this.patchInfo != null) {
                target.setPatchInfo(this.patchInfo.clone());
            }
            return target;
        } catch (Throwable throwable) {
            LogUtil2.logError(this.getClass().getSimpleName(), "clone error");
            // On any failure the method returns a new object instead of null, as @NotNull
            // promises. That object has only the defaults: contentType apk, warnForIcon true,
            // other fields null, 0 or false.
            return new AppInfo2();
        }
    }

    public String getApkAddr() {
        return apkAddr;
    }

    public String getApkName() {
        return apkName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppSourceType() {
        return appSourceType;
    }

    public String getAppType() {
        return appType;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getForced() {
        return forced;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIgnoreVerCode() {
        return ignoreVerCode;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it show up here; it is
     * null when no patch was set.
     */
    public AppPatchInfo getPatchInfo() {
        return patchInfo;
    }

    public String getPkgChannel() {
        return pkgChannel;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean getInAppMarket() {
        return inAppMarket;
    }

    public boolean getWarnForIcon() {
        return warnForIcon;
    }

    /**
     * 设置APK地址
     *
     * @param apkAddr APK地址
     */
    public void setApkAddr(String apkAddr) {
        this.apkAddr = apkAddr;
    }

    /**
     * 设置APK文件名
     *
     * @param apkName APK文件名
     */
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * 设置应用名称
     *
     * @param appName 应用名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置应用类型
     *
     * @param appType 应用类型
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * 设置内容类型
     *
     * @param contentType 内容类型
     */
    public void setContentType(String contentType) {
        // No check is made; passing null replaces the apk default, and toString then prints
        // contentType='null'.
        this.contentType = contentType;
    }

    /**
     * 设置应用描述
     *
     * @param desc 应用描述
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 设置强制升级标志
     *
     * @param forced 强制升级标志
     */
    public void setForced(String forced) {
        this.forced = forced;
    }

    /**
     * 设置是否需要更新标志
     *
     * @param needUpdate 是否需要更新标志
     */
    public void setNeedUpdate(String needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * 设置图标文件名
     *
     * @param iconName 图标文件名
     */
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * 设置图标地址
     *
     * @param iconAddr 图标地址
     */
    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    /**
     * 设置忽略的版本代码
     *
     * @param ignoreVerCode 忽略的版本代码
     */
    public void setIgnoreVerCode(String ignoreVerCode) {
        this.ignoreVerCode = ignoreVerCode;
    }

    /**
     * 设置包渠道
     *
     * @param pkgChannel 包渠道
     */
    public void setPkgChannel(String pkgChannel) {
        this.pkgChannel = pkgChannel;
    }

    /**
     * 设置包名
     *
     * @param pkgName 包名
     */
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * 设置额外信息
     *
     * @param extraInfo 额外信息
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 设置子渠道
     *
     * @param subChannel 子渠道
     */
    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    /**
     * 设置版本代码
     *
     * @param versionCode 版本代码
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * 设置版本名称
     *
     * @param versionName 版本名称
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 设置APK大小
     *
     * @param apkSize APK大小
     */
    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * 设置下载类型
     *
     * @param downloadType 下载类型
     */
    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    /**
     * 设置应用来源类型
     *
     * @param appSourceType 应用来源类型
     */
    public void setAppSourceType(int appSourceType) {
        this.appSourceType = appSourceType;
    }

    /**
     * 设置更新时间
     *
     * @param updateTime 更新时间
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 设置是否在应用市场中标志
     *
     * @param inAppMarket 是否在应用市场中标志
     */
    public void setInAppMarket(boolean inAppMarket) {
        this.inAppMarket = inAppMarket;
    }

    /**
     * 设置警告标志
     *
     * @param warnForIcon 警告标志
     */
    public void setWarnForIcon(boolean warnForIcon) {
        // Passing false clears the only flag that starts out true.
        this.warnForIcon = warnForIcon;
    }

    /**
     * 设置补丁信息
     *
     * @param patchInfo 补丁信息
     */
    public void setPatchInfo(AppPatchInfo patchInfo) {
        // Keeps the given reference, so the caller and this object share one AppPatchInfo until
        // clone makes a separate copy.
        this.patchInfo = patchInfo;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints under the label AppInfo and lists every field except extraInfo, patchInfo,
        // silentUpdate and showDialogDirectly.
        return "AppInfo{"
                + "pkgName='" + pkgName + '\''
                + ", appName='" + appName + '\''
                + ", versionCode='" + versionCode + '\''
                + ", versionName='" + versionName + '\''
                + ", apkSize=" + apkSize
                + ", apkName='" + apkName + '\''
                + ", iconName='" + iconName + '\''
                + ", iconAddr='" + iconAddr + '\''
                + ", apkAddr='" + apkAddr + '\''
                + ", forced='" + forced + '\''
                + ", needUpdate='" + needUpdate + '\''
                + ", updateTime=" + updateTime
                + ", desc='" + desc + '\''
                + ", ignoreVerCode='" + ignoreVerCode + '\''
                + ", contentType='" + contentType + '\''
                + ", warnForIcon=" + warnForIcon
                + ", inAppMarket=" + inAppMarket
                + ", appSourceType=" + appSourceType
                + ", downloadType=" + downloadType
                + ", appType='" + appType + '\''
                + ", pkgChannel='" + pkgChannel + '\''
                + ", subChannel='" + subChannel + '\''
                + '}';
    }

    public boolean isSilentUpdate() {
        return silentUpdate;
    }

    public void setSilentUpdate(boolean silentUpdate) {
        this.silentUpdate = silentUpdate;
    }

    public boolean isShowDialogDirectly() {
        return showDialogDirectly;
    }
}
