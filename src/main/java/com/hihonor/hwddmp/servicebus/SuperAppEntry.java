/*
 * Immutable record of an app's id, package name, service name and version. The constructor sets
 * all four, and getters only read them. toString prints every field except the version.
 * INVALID_APPID provides -1 as the id value that marks no valid app.
 */
package com.hihonor.hwddmp.servicebus;

public class SuperAppEntry {
    private static final String TAG = "SuperAppEntry";

    public static final int INVALID_APPID = -1;

    private int mAppId;

    private String mPkgName;

    private String mServiceName;

    private String mVersion;

    public SuperAppEntry(int appId, String pkgName, String serviceName, String version) {
        mAppId = appId;
        mPkgName = pkgName;
        mServiceName = serviceName;
        mVersion = version;
    }

    public int getAppId() {
        return mAppId;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getVersion() {
        return mVersion;
    }

    public String toString() {
        return "[AppId=" + mAppId + " PkgName=" + mPkgName + " ServiceName=" + mServiceName + "]";
    }
}
