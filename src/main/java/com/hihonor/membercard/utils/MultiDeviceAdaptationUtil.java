package com.hihonor.membercard.utils;

/**
 * Multi device adaptation util class
 */
public class MultiDeviceAdaptationUtil {
    /**
     * Holds the simple class name; the class declares nothing else.
     */
    private static final String TAG = "MultiDeviceAdaptationUtil";
}
