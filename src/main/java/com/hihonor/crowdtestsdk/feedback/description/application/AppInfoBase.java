/*
 * Plain holder for one application's package name, title, version, built-in flag and type code.
 * The fields are public and are read and written directly through paired getters and setters.
 */
package com.hihonor.crowdtestsdk.feedback.description.application;

/**
 * Description: basic information about an application.
 */
public class AppInfoBase {
    public String packageName;

    public String apkTitle;

    public String apkVersion;

    public boolean isBuiltIn;

    public String apkType;

    public String getPackageName() {
        return packageName;
    }

    public String getApkTitle() {
        return apkTitle;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public boolean isBuiltIn() {
        return isBuiltIn;
    }

    public String getApkType() {
        return apkType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setApkTitle(String apkTitle) {
        this.apkTitle = apkTitle;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    /**
     * The setter is named setIsBuiltIn while the getter is isBuiltIn, so tools that pair accessors
     * by name may not match them.
     */
    public void setIsBuiltIn(boolean isBuiltIn) {
        this.isBuiltIn = isBuiltIn;
    }

    public void setApkType(String apkType) {
        this.apkType = apkType;
    }

}
