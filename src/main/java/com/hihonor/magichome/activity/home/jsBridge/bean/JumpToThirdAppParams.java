/*
 * Mutable holder describing how to launch a third-party app. It holds the app's name, package
 * name, download URL and deep link, minimum and maximum package version codes kept as strings, a
 * flag for restarting the target app and an integer launch mode.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

@Keep
public class JumpToThirdAppParams {
    // 第三方跳转产品名称
    private String thirdAppName;

    // 第三方跳转产品包名
    private String thirdAppPackageName;

    // 第三方跳转app downloadUrl
    private String thirdAppDownloadUrl;

    // 第三方跳转 deeplink
    private String thirdAppJumpDeeplink;

    // 第三方跳转产品的最小包版本
    private String minPackageVersCode;

    // 第三方跳转 产品的最大包版本
    private String maxPackageVersCode;

    // 是否重新拉起目标应用
    private boolean isClearTask;


    // 拉起方式
    private int jumpType;

    /**
     * Defaults to 0 when the setter was never called.
     */
    public int getJumpType() {
        return jumpType;
    }

    public String getMaxPackageVersCode() {
        return maxPackageVersCode;
    }

    public String getMinPackageVersCode() {
        return minPackageVersCode;
    }

    public String getThirdAppDownloadUrl() {
        return thirdAppDownloadUrl;
    }

    public String getThirdAppJumpDeeplink() {
        return thirdAppJumpDeeplink;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public String getThirdAppPackageName() {
        return thirdAppPackageName;
    }

    /**
     * The boolean accessor pair is named isClearTask and setClearTask, so under JavaBeans naming
     * the property read from the accessors is clearTask, while the field itself is isClearTask.
     */
    public boolean isClearTask() {
        return isClearTask;
    }

    public void setClearTask(boolean clearTask) {
        isClearTask = clearTask;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Both version bounds are plain strings with no format check; any numeric comparison is left
     * to callers.
     */
    public void setMaxPackageVersCode(String maxPackageVersCode) {
        this.maxPackageVersCode = maxPackageVersCode;
    }

    public void setMinPackageVersCode(String minPackageVersCode) {
        this.minPackageVersCode = minPackageVersCode;
    }

    public void setThirdAppDownloadUrl(String thirdAppDownloadUrl) {
        this.thirdAppDownloadUrl = thirdAppDownloadUrl;
    }

    public void setThirdAppJumpDeeplink(String thirdAppJumpDeeplink) {
        this.thirdAppJumpDeeplink = thirdAppJumpDeeplink;
    }

    public void setThirdAppName(String thirdAppName) {
        this.thirdAppName = thirdAppName;
    }

    public void setThirdAppPackageName(String thirdAppPackageName) {
        this.thirdAppPackageName = thirdAppPackageName;
    }
}
