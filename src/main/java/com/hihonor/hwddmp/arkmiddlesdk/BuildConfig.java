package com.hihonor.hwddmp.arkmiddlesdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.hihonor.hwddmp.arkmiddlesdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "outDevice";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final int SDK_SUPPORT_MAJOR = 100;

    public static final int SDK_SUPPORT_MIN_MINOR = 1000;

    public static final boolean OUT_OF_DEVICE = true;

    public static final boolean IS_PREINSTALL = false;
}
