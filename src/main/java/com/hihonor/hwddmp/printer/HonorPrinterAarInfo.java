/*
 * Constant strings naming the printer package and its version.
 */
package com.hihonor.hwddmp.printer;

public class HonorPrinterAarInfo {
    public static final String AAR_NAME = "com.hihonor.hwddmp.printer";
    public static final String VERSION_NAME = "0.0.1";
}
