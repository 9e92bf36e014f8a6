/*
 * Holds only a log tag constant and declares no methods.
 */
package com.hihonor.magichome.rn.utils;

public class ReactNativeUtils {

    private static final String TAG = "HandlerProcessUtil";

}
