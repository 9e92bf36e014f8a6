// Stand-in for the supply-state helpers of the platform's built-in IPP print service
// (com.android.bips, not served by any registry). Each supply state is (kind << 8) | level, kind
// SUPPLY_INK or SUPPLY_TONER; the helpers answer the worst level of one kind, 0 when all are fine
// or none is present.
package com.android.bips.jni;

public final class PrinterStatusUtils {
    public static final int SUPPLY_INK = 1;

    public static final int SUPPLY_TONER = 2;

    private PrinterStatusUtils() {
    }

    /**
     * 0 fine or no ink, 1 low, 2 very low, 3 empty.
     */
    public static int getPrinterInkState(int[] suppliesStates) {
        return worstLevel(suppliesStates, SUPPLY_INK, 3);
    }

    /**
     * 0 fine or no toner, 1 low, 2 empty.
     */
    public static int getPrinterTonerState(int[] suppliesStates) {
        return worstLevel(suppliesStates, SUPPLY_TONER, 2);
    }

    private static int worstLevel(int[] suppliesStates, int kind, int maxLevel) {
        int worst = 0;
        if (suppliesStates == null) {
            return worst;
        }
        for (int state : suppliesStates) {
            if ((state >> 8) == kind) {
                worst = Math.max(worst, Math.min(state & 0xFF, maxLevel));
            }
        }
        return worst;
    }
}
