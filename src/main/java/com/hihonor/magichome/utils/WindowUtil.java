/*
 * Declares only a private log tag set to the class's simple name.
 */
package com.hihonor.magichome.utils;

public class WindowUtil {

    private static final String TAG = WindowUtil.class.getSimpleName();
}
