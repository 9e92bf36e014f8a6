/*
 * Declares no members; it is an empty public class.
 */
package com.hihonor.magichome.adddevice.models;

public class AddDeviceTypeConstant {
}
