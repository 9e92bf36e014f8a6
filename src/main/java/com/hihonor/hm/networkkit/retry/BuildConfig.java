package com.hihonor.hm.networkkit.retry;

/**
 * This class is the configuration file. It is automatically generated.
 */
public final class BuildConfig {
    /**
     * The constant DEBUG tells whether this is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The constant CONTAINER_VERSION is used to label the version.
     */
    public static final String CONTAINER_VERSION = "1.5.3";

    /**
     * The constant BUILD_TYPE holds the build type.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * The constant LIBRARY_PACKAGE_NAME holds the library package name.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.hm.networkkit.retry";
}
