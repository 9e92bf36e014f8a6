/*
 * Three shared int mode constants with the values 1, 2 and 3.
 */
package com.hihonor.adsdk.common.util;

public interface ModeCodes {
    int MODE_ONE = 1;

    int MODE_TWO = 2;

    int MODE_THREE = 3;
}
