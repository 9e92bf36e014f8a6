/*
 * Holds only a log tag; the private constructor prevents instances.
 */
package com.hihonor.sceneservice.client.ability;

/**
 * BLEDeviceAbility.
 *
 */
public class BLEDeviceAbility {
    private static final String TAG = "BLEDeviceAbility";

    private BLEDeviceAbility() {
    }
}
