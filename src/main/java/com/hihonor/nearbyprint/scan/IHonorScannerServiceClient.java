/*
 * Callback interface that reports a scanner's state mask and capabilities by scanner name.
 */
package com.hihonor.nearbyprint.scan;

public interface IHonorScannerServiceClient{
    void onScannerState(String scannerName, int stateMask);
    void onCapabilities(String scannerName, ScannerCapabilities scannerCapabilities);
}
