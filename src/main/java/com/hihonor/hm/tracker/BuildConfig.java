package com.hihonor.hm.tracker;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.hm.tracker";

    public static final boolean DEBUG = true;
    public static final String BUILD_TYPE = "snapshot";
}
