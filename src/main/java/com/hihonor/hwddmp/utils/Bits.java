/*
 * Shared constants: bits per byte and the 0xff byte mask.
 */
package com.hihonor.hwddmp.utils;

/**
 * Common bit constants.
 *
 */
public class Bits {
    public static final int BIT_8 = 8;
    public static final int UNSIGNED  = 0xff;

    private Bits() {

    }
}
