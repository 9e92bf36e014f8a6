/*
 * Holds one process-wide Context in a public static field; getContext returns null until
 * setContext runs.
 */
package com.hihonor.beta.common;

import android.content.Context;

public class AppContext {

    public static Context applicationContext;

    public static Context getContext() {
        return applicationContext;
    }

    public static void setContext(Context context) {
        AppContext.applicationContext = context;
    }

}
