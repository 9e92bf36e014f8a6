/*
 * Holds only a logging tag constant and declares no methods.
 */
package com.hihonor.magichome.activity.scene;

public class IntentUtils {
    private final static String TAG = "IntentUtils";
}
