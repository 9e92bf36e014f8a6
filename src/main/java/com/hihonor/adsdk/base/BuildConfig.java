package com.hihonor.adsdk.base;

/**
 * A class containing constants that are useful to keep track of the library
 * environment.
 */
public final class BuildConfig {

    /**
     * The package name of this library.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.base";

    /**
     * Whether the library is debuggable.
     */
    public static final boolean DEBUG = false;

    /**
     * sdk version Code
     */
    public static final int SDK_VERSION_CODE_INT = 10037300;

    /**
     * sdk version Code
     */
    public static final String SDK_VERSION_CODE = "10037300";

    /**
     * sdk version
     */
    public static final String SDK_VERSION = "1.0.37.300";

    /**
     * build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * flavor type
     */
    public static final String FLAVOR = "env_prod";

    /**
     * is enable coverage
     */
    public static final boolean enableCoverage = false;

    public static final boolean isMonkey = false;

    /**
     * Whether to turn on log output
     */
    public static final boolean isPrintDebugLog = false;

    public static final boolean isDebugProguard = true;

    public static final boolean isWhiteMedia = false;

    public static final boolean SUPPORT_SEND_BOX = false;

    public static final boolean RELEASE_VERSION = true;
}
