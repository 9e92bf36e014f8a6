package com.huawei.androidcommon;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
