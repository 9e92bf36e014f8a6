/*
 * Groups int constants for field type codes and a radix of 16; the private constructor keeps the
 * class from being instantiated from outside.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

public class MbbCmdConst {
    public static final int FIELD_TYPE_06 = 6;

    public static final int FIELD_TYPE_08 = 8;

    public static final int FIELD_TYPE_05 = 5;

    public static final int RADIX_16 = 16;

    public static final int FIELD_TYPE_04 = 4;

    public static final int FIELD_TYPE_07 = 7;

    public static final int FIELD_TYPE_03 = 3;

    public static final int FIELD_TYPE_02 = 2;

    /**
     * 0x7F is 127, well above the other field codes, which run from 1 to 8.
     */
    public static final int FIELD_TYPE_ERROR = 0x7F;

    public static final int FIELD_TYPE_01 = 1;


    private MbbCmdConst() {
    }
}
