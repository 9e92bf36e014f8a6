// Stand-in for the account SDK's account helper (o.c). The account app that keeps the signed-in
// accounts is not rebuilt: no account is found by user id, and the account service counts as
// available only where the account app is installed.
package com.hihonor.honorid.o;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.honorid.core.data.HonorAccount;

import java.util.HashMap;
import java.util.Map;

import account.sdk.cloudservice.support.PackageUtils2;

public final class c {
    private static final Map<String, Long> LAST_REQUEST = new HashMap<>();

    private c() {
    }

    /** the signed-in account of this user id; none is kept here */
    public static HonorAccount a(Context context, String userId) {
        return null;
    }

    /** the token type of the calling app: its package name */
    public static String I(Context context) {
        return context.getPackageName();
    }

    /** whether the account app is installed */
    public static boolean l(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PackageUtils2.getInstance(context).getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** whether the named request may start: at most one each interval (ms) */
    public static synchronized boolean m(Context context, String name, int intervalMs) {
        long now = System.currentTimeMillis();
        Long last = LAST_REQUEST.get(name);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        LAST_REQUEST.put(name, now);
        return true;
    }
}
