/*
 * Declares an empty public class with no constants, fields or methods.
 */
package com.hihonor.mbbconnect.mbblayer.devicemanage;

public class DeviceManageConstant {
}
