/*
 * Holds a single log tag constant and declares no methods.
 */
package com.hihonor.hm.common.util;

public class PreferenceUtils {
    private static final String TAG = "PreferenceUtils";
}
