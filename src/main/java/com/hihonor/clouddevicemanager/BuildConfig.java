package com.hihonor.clouddevicemanager;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.hihonor.clouddevicemanager";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "outDevice";

    public static final int SDK_SUPPORT_MAJOR = 100;

    public static final int SDK_SUPPORT_MIN_MINOR = 1000;

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    /**
     * devcloud环境
     */
    public static final int DEV_CLOUD_ENV = 1;
}
