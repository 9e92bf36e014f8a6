/*
 * Declares only a logging tag set to the class's simple name, with no methods.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

public class ContextCompat {
    private static final String TAG = ContextCompat.class.getSimpleName();
}
