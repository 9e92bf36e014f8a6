// Stand-in for the androidcommon utility library's AndroidUtils (not served by any registry).
package com.huawei.androidcommon.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** Version name of the running app, "" when unknown. */
    public static String a(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** Locale of the context's configuration. */
    public static Locale b(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Product (model) name of the device. */
    public static String b() {
        return Build.MODEL;
    }

    /** Build version of the device. */
    public static String c() {
        return Build.DISPLAY;
    }
}
