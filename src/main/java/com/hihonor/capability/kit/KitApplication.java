/*
 * Holds a process-wide Context that the kit services set in onCreate; getContext returns null
 * until that has run.
 */
package com.hihonor.capability.kit;

import android.annotation.SuppressLint;
import android.content.Context;

public class KitApplication {
    @SuppressLint({})
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    private KitApplication() {
    }
}
