/*
 * Status codes returned by UniBrApi.startScan.
 */
package com.hihonor.hwddmp.discover;

public class UniBrConstants {
    private static final String TAG = "UniBleConstants";
    static final int SUCCESS = 0;

    static final int ERROR = -2;

}
