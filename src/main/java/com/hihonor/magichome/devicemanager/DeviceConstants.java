/*
 * Declares an empty public class with no constants, fields or methods.
 */
package com.hihonor.magichome.devicemanager;

public class DeviceConstants {
}
