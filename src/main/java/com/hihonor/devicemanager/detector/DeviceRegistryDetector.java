/*
 * Declares an empty detector class with no fields or methods.
 */
package com.hihonor.devicemanager.detector;

public class DeviceRegistryDetector {
}
