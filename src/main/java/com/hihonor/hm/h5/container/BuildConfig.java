package com.hihonor.hm.h5.container;

/**
 * Define the build config。
 *
 */
public final class BuildConfig {
  /**
   * The Container library's version
   */
  public static final String CONTAINER_VERSION = "1.6.1";

  /**
   * The Container library's package name.
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.hm.h5.container";

  /**
   * FE Container debug build info.
   */
  public static final boolean DEBUG = false;

  /**
   * H5 Container build type
   */
  public static final String BUILD_TYPE = "release";
}
