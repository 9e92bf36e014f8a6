/*
 * Declares an empty class with no fields or methods.
 */
package com.hihonor.magichome.scenes.Utils;

public class DeviceTypeConstant {
}
