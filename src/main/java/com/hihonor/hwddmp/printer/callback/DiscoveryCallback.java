package com.hihonor.hwddmp.printer.callback;

import com.hihonor.hwddmp.printer.data.PrinterDevice;

/**
 * Reports the course of a printer discovery and each printer it finds.
 */
public interface DiscoveryCallback {
    void onDiscoveryStart();

    void onDeviceFound(PrinterDevice device);

    void onDiscoveryFailed(Throwable e);

    void onDiscoveryStop();
}
