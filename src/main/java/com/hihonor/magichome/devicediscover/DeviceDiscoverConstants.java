/*
 * Declares an empty public class with no fields or methods.
 */
package com.hihonor.magichome.devicediscover;

public class DeviceDiscoverConstants {
}
