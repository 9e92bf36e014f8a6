package com.hihonor.adsdk.reward;

public final class BuildConfig {

    /**
     * Whether the current build is debuggable
     */
    public static final boolean DEBUG = false;

    /**
     * The SDK is packaged as a release package
     */
    public static final boolean RELEASE_VERSION = true;

    /**
     * The default log switch
     */
    public static final boolean isPrintDebugLog = false;

    /**
     * Whether to enable code coverage
     */
    public static final boolean enableCoverage = false;

    /**
     * Is whitelist media
     */
    public static final boolean isWhiteMedia = false;

    /**
     * Is monkey env
     */
    public static final boolean isMonkey = false;

    /**
     * Is build in Proguard debug mode
     */
    public static final boolean isDebugProguard = true;

    /**
     * Support send package
     */
    public static final boolean SUPPORT_SEND_BOX = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.reward";

    public static final String BUILD_TYPE = "release";

    public static final String SDK_VERSION = "1.0.37.300";

    public static final String SDK_VERSION_CODE = "10037300";

    public static final int SDK_VERSION_CODE_INT = 10037300;

    public static final String FLAVOR = "env_prod";

}
