// Stand-in for the androidcommon utility library's SdcardManager (not served by any registry):
// free space of the app's storage.
package com.huawei.androidcommon.storage;

import android.content.Context;
import android.os.StatFs;

public final class SdcardManager {
    private static final SdcardManager INSTANCE = new SdcardManager();

    private SdcardManager() {
    }

    public static SdcardManager b() {
        return INSTANCE;
    }

    /** Free bytes on the volume of the app's files directory. */
    public double a(Context context) {
        try {
            StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
            return (double) stat.getAvailableBytes();
        } catch (RuntimeException e) {
            return 0d;
        }
    }
}
