package com.hihonor.hwddmp.discover;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

/**
 * Forwards each scan result to the task. The scanning flag is set only by the owner, never by scan
 * events.
 */
class UniBleScanCallback extends ScanCallback {
    private static final String TAG = "UniBleScanCallback";
    /**
     * scanning status
     */
    private boolean mIsScanning = false;

    /**
     * scan task
     */
    private UniBleScanTask mScanTask;

    /**
     * UniBleScanCallback
     *
     * @param scanTask scan task
     */
    public UniBleScanCallback(UniBleScanTask scanTask) {
        mScanTask = scanTask;
    }

    /**
     * is scanning return scanning status
     *
     * @return scanning status
     */
    public synchronized boolean isScanning() {
        return mIsScanning;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        Log.i(TAG, "onScanResult");
        // With no task, results are dropped. onScanFailed is not overridden, so scan failures
        // never reach the task.
        if (mScanTask != null) {
            mScanTask.onScanResult(callbackType, result);
        }
    }

    /**
     * set callback scanning status
     *
     * @param isScanning scanning status
     */
    public synchronized void setScanning(boolean isScanning) {
        this.mIsScanning = isScanning;
    }
}
