/*
 * Passes the result of a sub-device type report from Binder to the app's
 * DeviceManager.ReportSubDevTypeCallback, running it on the given executor. A missing callback is
 * logged at info level and ignored. A null or shut-down executor is logged as an error and the
 * event is dropped. In both cases the app callback never runs.
 */
package com.hihonor.devicemanager.callback;

import android.os.RemoteException;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.ExecutorService;

public class ReportSubDevTypeCallbackImpl extends IReportSubDevTypeCallback.Stub {
    private static final String TAG = "ReportSubDevTypeCallbackImpl";

    private DeviceManager.ReportSubDevTypeCallback callback;
    private ExecutorService executorService;

    public ReportSubDevTypeCallbackImpl(DeviceManager.ReportSubDevTypeCallback callback,
        ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onReportFailed(int i) throws RemoteException {
        if (callback == null) {
            DMLog.i(TAG, "onReportFailed, no callback");
            return;
        }
        // This line is logged only once a callback exists, before the executor check.
        DMLog.i(TAG, "onReportFailed.");
        if (executorService == null || executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
            return;
        }
        // The failure code i is passed through unchanged.
        executorService.execute(() -> callback.onReportFailed(i));
    }

    @Override
    public void onReportSuccess() throws RemoteException {
        if (callback == null) {
            DMLog.i(TAG, "onReportSuccess, no callback");
            return;
        }
        DMLog.i(TAG, "onReportSuccess.");
        if (executorService == null || executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
            return;
        }
        executorService.execute(callback::onReportSuccess);
    }
}
