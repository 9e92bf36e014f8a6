package com.hihonor.hm.networkkit.brotli;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.hm.networkkit.brotli";
  public static final String BUILD_TYPE = "release";
  public static final String CONTAINER_VERSION = "1.9.0";
}
