package com.hihonor.adsdk.splash;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    /**
     * debugProguard
     */
    public static final boolean isDebugProguard = true;

    /**
     * gradle flavor
     */
    public static final String FLAVOR = "env_prod";
    /**
     * whether gradle debug
     */
    public static final boolean DEBUG = false;
    /**
     * gradle buildtype
     */
    public static final String BUILD_TYPE = "release";

    /**
     * whether print log
     **/
    public static final boolean isPrintDebugLog = false;

    /**
     * check whether is monkey test
     **/
    public static final boolean isMonkey = false;

    /**
     * check whether is release version
     **/
    public static final boolean RELEASE_VERSION = true;

    /**
     * whether support sand box
     **/
    public static final boolean SUPPORT_SEND_BOX = false;

    /**
     * whether support white media
     **/
    public static final boolean isWhiteMedia = false;

    /**
     * enableCoverage
     **/
    public static final boolean enableCoverage = false;

    /**
     * library package name
     **/
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.splash";

    /**
     * sdk version
     **/
    public static final String SDK_VERSION = "1.0.37.300";

    /**
     * sdk version code
     **/
    public static final String SDK_VERSION_CODE = "10037300";

    /**
     * sdk version code
     **/
    public static final int SDK_VERSION_CODE_INT = 10037300;

}
