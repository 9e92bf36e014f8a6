package com.dorbebex.updater.upsdk;

/**
 * Build constants of the update SDK: its version, sent to the updater with each request.
 */
public final class BuildConfig {
    public static final int versionCode = 1;

    private BuildConfig() {
    }
}
