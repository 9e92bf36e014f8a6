/*
 * Drives one scan job from start to end, with its progress kept in state. start() takes the device
 * info from the local printer cache, or else listens to mDNS discovery, where onPrinterFound
 * matches the job's printer id. Capabilities then come from the capabilities cache or a fetch, and
 * handleDeviceInfo calls startScan, which gives the printer wrapper a ScanJob built from the job's
 * settings. Each wrapper status is posted to the service main handler, and handleJobStatus turns
 * it into a client notification or a call to finish. Every shown path that ends the job goes
 * through finish, which detaches discovery, cancels both timeouts, releases the Wi-Fi lock,
 * reports a final code and removes the job from the scan job manager.
 */
package com.hihonor.print.service.scan;

import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.hwddmp.printer.job.ScanJob;
import com.hihonor.hwddmp.printer.status.ScanStatus;
import com.hihonor.print.HnScanJobId;
import com.hihonor.print.HnScanJobInfo;
import com.hihonor.print.HnScanSettings;
import com.hihonor.print.PrinterId;
import com.hihonor.print.service.DelayedAction;
import com.hihonor.print.service.HnPrintService;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.IHnPrintServiceClient;
import com.hihonor.print.service.device.HnCapabilitiesCache;
import com.hihonor.print.service.device.HnLocalPrinter;
import com.hihonor.print.service.device.HnLocalPrinterCache;
import com.hihonor.print.service.discovery.DiscoveredPrinter;
import com.hihonor.print.service.discovery.Discovery;
import com.hihonor.print.service.wrapper.NearbyPrinterWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

/**
 * 扫描任务入口类。
 */
public class HnLocalScanJob implements Discovery.Listener {
    private static final String TAG = "HnLocalScanJob";

    public final HnPrintServiceAdapter service;
    public final HnScanJobInfo jobInfo;
    public final IHnPrintServiceClient client;
    // 0-已创建 1-发现中 2-获取能力中 3-扫描中 4-停止中 5-已结束
    public int state;
    /**
     * Sixty-second timer armed in start(); cancelled once device info arrives or when the job
     * finishes.
     */
    public DelayedAction discoveryTimeoutAction;
    /**
     * Twenty-second timer armed by cancel() while scanning; if no end status arrives first,
     * onCancelTimeout ends the job.
     */
    public DelayedAction cancelTimeoutAction;
    /**
     * Id returned by startScanJob; stays -1 until a scan is started, and a negative value means
     * the wrapper refused the job.
     */
    public int scanId = -1;
    public PrinterDeviceInfo printerInfo;

    public HnLocalScanJob(HnPrintServiceAdapter service, HnScanJobInfo jobInfo, IHnPrintServiceClient client) {
        this.service = service;
        this.jobInfo = jobInfo;
        this.client = client;
        state = 0;
    }

    /**
     * 开始扫描任务
     */
    private void startScan() {
        // Without scan capabilities the job ends at once, reported as code 6 unless a cancel set
        // state 4.
        if (printerInfo == null || printerInfo.getScanCapabilitiesInfo() == null) {
            finish(false, null);
            return;
        }
        //开始扫描
        state = 3;
        String nodeId = printerInfo.getNodeId();
        // The status callback does not handle statuses on the calling thread; postStatus moves
        // each one onto the main handler.
        scanId = service.getPrinterWrapper()
            .startScanJob(nodeId, buildScanJob(), status -> HnLocalScanJob.this.postStatus(status));

        // A refused job is pushed through handleJobStatus as a status 3, so it takes the same
        // finish(false) path as a failure reported by the printer.
        if (scanId < 0) {
            ScanStatus scanStatus = new ScanStatus();
            scanStatus.setStatus(3);
            handleJobStatus(scanStatus);
        }
    }

    private void handleDiscoveredPrinter(DiscoveredPrinter printer) {
        // Only the first matching printer seen while discovering (state 1) is used; moving to
        // state 2 makes later matches return here.
        if (state != 1) {
            return;
        }

        state = 2;

        HnCapabilitiesCache cache = service.getCapabilitiesCache();
        // Capabilities cached under the printer's device id hash skip the fetch; otherwise
        // fetchCapabilities calls handleDeviceInfo back with its result.
        PrinterDeviceInfo deviceInfo = cache.getDeviceInfo(printer.getDevIdHash());
        if (deviceInfo != null) {
            handleDeviceInfo(deviceInfo);
        } else {
            cache.fetchCapabilities(printer, this::handleDeviceInfo);
        }
    }

    private void handleDeviceInfo(PrinterDeviceInfo deviceInfo) {
        HnPrintSdkLog.i(TAG, "handleOnPrinterFound deviceInfo: " + deviceInfo);
        // If a cancel or finish happened while capabilities were fetched, state is no longer 2 and
        // the job ends with failure.
        if (state != 2) {
            finish(false, null);
            return;
        }
        if (deviceInfo == null || deviceInfo.getScanCapabilitiesInfo() == null) {
            finish(false, null);
            return;
        }

        HnPrintSdkLog.d(TAG, "Starting scan of " + jobInfo);
        // Discovery has succeeded, so the 60-second timer must not fire and fail the running scan.
        if (discoveryTimeoutAction != null) {
            discoveryTimeoutAction.cancel();
        }
        this.printerInfo = deviceInfo;
        startScan();
    }

    private void onDiscoveryTimeout() {
        HnPrintSdkLog.d(TAG, "Discovery timeout");
        // Only a job still discovering fails; a job that has moved on keeps running.
        if (state == 1) {
            finish(false, null);
        }
    }

    /**
     * 发现打印机收到通知的回调
     *
     * @param printer 搜索到的打印机对象
     */
    @Override
    public void onPrinterFound(DiscoveredPrinter printer) {
        HnPrintSdkLog.d(TAG, "onPrinterFound, printer = " + printer);
        PrinterId printId = jobInfo.getPrinterId();
        HnPrintSdkLog.d(TAG, "onPrinterFound, scan job printerId = " + printId);
        HnPrintService printService = service.getService();
        // A printer matches when the PrinterId it produces for this service equals the job's
        // PrinterId.
        if (printer != null && printer.getPrinterId(printService).equals(printId)) {
            handleDiscoveredPrinter(printer);
        }
    }

    public void cancel() {
        HnPrintSdkLog.d(TAG, "cancel() " + jobInfo + " in state " + state);
        // In discovery or capability fetch nothing runs on the printer, so the job ends at once;
        // setting state 4 first makes finish report code 4 rather than 6.
        switch (state) {
            case 1: // 发现中
            case 2: // 获取能力中
                state = 4;
                finish(false, null);
                break;
            case 3: // 扫描中
                state = 4;
                // While scanning, the client is told the job is cancelling and the wrapper is
                // asked to cancel scanId. The timer forces finish if the printer never reports an
                // end status.
                setJobCancelling();

                NearbyPrinterWrapper printerWrapper = service.getPrinterWrapper();
                if (printerWrapper != null) {
                    printerWrapper.cancelScanJob(scanId);
                }

                cancelTimeoutAction = service.postDelayedAction(20000,
                        this::onCancelTimeout);
                break;
            // States 0, 4 and 5 ignore the request.
            default:
                break;
        }
    }

    public final ScanJob buildScanJob() {
        HnScanSettings scanSettings = jobInfo.getScanSettings();
        ScanJob scanJob = new ScanJob();
        scanJob.setColorMode(scanSettings.getColorMode());
        scanJob.setContentType(scanSettings.getContentType());
        scanJob.setDocumentFormat(scanSettings.getDocumentFormat());
        scanJob.setResolution(scanSettings.getResolution());
        scanJob.setScanHeight(scanSettings.getScanHeight());
        scanJob.setScanWidth(scanSettings.getScanWidth());
        return scanJob;
    }

    public final void finish(boolean result, ParcelFileDescriptor fileDescriptor) {
        HnPrintSdkLog.d(TAG, "finish() " + "success=" + result);
        service.getMdnsDiscovery().removeListener(this);
        if (discoveryTimeoutAction != null) {
            discoveryTimeoutAction.cancel();
        }
        if (cancelTimeoutAction != null) {
            cancelTimeoutAction.cancel();
        }
        service.releaseWifiLock();

        // 决定返回的错误码
        int errorCode = 2;
        if (!result) {
            if (state == 4) {
                errorCode = 4;
            } else {
                errorCode = 6;
            }
        }

        if (client != null) {
            jobInfo.setState(errorCode);
            try {
                // A RemoteException is only logged, so the state change and job removal below
                // still run.
                client.onScanJobStateChanged(getJobId(), errorCode, fileDescriptor);
            } catch (RemoteException e) {
                HnPrintSdkLog.w(TAG, "onScanJobStateChanged error, "
                            + e.getMessage());
            }
        }

        // State 5 and removal from the manager free the manager's slot for a new job.
        state = 5;
        service.getScanJobManager().removeJob(getJobId());
        HnPrintSdkLog.d(TAG, "finish() done");
    }

    public HnScanJobId getJobId() {
        return jobInfo != null ?
                jobInfo.getScanJobId() : null;
    }

    public final void handleJobStatus(ScanStatus status) {
        HnPrintSdkLog.d(TAG, "handleJobStatus(), status = " + status.getStatus());
        // 1 marks the job started unless a cancel is in progress, 2 ends it with success and the
        // status's file descriptor, 3 and 6 end it with failure, 4 reports cancelling, and 5 sets
        // state 4 so finish reports code 4. Other values are ignored.
        switch (status.getStatus()) {
            case 1:
                if (state == 4) {
                    break; // 停止中，忽略
                }
                setJobStarted();
                break;
            case 2:
                finish(true, status.getFileDescriptor());
                break;
            case 3:
                finish(false, null);
                break;
            case 4:
                setJobCancelling();
                break;
            case 5:
                state = 4;
                finish(false, null);
                break;
            case 6:
                HnPrintSdkLog.d(TAG, "STATUS_UNAVAILABLE, ignore...");
                finish(false, null);
                break;
            default:
                break;
        }
    }

    public final void onCancelTimeout() {
        HnPrintSdkLog.d(TAG, "Cancel timeout");
        // A terminal status that arrived first has already set state 5, so this only ends a job
        // still stopping.
        if (state == 4) {
            finish(false, null);
        }
    }

    public final void onScanStatus(ScanStatus status) {
        handleJobStatus(status);
    }

    public final void postStatus(final ScanStatus result) {
        // Handing each status to the main handler means handleJobStatus and the state it changes
        // run on that handler's thread.
        Message.obtain(service.getMainHandler(), () -> onScanStatus(result)).sendToTarget();
    }

    public final void setJobCancelling() {
        HnPrintSdkLog.d(TAG, "setJobCancelling");
        // Only moves jobInfo from state 1 to 3, so cancel() followed by a status 4 notifies the
        // client once.
        if (client != null && jobInfo.getState() == 1) {
            jobInfo.setState(3);
            try {
                client.onScanJobStateChanged(getJobId(), 3, null);
            } catch (RemoteException e) {
                HnPrintSdkLog.w(TAG, "onScanJobStateChanged error, "
                            + e.getMessage());
            }
        }
    }

    public final void setJobStarted() {
        HnPrintSdkLog.d(TAG, "setJobStarted");
        // Only states -1 and 0 are accepted, so the start reported in start() and a later status 1
        // notify the client once.
        if (client != null && (jobInfo.getState() == -1
                    || jobInfo.getState() == 0)) {
            jobInfo.setState(1);
            try {
                client.onScanJobStateChanged(getJobId(), 1, null);
            } catch (RemoteException e) {
                HnPrintSdkLog.w(TAG, "onScanJobStateChanged error, "
                            + e.getMessage());
            }
        }
    }

    public void start() {
        HnPrintSdkLog.d(TAG, "start() " + jobInfo);

        // A job can be started only from state 0; other states are logged and ignored.
        if (state != 0) {
            HnPrintSdkLog.e(TAG, "Invalid start state " + state);
            return;
        }
        setJobStarted();
        service.acquireWifiLock();
        state = 1;
        discoveryTimeoutAction = service.postDelayedAction(60000,
                this::onDiscoveryTimeout);

        HnLocalPrinter localPrinter = null;

        HnLocalPrinterCache localPrinterCache = service.getLocalPrinterCache();
        if (localPrinterCache != null) {
            localPrinter = localPrinterCache.getPrinter(jobInfo.getPrinterId());
        }
        // A printer already in the local cache skips discovery: state goes straight to 2 and
        // handleDeviceInfo runs now, cancelling the timer or failing on missing info.
        if (localPrinter != null) {
            state = 2;
            handleDeviceInfo(localPrinter.getDeviceInfo());
        } else {
            // Otherwise the job waits for onPrinterFound callbacks; finish removes this listener.
            service.getMdnsDiscovery().addListener(this);
        }
    }
}
