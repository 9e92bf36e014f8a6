/*
 * Wraps a PrinterManager connection for print, scan, device-info and device-status requests,
 * building on NearbyWrapper's bind-and-queue machinery. The registration, device-info and
 * print-cancel entry points post a message to the shared main-looper handler; the message runs a
 * dispatch method that calls the matching handle method. Each handle method that finds the wrapper
 * unbound calls ensureBound and queues itself in pendingTasks, so it reruns when
 * onServiceConnected drains the queue. startPrintJob, startScanJob and cancelScanJob instead call
 * the manager synchronously: they return -1, or do nothing, when printerManager is null.
 * printStatusCallback keeps the callback of the last print started through startPrintJob, so a
 * disconnect or a failed cancel can report a final status to it.
 */
package com.hihonor.print.service.wrapper;

import android.content.Context;
import android.os.Message;

import com.hihonor.hwddmp.printer.PrinterManager;
import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.hwddmp.printer.job.PrintJob;
import com.hihonor.hwddmp.printer.job.ScanJob;
import com.hihonor.hwddmp.printer.status.DeviceStatus;
import com.hihonor.hwddmp.printer.status.PrintStatus;
import com.hihonor.hwddmp.printer.status.ScanStatus;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.function.Consumer;

public class NearbyPrinterWrapper extends NearbyWrapper {
    private static final String TAG = "NearbyPrinterWrapper";

    /**
     * Created by bindServiceInner and cleared by destroyInner. It is non-null as soon as a bind
     * has been requested, before any connection exists.
     */
    public PrinterManager printerManager;

    /**
     * Set by startPrintJob. It is nulled after the disconnect or failed-cancel status is sent, so
     * that status reaches a stored callback at most once.
     */
    public Consumer<PrintStatus> printStatusCallback;

    public PrinterManager.ServiceConnectionCallback connectionCallback = new PrinterManager.ServiceConnectionCallback() {
        @Override
        public void onServiceConnected() {
            HnPrintSdkLog.d(TAG, "onServiceConnected");
            NearbyPrinterWrapper.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected() {
            HnPrintSdkLog.d(TAG, "onServiceDisconnected");
            NearbyPrinterWrapper.this.onServiceDisconnected();
            // The base-class handler runs first and may already start a new bind. The stored print
            // callback then gets a PrintStatus with status 4 and no job id, and is dropped.
            if (printStatusCallback != null) {
                PrintStatus printStatus = new PrintStatus();
                printStatus.setStatus(4);
                printStatusCallback.accept(printStatus);
                printStatusCallback = null;
            }
        }
    };

    public NearbyPrinterWrapper(Context context) {
        super(context);
    }

    @Override
    public void bindServiceInner(Context context) {
        HnPrintSdkLog.d(TAG, "bindServiceInner");
        // A manager is created and bound only once. A rebind from ensureBound reaches this method
        // with printerManager still set, so it requests no new bindService.
        if (printerManager == null) {
            printerManager = new PrinterManager(context, connectionCallback);
            printerManager.bindService();
        }
    }

    @Override
    public boolean isServiceBound() {
        // Non-null means a bind was requested, not that the connection is up;
        // NearbyWrapper.isBound also requires the bound flag.
        return printerManager != null;
    }

    @Override
    public void destroyInner(Context context) {
        HnPrintSdkLog.d(TAG, "destroyInner");
        // The null check makes a second call a no-op. onServiceConnected can call destroyInner
        // again after destroy has already done so.
        if (printerManager != null) {
            printerManager.unbindService();
            printerManager = null;
        }
    }

    /**
     * 取消打印任务
     *
     * @param jobId jobId
     */
    public void cancelPrintJob(int jobId) {
        HnPrintSdkLog.d(TAG, "cancelPrintJob");
        // Returns at once; the cancel and any queueing happen later on the main-looper thread.
        Message msg = Message.obtain(getHandler(), () -> dispatchCancelPrintJob(jobId));
        getHandler().sendMessage(msg);
    }

    /**
     * Forwards to the handle method. The dispatch methods exist only as the target of the posted
     * message.
     */
    public final void dispatchCancelPrintJob(int jobId) {
        handleCancelPrintJob(jobId);
    }

    /**
     * handleCancelPrintJob
     *
     * @param jobId jobId
     */
    public final void handleCancelPrintJob(int jobId) {
        HnPrintSdkLog.d(TAG, "handleCancelPrintJob");
        // The call is queued, not dropped, while unbound. If the bind attempt times out, the entry
        // stays in pendingTasks until a later connect runs it or destroy clears it.
        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleCancelPrintJob(jobId));
            return;
        }

        HnPrintSdkLog.d(TAG, "terminatePrintDocument()");
        // A negative result from terminatePrintDocument counts as failure. The stored callback
        // then gets status 7 with this job id, whichever job that callback was registered for. On
        // success, or with no stored callback, nothing is reported here.
        if (printerManager != null && printerManager.terminatePrintDocument(jobId) < 0
                && printStatusCallback != null) {
            PrintStatus printStatus = new PrintStatus();
            printStatus.setJobId(jobId);
            printStatus.setStatus(7);
            printStatusCallback.accept(printStatus);
            printStatusCallback = null;
        }
    }

    /**
     * 取消扫描任务
     *
     * @param jobId jobId
     */
    public void cancelScanJob(int jobId) {
        HnPrintSdkLog.d(TAG, "cancelScanJob");
        // Not posted and not queued, so with no manager the cancel is silently skipped.
        if (printerManager != null) {
            printerManager.terminateScanDocument(jobId);
        }
    }

    /**
     * Deferred version of cancelScanJob: it waits for a connection instead of skipping the cancel.
     */
    public final void handleCancelScanJob(int jobId) {
        HnPrintSdkLog.d(TAG, "handleCancelScanJob");
        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleCancelScanJob(jobId));
            return;
        }

        HnPrintSdkLog.d(TAG, "terminateScanDocument()");
        if (printerManager != null) {
            printerManager.terminateScanDocument(jobId);
        }
    }

    public void getDeviceInfoByNodeId(String nodeId, Consumer<PrinterDeviceInfo> deviceInfoCallback) {
        HnPrintSdkLog.d(TAG, "getDeviceInfoByNodeId");
        Message msg = Message.obtain(getHandler(), () -> dispatchGetDeviceInfo(nodeId, deviceInfoCallback));
        getHandler().sendMessage(msg);
    }

    public final void dispatchGetDeviceInfo(String nodeId, Consumer deviceInfoCallback) {
        handleGetDeviceInfo(nodeId, deviceInfoCallback);
    }

    public final void handleGetDeviceInfo(String nodeId, Consumer<PrinterDeviceInfo> deviceInfoCallback) {
        HnPrintSdkLog.d(TAG, "handleStartPrinterDiscovery");

        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleGetDeviceInfo(nodeId, deviceInfoCallback));
            return;
        }

        HnPrintSdkLog.d(TAG, "getDeviceInfoByNodeId()");
        // Reads the field once so the null check and the call use the same instance. The result
        // goes to the callback synchronously, and the callback is never invoked if there is no
        // manager.
        PrinterManager localPrinterManager = printerManager;
        if (localPrinterManager != null) {
            deviceInfoCallback.accept(localPrinterManager.getDeviceInfoByNodeId(nodeId));
        }
    }

    /**
     * 获取设备状态
     *
     * @param nodeId         nodeId
     * @param statusCallback statusCallback
     */
    public final void handleGetStatus(String nodeId, Consumer<DeviceStatus> statusCallback) {
        // No method in this class posts this one to the handler, so it runs and queues on
        // whichever thread calls it.
        HnPrintSdkLog.d(TAG, "handleGetStatus");
        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleGetStatus(nodeId, statusCallback));
            return;
        }

        HnPrintSdkLog.d(TAG, "getStatus()");
        if (printerManager != null) {
            printerManager.getStatus(nodeId, statusCallback);
        }
    }

    /**
     * 注册状态回调
     *
     * @param nodeId         nodeId
     * @param statusCallback statusCallback
     */
    public void registerStatusCallback(String nodeId, Consumer<DeviceStatus> statusCallback) {
        HnPrintSdkLog.d(TAG, "registerStatusCallback");
        Message msg = Message.obtain(getHandler(), () -> dispatchRegisterStatusCallback(nodeId, statusCallback));
        getHandler().sendMessage(msg);
    }

    public final void dispatchRegisterStatusCallback(String nodeId, Consumer statusCallback) {
        handleRegisterStatusCallback(nodeId, statusCallback);
    }

    public final void handleRegisterStatusCallback(String nodeId, Consumer<DeviceStatus> statusCallback) {
        HnPrintSdkLog.d(TAG, "handleRegisterStatusCallback");
        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleRegisterStatusCallback(nodeId, statusCallback));
            return;
        }

        HnPrintSdkLog.d(TAG, "registerStatusCallback()");
        PrinterManager localPrinterManager = printerManager;
        if (localPrinterManager != null) {
            localPrinterManager.registerStatusCallback(nodeId, statusCallback);
        }
    }

    /**
     * 取消注册状态回调
     *
     * @param nodeId         nodeId
     * @param statusCallback statusCallback
     */
    public void unregisterStatusCallback(String nodeId, Consumer<DeviceStatus> statusCallback) {
        HnPrintSdkLog.d(TAG, "unregisterStatusCallback");
        Message msg = Message.obtain(getHandler(), () -> dispatchUnregisterStatusCallback(nodeId, statusCallback));
        getHandler().sendMessage(msg);
    }

    public final void dispatchUnregisterStatusCallback(String nodeId, Consumer statusCallback) {
        handleUnregisterStatusCallback(nodeId, statusCallback);
    }

    public final void handleUnregisterStatusCallback(String nodeId, Consumer<DeviceStatus> statusCallback) {
        HnPrintSdkLog.d(TAG, "handleUnregisterStatusCallback");
        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleUnregisterStatusCallback(nodeId, statusCallback));
            return;
        }

        HnPrintSdkLog.d(TAG, "unregisterStatusCallback()");
        PrinterManager localPrinterManager = printerManager;
        if (localPrinterManager != null) {
            localPrinterManager.unregisterStatusCallback(nodeId, statusCallback);
        }
    }

    /**
     * 开始打印任务
     *
     * @param nodeId         nodeId
     * @param printJob       printJob
     * @param statusCallback statusCallback
     * @return jobId
     */
    public int startPrintJob(String nodeId, PrintJob printJob, Consumer<PrintStatus> statusCallback) {
        // Does not wait for the connection. If a manager exists, the job starts immediately and
        // its callback is stored first for disconnect and cancel reporting. The manager's job id
        // is returned, or -1 without a manager.
        HnPrintSdkLog.d(TAG, "startPrintJob");
        if (printerManager != null) {
            printStatusCallback = statusCallback;
            return printerManager.startPrintDocument(nodeId, printJob, statusCallback);
        }
        return -1;
    }

    public final void handleStartPrintJob(String nodeId, PrintJob printJob, Consumer<PrintStatus> statusCallback) {
        // Unlike startPrintJob, this method neither stores printStatusCallback nor returns the job
        // id. Jobs started here therefore get no status on disconnect or on a failed cancel.
        HnPrintSdkLog.d(TAG, "handleStartPrintJob");
        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleStartPrintJob(nodeId, printJob, statusCallback));
            return;
        }

        HnPrintSdkLog.d(TAG, "startPrintDocument()");
        if (printerManager != null) {
            printerManager.startPrintDocument(nodeId, printJob, statusCallback);
        }
    }

    /**
     * 开始扫描任务
     *
     * @param nodeId nodeId
     * @param scanJob scanJob
     * @param statusCallback statusCallback
     * @return jobId
     */
    public int startScanJob(String nodeId, com.hihonor.hwddmp.printer.job.ScanJob scanJob,
        Consumer<ScanStatus> statusCallback) {
        // Like startPrintJob, but the scan callback is not stored, so a disconnect sends it
        // nothing from this class.
        HnPrintSdkLog.d(TAG, "startScanJob");
        if (printerManager != null) {
            return printerManager.startScanDocument(nodeId, scanJob, statusCallback); // 通过指定台扫描
        }
        return -1;
    }

    public final void handleStartScanJob(String nodeId, com.hihonor.hwddmp.printer.job.ScanJob scanJob,
        Consumer<ScanStatus> statusCallback) {
        // Deferred counterpart of startScanJob; it discards the job id returned by the manager.
        HnPrintSdkLog.d(TAG, "handleStartScanJob");
        if (!isBound()) {
            ensureBound();
            pendingTasks.add(() -> handleStartScanJob(nodeId, scanJob, statusCallback));
            return;
        }

        HnPrintSdkLog.d(TAG, "startScanDocument()");
        if (printerManager != null) {
            printerManager.startScanDocument(nodeId, scanJob, statusCallback);
        }
    }
}
