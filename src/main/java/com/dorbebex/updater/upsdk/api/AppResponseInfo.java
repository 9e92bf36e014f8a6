package com.dorbebex.updater.upsdk.api;

/**
 * Version information returned by an update query.
 */
public class AppResponseInfo {

    /** Application size */
    private long apkSize;

    /** URL to download installation package */
    private String apkUrl;

    /** App information type */
    private int appInfoType;

    /** Application name */
    private String appName;

    /** Update content description */
    private String desc;

    /**
     * No field has a setter, so values are fixed once a constructor returns.
     */
    private String iconUrl;
    private final String message;
    /** Is it mandatory to update or not */
    private boolean force;
    private final int resultCode;
    /** Application version number */
    private String versionCode;
    /** Application version name */
    private String versionName;

    /**
     * Call constructor
     *
     * @param resultCode Interface call returns error code
     */
    public AppResponseInfo(int resultCode) {
        // message becomes "" here, not null.
        this(resultCode, "");
    }

    /**
     * Update result return value with error message
     *
     * @param resultCode Interface call returns error code
     * @param message Interface to call error message returned
     */
    public AppResponseInfo(int resultCode, String message) {
        // The remaining fields keep Java defaults: strings null, apkSize 0, force false,
        // appInfoType 0.
        this.resultCode = resultCode;
        this.message = message;
    }

    /**
     * Update the version number information
     *
     * @param resultCode Interface call returns error code
     * @param message Return message
     * @param versionCode Version number
     * @param versionName Version name
     * @param apkSize Application size
     * @param desc Update description
     * @param force Whether it is a mandatory update or not
     */
    public AppResponseInfo(int resultCode, String message, String versionCode, String versionName, long apkSize, String desc, boolean force) {
        // appName, apkUrl and iconUrl stay null and appInfoType stays 0.
        this(resultCode, message, versionCode, versionName, apkSize, desc, force, null, null, null, 0);
    }

    /**
     * Update the version number information
     *
     * @param resultCode Interface call returns error code
     * @param message Return message
     * @param versionCode Version number
     * @param versionName Version name
     * @param apkSize Application size
     * @param desc Update description
     * @param force Whether it is a mandatory update or not
     * @param appName Application name
     * @param apkUrl URL to download installation package
     * @param iconUrl App icon
     * @param appInfoType Application information type
     */
    public AppResponseInfo(int resultCode, String message, String versionCode, String versionName, long apkSize, String desc, boolean force, String appName,
        String apkUrl, String iconUrl, int appInfoType) {
        this.resultCode = resultCode;
        this.message = message;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.desc = desc;
        this.force = force;
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.appInfoType = appInfoType;
    }

    /**
     * Get application size
     *
     * @return Application size
     */
    public long getApkSize() {
        return apkSize;
    }

    /**
     * Get URL to download installation package
     *
     * @return URL to download installation package
     */
    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * Get app information type
     *
     * @return App information type
     */
    public int getAppInfoType() {
        return appInfoType;
    }

    /**
     * Get application name
     *
     * @return Application name
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Update content description
     *
     * @return Update content description
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Get icon image address
     *
     * @return Icon image address
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Get interface calls to return messages
     *
     * @return Interface calls to return messages
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get interface call return error code
     *
     * @return Interface call return error code
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Get version number
     *
     * @return Version number
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Get version name
     *
     * @return Version name
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Judge forced update
     *
     * @return Whether the update is mandatory
     */
    public boolean isForce() {
        return force;
    }

    @Override
    public String toString() {
        // Every field is printed, including apkUrl and message. A null string shows as quoted
        // text, e.g. appName='null'.
        return "AppResponseInfo{" + "resultCode=" + resultCode + ", message='" + message + '\'' + ", versionCode='" + versionCode + '\'' + ", versionName='"
            + versionName + '\'' + ", apkSize=" + apkSize + ", desc='" + desc + '\'' + ", force=" + force + ", appName='" + appName + '\'' + ", apkUrl='" + apkUrl
            + '\'' + ", iconUrl='" + iconUrl + '\'' + ", appInfoType=" + appInfoType + '}';
    }
}
