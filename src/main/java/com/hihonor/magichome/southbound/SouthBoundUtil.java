/*
 * Static southbound entry points for SDK init and release, proxy start, event reporting and
 * opening sport; each method body is empty, so calls return without effect.
 */
package com.hihonor.magichome.southbound;

import android.content.Context;

/**
 * 南向util類
 */
public class SouthBoundUtil {
    public static void reportEvent(String s, String s1, String s2, String s3) {

    }

    public static void startProxy(Context context, String s, String s1, String s2, String s3) {

    }

    public static void initSdk() {

    }

    public static void releaseSdk() {

    }

    public static void init(Context context) {

    }

    public static void openSport(Context context) {

    }
}
