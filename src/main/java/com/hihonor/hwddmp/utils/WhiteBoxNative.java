/*
 * Loads the native whitebox library and exposes its decrypt entry point.
 */
package com.hihonor.hwddmp.utils;

public class WhiteBoxNative {
    static {
        System.loadLibrary("whitebox");
    }

    public static native String decrypt(Object appId, byte[] decreptData);
}
