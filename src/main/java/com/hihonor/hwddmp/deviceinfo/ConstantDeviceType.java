package com.hihonor.hwddmp.deviceinfo;

/**
 * Device type constants.
 */
public final class ConstantDeviceType {
    /**
     * PAD type.
     */
    public static final String TYPE_PAD = "PAD";

    /**
     * SHELF_DEV type.
     */
    public static final String TYPE_SHELF_DEV = "SHELF_DEV";

    /**
     * PC type.
     */
    public static final String TYPE_PC = "PC";

    /**
     * PHONE type.
     */
    public static final String TYPE_PHONE = "PHONE";

    /**
     * TV type.
     */
    public static final String TYPE_TV = "TV";

    /**
     * WATCH type.
     */
    public static final String TYPE_WATCH = "WATCH";

    /**
     * EARPHONE type.
     */
    public static final String TYPE_EARPHONE = "EarPhone";

    /**
     * PRINTER type.
     */
    public static final String TYPE_PRINTER = "PRINTER";

    /**
     * CAR type.
     */
    public static final String TYPE_CAR = "CAR";

    /**
     * Holds string constants only; the private constructor keeps it from being instantiated.
     */
    private ConstantDeviceType() {}
}
