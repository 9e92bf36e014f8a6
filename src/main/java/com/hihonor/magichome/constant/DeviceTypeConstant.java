/*
 * Empty public class with no fields or methods.
 */
package com.hihonor.magichome.constant;

public class DeviceTypeConstant {
}
