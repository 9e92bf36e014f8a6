/*
 * Chooses which package name to bind to: the fixed iConnect package or the caller's own.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;

public class IConnectBindUtils {
    private static final String PKGNAME = "com.hihonor.iconnect";

    public static String getPackageName(Context context, boolean isIConnBindType) {
       // The fixed package is used when the bind flag is set, the context is null, or VersionUtils
       // reports system iConnect available. Otherwise the context's own package name is returned.
       if(isIConnBindType || context == null || VersionUtils.isSystemiConnectAvailable(context)) {
           return PKGNAME;
       }
       return context.getPackageName();
    }

}
