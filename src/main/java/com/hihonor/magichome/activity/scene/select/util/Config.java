/*
 * Shared retention periods in milliseconds, plus the folder names used for sound files.
 */
package com.hihonor.magichome.activity.scene.select.util;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class Config {

    /**
     * Cache, record, edit, aging and export files share a 12-hour period; preview and temp files
     * use 8 hours.
     */
    public static final long cacheRetentionMs = TimeUnit.HOURS.toMillis(12);
    public static final long recordRetentionMs = TimeUnit.HOURS.toMillis(12);
    public static final long editRetentionMs = TimeUnit.HOURS.toMillis(12);
    public static final long agingRetentionMs = TimeUnit.HOURS.toMillis(12);
    public static final long exportRetentionMs = TimeUnit.HOURS.toMillis(12);
    public static final long previewRetentionMs = TimeUnit.HOURS.toMillis(8);
    public static final long tempRetentionMs = TimeUnit.HOURS.toMillis(8);
    /**
     * Wrapped in separators on both sides so it can be appended to a root. CALL_RECORD_DIR below
     * is relative and has no leading separator.
     */
    public static final String SOUNDS_DIR_PATH = File.separator + "Sounds" + File.separator;
    public static final String CALL_RECORD_DIR = "Sounds" + File.separator + "CallRecord";
}
