package com.hihonor.hwddmp.constants;

/**
 * Constants of printer
 */
public class PrinterConstants {
    /**
     * Printer manufacturer
     */
    public static final String MANUFACTURER_CANON = "Canon";
    /**
     * Printer manufacturer
     */
    public static final String MANUFACTURER_LENOVO = "Lenovo";
    /**
     * Printer manufacturer
     */
    public static final String MANUFACTURER_HP = "HP";
}
