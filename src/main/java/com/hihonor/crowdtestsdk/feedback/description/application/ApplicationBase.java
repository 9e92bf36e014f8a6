/*
 * Mutable description of an installed application: name, uid, package, target activity, version,
 * storage location, built-in flag, install and update times, and icon. String fields default to
 * empty, numbers to zero, and the icon to null. Every setter except setIcon returns this, so calls
 * can be chained. toString gives a short label made of the name and the version.
 */
package com.hihonor.crowdtestsdk.feedback.description.application;

import android.graphics.drawable.Drawable;

public class ApplicationBase {
    public String appName = "";

    public int uid = 0;

    public String packageName = "";

    public String targetActivity = "";

    public String version = "";

    public boolean onSDCard = false;

    public boolean isBuiltIn = false;

    public long installTime = 0;

    public long lastUpdateTime = 0;

    public Drawable icon = null;

    public String getAppName() {
        return appName;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTargetActivity() {
        return targetActivity;
    }

    public String getVersion() {
        return version;
    }

    public boolean isOnSDCard() {
        return onSDCard;
    }

    public boolean isBuiltIn() {
        return isBuiltIn;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ApplicationBase setAppName(String inAppName) {
        this.appName = inAppName;
        return this;
    }

    public ApplicationBase setUid(int inUid) {
        this.uid = inUid;
        return this;
    }

    public ApplicationBase setPackageName(String inPackageName) {
        this.packageName = inPackageName;
        return this;
    }

    public ApplicationBase setTargetActivity(String inTargetActivity) {
        this.targetActivity = inTargetActivity;
        return this;
    }

    public ApplicationBase setVersion(String inVersion) {
        this.version = inVersion;
        return this;
    }

    public ApplicationBase setOnSDCard(boolean inOnSDCard) {
        this.onSDCard = inOnSDCard;
        return this;
    }

    public ApplicationBase setBuiltIn(boolean inIsBuiltIn) {
        this.isBuiltIn = inIsBuiltIn;
        return this;
    }

    public ApplicationBase setInstallTime(long inInstallTime) {
        this.installTime = inInstallTime;
        return this;
    }

    public ApplicationBase setLastUpdateTime(long inLastUpdateTime) {
        this.lastUpdateTime = inLastUpdateTime;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a chain, only at its
     * end.
     */
    public void setIcon(Drawable inIcon) {
        this.icon = inIcon;
    }

    @Override
    public String toString() {
        // Example: appName "Mail" and version "2.1" give "Mail    2.1", joined by four spaces.
        return appName + "    " + version;
    }
}
