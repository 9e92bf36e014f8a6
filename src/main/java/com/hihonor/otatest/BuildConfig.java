package com.hihonor.otatest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    /**
    * The module packageName.
    */
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.otatest";

    /**
    * The application packageName.
    * @deprecated Unreliable in library projects.
    */
    @Deprecated
    public static final String APPLICATION_ID = "com.hihonor.otatest";

    /**
    * The build type.
    */
    public static final String BUILD_TYPE = "debug";

    /**
    * The product flavor.
    */
    public static final String FLAVOR = "";

    /**
    * The versionCode.
    */
    public static final int VERSION_CODE = 1;

    /**
    * The versionName.
    */
    public static final String VERSION_NAME = "1.0";

    /**
    * Whether this is a debug build.
    */
    public static final boolean DEBUG = true;

}
