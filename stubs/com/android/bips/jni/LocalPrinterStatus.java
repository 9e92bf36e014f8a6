// Stand-in for the printer status of the platform's built-in IPP print service (com.android.bips,
// not served by any registry): the printer state and the state of each supply, as a status query
// reports them.
package com.android.bips.jni;

public class LocalPrinterStatus {
    private final int printerState;

    private final int[] suppliesStates;

    public LocalPrinterStatus(int printerState, int[] suppliesStates) {
        this.printerState = printerState;
        this.suppliesStates = suppliesStates;
    }

    public int getPrinterState() {
        return printerState;
    }

    public int[] getSuppliesStates() {
        return suppliesStates;
    }
}
