package com.hihonor.hwddmp.printer.callback;

import com.hihonor.hwddmp.printer.data.PrinterDevice;

/**
 * Result of connecting a printer: the connected device, or the failure.
 */
public interface ConnectionCallback {
    void onSuccess(PrinterDevice device);

    void onFailure(Throwable throwable);
}
