/*
 * Receives BLE scan results that UniBleScanCallback forwards.
 */
package com.hihonor.hwddmp.discover;

import android.bluetooth.le.ScanResult;

interface UniBleScanTask {
    void onScanResult(int callbackType, ScanResult result);
}
