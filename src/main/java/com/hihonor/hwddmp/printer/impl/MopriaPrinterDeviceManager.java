/*
 * Connects a printer device to an IPP print backend and a scanner service. It resolves print and
 * scan URIs from the device's address map, queries capabilities and status, and starts or cancels
 * print and scan jobs. A single instance, built with the application context, owns the Backend, a
 * cached thread pool for printer-status queries and two concurrent maps. connectDevice must
 * succeed first: it caches print capabilities per device id, which startPrintDocument reads, and
 * it sets scan capabilities and a Scanner on the device, which startScanDocument requires. Every
 * public method returns either 0 (request started) or -3 (rejected); results arrive later through
 * callbacks and consumers.
 */
package com.hihonor.hwddmp.printer.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.android.bips.ipp.Backend;
import com.android.bips.ipp.IppPrintJob;
import com.android.bips.jni.LocalPrinterCapabilities;
import com.android.bips.jni.LocalPrinterStatus;
import com.android.bips.jni.PrinterStatusUtils;
import com.hihonor.hwddmp.printer.callback.ConnectionCallback;
import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.dfx.PrinterDfxReporter;
import com.hihonor.hwddmp.printer.exception.ConnectionException;
import com.hihonor.hwddmp.printer.job.PrintJob;
import com.hihonor.hwddmp.printer.job.ScanJob;
import com.hihonor.hwddmp.printer.status.DeviceStatus;
import com.hihonor.hwddmp.printer.status.InkStatus;
import com.hihonor.hwddmp.printer.status.PrintStatus;
import com.hihonor.hwddmp.printer.status.ScanStatus;
import com.hihonor.nearbyprint.scan.HonorScannerService;
import com.hihonor.nearbyprint.scan.ScanJobId;
import com.hihonor.nearbyprint.scan.ScanSettings;
import com.hihonor.nearbyprint.scan.Scanner;
import com.hihonor.nearbyprint.util.ContextStorage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** The type Mopria printer device manager. */
public class MopriaPrinterDeviceManager {
    /**
     * Log tag for every message in this class; MODULE is added in front of many of them to mark
     * where they come from.
     */
    private static final String TAG = "ProtocolShelf";

    private static final String MODULE = "[][][MopriaPrinterDeviceManager]";

    /**
     * Volatile so that the double-checked locking in getInstance gives a fully built instance to
     * threads that read it without taking the lock.
     */
    private static volatile MopriaPrinterDeviceManager instance;

    private final Context context;

    private final Backend backend;

    /**
     * Each getStatus call that has a print URI submits one GetStatusThread here, so the status
     * query, which returns its result directly rather than through a callback, does not run on the
     * caller's thread. A cached pool reuses idle threads and creates new ones on demand, each
     * named getPrintStatusThread.
     */
    private final ExecutorService printStatusExecutor =
            Executors.newCachedThreadPool(r -> new Thread(r, "getPrintStatusThread"));

    /**
     * Print capabilities keyed by device id. Entries are added when connectDevice's print
     * capability query succeeds, read by startPrintDocument and removed by disconnectDevice. A
     * device id with no successful print query has no entry, so lookups for it yield null.
     */
    private final Map<String, LocalPrinterCapabilities> localPrinterCapabilitiesMap =
            new ConcurrentHashMap<>();

    /**
     * Active scan jobs, keyed by the ScanJob passed to startScanDocument, each paired with the
     * scanner job id and the caller's consumer. Entries are added once startScan returns. They are
     * removed when a job reaches a terminal state or when a cancel reports state 5.
     * stopScanDocument can cancel only jobs that still have an entry.
     */
    private final Map<ScanJob, Pair<ScanJobId, Consumer<ScanStatus>>> scanJobIdMap =
            new ConcurrentHashMap<>();

    /**
     * Only reached through getInstance. The application context is kept and also handed to
     * ContextStorage and Backend, so the long-lived singleton holds no reference to a
     * shorter-lived activity or service context.
     */
    private MopriaPrinterDeviceManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
        ContextStorage.getInstance().setContext(context.getApplicationContext());
        backend = new Backend(this.context);
    }

    /**
     * Get instance mopria printer device manager.
     *
     * @param context the context
     * @return the mopria printer device manager
     */
    public static MopriaPrinterDeviceManager getInstance(@NonNull Context context) {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two first callers racing each other from both constructing one. The context
        // from the first call is the one used; context arguments on later calls are ignored.
        if (instance == null) {
            synchronized (MopriaPrinterDeviceManager.class) {
                if (instance == null) {
                    instance = new MopriaPrinterDeviceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Prefers the "ipps" address entry over "ipp". Returns null when the device is null or has
     * neither key, and callers read null as no print support. Example: an address map holding both
     * keys yields the ipps URI.
     */
    private Uri getPrintUri(PrinterDevice device) {
        if (device == null) {
            Log.e(TAG, MODULE + "getPrintUri: device is null");
            return null;
        }
        Uri printUri = null;
        if (device.getAddress().get("ipps") != null) {
            printUri = Uri.parse(device.getAddress().get("ipps"));
        } else if (device.getAddress().get("ipp") != null) {
            printUri = Uri.parse(device.getAddress().get("ipp"));
        }
        return printUri;
    }

    /**
     * Devices whose name appears in PREFER_USCAN_DEVICES try the "uscan" entry first; every other
     * device tries "uscans" first. In both cases the other key is the fallback. The result is
     * empty when the device is null or has neither entry.
     */
    private Optional<Uri> getScanUri(PrinterDevice device) {
        if (device == null) {
            Log.e(TAG, MODULE + "getScanUri: device is null");
            return Optional.empty();
        }
        if (MopriaDeviceConfig.PREFER_USCAN_DEVICES.contains(device.getDeviceName())) {
            return getScanUriPreferUSCAN(device);
        } else {
            return getScanUriPreferUSCANS(device);
        }
    }

    /**
     * Uses "uscans" only when "uscan" is absent, and logs when it falls back.
     */
    private Optional<Uri> getScanUriPreferUSCAN(PrinterDevice device) {
        Log.i(TAG, MODULE + "getScanUriPreferUSCAN");
        Uri scanUri = null;
        if (device.getAddress().get("uscan") != null) {
            scanUri = Uri.parse(device.getAddress().get("uscan"));
            return Optional.of(scanUri);
        }
        if (device.getAddress().get("uscans") != null) {
            scanUri = Uri.parse(device.getAddress().get("uscans"));
            Log.i(TAG, MODULE + "getScanUriPreferUSCAN: actually get uscans");
            return Optional.of(scanUri);
        }
        return Optional.empty();
    }

    /**
     * Same as getScanUriPreferUSCAN with the two keys tried in the opposite order.
     */
    private Optional<Uri> getScanUriPreferUSCANS(PrinterDevice device) {
        Uri scanUri = null;
        if (device.getAddress().get("uscans") != null) {
            scanUri = Uri.parse(device.getAddress().get("uscans"));
            return Optional.of(scanUri);
        }
        if (device.getAddress().get("uscan") != null) {
            scanUri = Uri.parse(device.getAddress().get("uscan"));
            Log.i(TAG, MODULE + "getScanUriPreferUSCANS: actually get uscan");
            return Optional.of(scanUri);
        }
        return Optional.empty();
    }

    /**
     * Mopria printer define callback interface connection.
     *
     * @param device the device
     * @param connectionCallback the connection callback
     * @return the int
     */
    public int connectDevice(PrinterDevice device, ConnectionCallback connectionCallback) {
        Log.i(TAG, MODULE + "connect device");
        Uri printUri = getPrintUri(device);
        Optional<Uri> scanUriOptional = getScanUri(device);
        String deviceId = device.getDeviceId();
        // Rejects the request when the device has no id or has neither a print nor a scan
        // endpoint. The failure goes to the callback, -3 is returned, and no capability query
        // starts.
        if (deviceId == null || (printUri == null && !scanUriOptional.isPresent())) {
            connectionCallback.onFailure(
                    new ConnectionException(
                        "connect failed, id is null or printUri and scanUri are both null",
                                                            600036));
            return -3;
        }

        /** Shared by the print and scan results; the second result to arrive reports to the callback. */
        AtomicInteger connectFlagForThreeState = new AtomicInteger(0);
        // Cleared first so that a failed or missing print query leaves null rather than stale
        // data. Each side moves the counter by one when its result arrives: +1 on success, -1 on
        // failure. The first result sees 0 and reports nothing. The second sees the +1 or -1 left
        // by the first and decides the single outcome. A side with no endpoint counts as an
        // immediate success.
        device.setPrintCapabilitiesInfo(null);
        if (printUri != null) {
            Log.i(TAG, MODULE + "connect device: get print capability");
            // Asynchronous query. The values 5000L and true are passed through to the backend, and
            // a null result in the lambda is treated as failure.
            backend.getCapabilities(
                    printUri,
                    5000L,
                    true,
                    capabilities -> {
                        if (capabilities == null) {
                            /** fail */
                            int result = connectFlagForThreeState.getAndDecrement();
                            // Print failed. A prior value of 1 means the scan side already
                            // succeeded, so the connect fails with the print error. A prior -1
                            // means scan also failed, so both failures are reported. A prior 0
                            // means the scan result is still pending, so nothing is reported yet.
                            if (result == 1) {
                                connectionCallback.onFailure(
                                        new ConnectionException(
                                                "get print capability failed",
                                                        600037));
                            } else if (result == -1) {
                                connectionCallback.onFailure(
                                        new ConnectionException(
                                                "get both print and scan capability failed",
                                                        600039));
                            }
                            return;
                        }
                        /** success */
                        localPrinterCapabilitiesMap.put(deviceId, capabilities);
                        // Set on the device before the counter moves, so that when this is the
                        // second result the success callback already sees the print capabilities.
                        device.setPrintCapabilitiesInfo(capabilities.toPrintCapabilitiesInfo());
                        int result = connectFlagForThreeState.getAndIncrement();
                        // Print succeeded, so the connect succeeds whether scan had already
                        // succeeded (1) or failed (-1). A prior 0 leaves the report to the scan
                        // result.
                        if (result == 1
                                || result == -1) {
                            connectionCallback.onSuccess(device);
                        }
                    });
        } else {
            /** scan single support */
            int result = connectFlagForThreeState.getAndIncrement();
            // No print endpoint, so the print side is counted as a success at once. No print
            // callback exists in this branch, and the scan query has not started yet, so the prior
            // value here is 0 and the scan result decides the outcome.
            if (result == 1) {
                connectionCallback.onSuccess(device);
            } else if (result == -1) {
                connectionCallback.onFailure(
                        new ConnectionException(
                                "get scan capability failed",
                                        600038));
            }
        }
        // Cleared for the same reason as the print capabilities. getStatus and startScanDocument
        // both check this field to decide whether scanning is available.
        device.setScanCapabilitiesInfo(null);
        if (scanUriOptional.isPresent()) {
            // A new Scanner is made on each connect, bound to the device id and the chosen scan
            // URI. On success it is stored on the device for startScanDocument.
            Scanner scanner = new Scanner(deviceId, scanUriOptional.get());
            Log.i(TAG, MODULE + "connect device: get scan capability");
            scanner.requestCapabilities(
                    scannerCapabilities -> {
                        if (scannerCapabilities == null) {
                            /** fail */
                            int result = connectFlagForThreeState.getAndDecrement();
                            // Scan failed. A prior value of 1 means the print side counted as a
                            // success, so the device still connects with scan capabilities left
                            // null. A prior -1 means print failed too. A prior 0 leaves the report
                            // to the print result.
                            if (result == 1) {
                                connectionCallback.onSuccess(device);
                            } else if (result == -1) {
                                connectionCallback.onFailure(
                                        new ConnectionException(
                                                "get both print and scan capability failed",
                                                        600039));
                            }
                            return;
                        }
                        /** success */
                        device.setScanCapabilitiesInfo(scannerCapabilities.toCapabilitiesInfo());
                        // Stored before the counter moves, so that a scan started from the success
                        // callback finds the Scanner.
                        device.setDeviceSdk(scanner);
                        int result = connectFlagForThreeState.getAndIncrement();
                        // Scan succeeded. A prior 1 reports success. A prior -1 means print had
                        // already failed, so the connect fails with the print error even though
                        // scan works.
                        if (result == 1) {
                            connectionCallback.onSuccess(device);
                        } else if (result == -1) {
                            connectionCallback.onFailure(
                                    new ConnectionException(
                                            "get print capability failed",
                                                600037));
                        }
                    });
        } else {
            /** print single support */
            int result = connectFlagForThreeState.getAndIncrement();
            // No scan endpoint, so the scan side is counted as a success. If the print result has
            // already arrived, its +1 or -1 decides the outcome here; otherwise the print callback
            // reports later.
            if (result == 1) {
                connectionCallback.onSuccess(device);
            } else if (result == -1) {
                connectionCallback.onFailure(
                        new ConnectionException(
                                "get print capability failed",
                                    600037));
            }
        }
        // 0 only means the queries were started; the result arrives through connectionCallback.
        return 0;
    }

    /**
     * Mopria printer define callback interface disconnection.
     *
     * @param device the device
     * @return the int
     */
    public int disconnectDevice(PrinterDevice device) {
        // Only the cached print capabilities are dropped. The capability info and the Scanner
        // stored on the device, and any scan entries in scanJobIdMap, stay as they are.
        if (device == null) {
            return -3;
        }
        localPrinterCapabilitiesMap.remove(device.getDeviceId());
        return 0;
    }

    /**
     * Get device status method.
     *
     * @param device the device
     * @param statusConsumer the status consumer
     * @return the status
     */
    public int getStatus(PrinterDevice device, Consumer<DeviceStatus> statusConsumer) {
        Uri printUri = getPrintUri(device);
        // A scan query is made only when connectDevice left scan capabilities on the device, while
        // a print query needs only an ipp or ipps address.
        Optional<Uri> scanUriOptional =
                (device.getScanCapabilitiesInfo() != null)
                        ? getScanUri(device)
                        : Optional.empty();
        String deviceId = device.getDeviceId();
        // One result object is shared by both branches. Each branch fills only its own fields, so
        // a device with a single endpoint reports only that side's status.
        final DeviceStatus deviceStatus = new DeviceStatus();
        /** Decremented per request, incremented per result; back at 2 once every result has arrived. */
        AtomicInteger getStatusFlagForThreeState =
                new AtomicInteger(2);
        if (scanUriOptional.isPresent()) {
            /** call scan service method to get scan status */
            Scanner scanner = new Scanner(deviceId, scanUriOptional.get());
            // Decremented before the request starts, so the request is counted as pending before
            // its result can raise the counter again.
            getStatusFlagForThreeState.decrementAndGet();
            scanner.requestState(
                    scannerState -> {
                        Log.i(TAG, MODULE + "getStatus: scannerState=" + scannerState);
                        // Maps scanner state to scan status: 0 gives 1; 1, 2 or 3 give 2; 4 gives
                        // 3; any other value gives 4 with reason 0.
                        switch (scannerState.getState()) {
                            case 0:
                                deviceStatus.setScanStatus(1);
                                break;
                            case 1:
                            case 2:
                            case 3:
                                deviceStatus.setScanStatus(2);
                                break;
                            case 4:
                                deviceStatus.setScanStatus(3);
                                break;
                            default:
                                deviceStatus.setScanStatusReason(0);
                                deviceStatus.setScanStatus(4);
                                break;
                        }
                        // The result that brings the counter back to 2 delivers the status.
                        // Example with both endpoints: 2, minus 1 for scan, minus 1 for print,
                        // leaves 0. The first result raises it to 1 and stays silent; the second
                        // reaches 2 and calls the consumer once.
                        if (getStatusFlagForThreeState.incrementAndGet()
                                == 2) {
                            statusConsumer.accept(deviceStatus);
                        }
                    });
        }
        if (printUri != null) {
            getStatusFlagForThreeState.decrementAndGet();
            // The backend's status call returns its value directly, so it runs on
            // printStatusExecutor rather than on the calling thread.
            printStatusExecutor.submit(
                    /** call print service method to get print status */
                    new GetStatusThread(
                            backend,
                            printUri,
                            printerStatus -> {
                                // A null status still increments the counter below, so the
                                // consumer is still called, with the print fields left unset.
                                if (printerStatus != null) {
                                    Log.i(
                                            TAG,
                                            MODULE
                                                    + "getStatus: printerStatus="
                                                    + printerStatus.getPrinterState());
                                    // Maps printer state to print status and reason. 7 gives
                                    // status 1 with no reason set. 5, 8 or 14 give 2 with reason
                                    // 100, and 9 gives 2 with reason 107. 3 gives 4 with reason 0.
                                    // 10, 11, 12, 13, 15, 16, 17 and 19 give 4 with the reasons
                                    // listed. Any other state gives 3.
                                    switch (printerStatus.getPrinterState()) {
                                        case 3:
                                            deviceStatus.setPrintStatusReason(0);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        case 5:
                                        case 8:
                                        case 14:
                                            deviceStatus.setPrintStatusReason(100);
                                            deviceStatus.setPrintStatus(2);
                                            break;
                                        case 7:
                                            deviceStatus.setPrintStatus(1);
                                            break;
                                        case 9:
                                            deviceStatus.setPrintStatusReason(107);
                                            deviceStatus.setPrintStatus(2);
                                            break;
                                        case 10:
                                            deviceStatus.setPrintStatusReason(101);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        case 11:
                                            deviceStatus.setPrintStatusReason(102);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        case 12:
                                            deviceStatus.setPrintStatusReason(103);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        case 13:
                                            deviceStatus.setPrintStatusReason(106);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        case 15:
                                        case 17:
                                            deviceStatus.setPrintStatusReason(104);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        case 16:
                                            deviceStatus.setPrintStatusReason(105);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        case 19:
                                            deviceStatus.setPrintStatusReason(109);
                                            deviceStatus.setPrintStatus(4);
                                            break;
                                        default:
                                            deviceStatus.setPrintStatus(3);
                                            break;
                                    }
                                    // Ink and toner states come from the same supplies list. A
                                    // non-zero ink state takes precedence, and the toner state is
                                    // used only when the ink state is 0.
                                    int inkState = PrinterStatusUtils.getPrinterInkState(
                                            printerStatus.getSuppliesStates());
                                    int tonerState = PrinterStatusUtils.getPrinterTonerState(
                                            printerStatus.getSuppliesStates());
                                    InkStatus[] inkStatuses = null;
                                    if (inkState != 0) {
                                        inkStatuses = new InkStatus[1];
                                        inkStatuses[0] = new InkStatus();
                                        inkStatuses[0].setType("INK_JET");
                                        // Ink state 1 gives level 1, 2 gives level 2, 3 gives
                                        // level 0, and any other non-zero value gives level 4.
                                        switch (inkState) {
                                            case 1:
                                                inkStatuses[0].setLevel(1);
                                                break;
                                            case 2:
                                                inkStatuses[0].setLevel(2);
                                                break;
                                            case 3:
                                                inkStatuses[0].setLevel(0);
                                                break;
                                            default:
                                                inkStatuses[0].setLevel(4);
                                                break;
                                        }
                                    } else if (tonerState != 0) {
                                        inkStatuses = new InkStatus[1];
                                        inkStatuses[0] = new InkStatus();
                                        inkStatuses[0].setType("INK_TONER");
                                        // Toner state 1 gives level 1, 2 gives level 0, and any
                                        // other non-zero value gives level 4.
                                        switch (tonerState) {
                                            case 1:
                                                inkStatuses[0].setLevel(1);
                                                break;
                                            case 2:
                                                inkStatuses[0].setLevel(0);
                                                break;
                                            default:
                                                inkStatuses[0].setLevel(4);
                                                break;
                                        }
                                    }
                                    // When both states are 0 this passes null, so no ink entry is
                                    // reported.
                                    deviceStatus.setInkStatus(inkStatuses);
                                }
                                if (getStatusFlagForThreeState.incrementAndGet()
                                        == 2) {
                                    statusConsumer.accept(deviceStatus);
                                }
                            }));
        }
        // Covers a device for which neither query was made: the counter never left 2, so the empty
        // status is delivered at once on the caller's thread.
        if (getStatusFlagForThreeState.get() == 2) {
            statusConsumer.accept(deviceStatus);
        }
        // Returns 0 in all cases; the status arrives through statusConsumer.
        return 0;
    }

    /** Print status runnable for thread to get print status. */
    @NBSInstrumented
    public static class GetStatusThread implements Runnable {
        /**
         * Handle used by the instrumentation hooks in run. It is transient, so Java serialization
         * skips it.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private final Backend backend;
        private final Uri printUri;
        private final Consumer<LocalPrinterStatus> statusConsumer;

        /**
         * Instantiates a new Get status thread.
         *
         * @param backend the backend
         * @param printUri the print uri
         * @param statusConsumer the status consumer
         */
        public GetStatusThread(
                Backend backend,
                Uri printUri,
                Consumer<LocalPrinterStatus> statusConsumer) {
            this.backend = backend;
            this.printUri = printUri;
            this.statusConsumer = statusConsumer;
        }

        @Override
        public void run() {
            // The hooks wrap the status query. The backend's result, null included, goes straight
            // to the consumer, which handles null itself. 5000L is the same value connectDevice
            // passes for the capability query.
            NBSRunnableInstrumentation.preRunMethod(this);
            statusConsumer.accept(
                    backend.getPrinterStatus(printUri, 5000L));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Start print document int.
     *
     * @param device the device
     * @param printJob the print job
     * @param printStatusConsumer the print status consumer
     * @return the int
     */
    public int startPrintDocument(
            PrinterDevice device, PrintJob printJob, Consumer<PrintStatus> printStatusConsumer) {
        // Only null inputs are rejected here. The print URI and the cached capabilities are passed
        // to backend.print as found, and the capabilities are null for a device id with no entry
        // in localPrinterCapabilitiesMap.
        if (device == null || printJob == null) {
            Log.e(TAG, MODULE + "startPrintDocument input invalid");
            return -3;
        }
        Uri printUri = getPrintUri(device);
        // Wraps the caller's job, together with the application context, for the backend.
        IppPrintJob job = new IppPrintJob(context, printJob);
        backend.print(
                printUri,
                job,
                localPrinterCapabilitiesMap.get(device.getDeviceId()),
                jobStatus -> {
                    if (jobStatus == null) {
                        Log.e(TAG, MODULE + "startPrintDocument: jobStatus is null");
                        return;
                    }
                    Log.i(TAG, MODULE + "printstatus=" + jobStatus.getJobState());
                    PrintStatus printStatus = new PrintStatus();
                    // Maps job state to print status: queued gives 2, running gives 10, blocked
                    // gives 3 with the status message and code, and any unknown state gives 0. A
                    // completed job depends on its result: cancelled gives 7, success gives 5, and
                    // any other result gives 4 with the error code and the result text kept.
                    switch (jobStatus.getJobState()) {
                        case "print-job-complete":
                            Log.i(TAG, MODULE + " jobResult=" + jobStatus.getJobResult());
                            switch (jobStatus.getJobResult()) {
                                case "job-cancelled":
                                    printStatus.setStatus(7);
                                    break;
                                case "job-success":
                                    printStatus.setStatus(5);
                                    break;
                                default:
                                    printStatus.setStatus(4);
                                    printStatus.setDfxErrorCode(jobStatus.getErrorCode());
                                    printStatus.setReasonStr(jobStatus.getJobResult());
                                    break;
                            }
                            break;
                        case "print-job-queued":
                            printStatus.setStatus(2);
                            break;
                        case "print-job-running":
                            printStatus.setStatus(10);
                            break;
                        case "print-job-blocked":
                            printStatus.setStatus(3);
                            printStatus.setReasonStr(jobStatus.getStatusMessage(context));
                            printStatus.setReason(jobStatus.getStatusCode());
                            break;
                        default:
                            printStatus.setStatus(0);
                            break;
                    }
                    printStatusConsumer.accept(printStatus);
                },
                jobPageState -> {
                    if (jobPageState == null) {
                        Log.e(TAG, MODULE + "startPrintDocument: jobPageState is null");
                        return;
                    }
                    Log.i(TAG, MODULE + "startPrintDocument: jobPageState callback");
                    PrintStatus printStatus = new PrintStatus();
                    // Page progress is reported as status 1, apart from the job-state statuses,
                    // with the current and total page and copy counts.
                    printStatus.setStatus(1);
                    printStatus.setCurrentPage(jobPageState.getCurrentPage());
                    printStatus.setPages(jobPageState.getTotalPages());
                    printStatus.setCurrentCopy(jobPageState.getCurrentCopy());
                    printStatus.setCopies(jobPageState.getTotalCopies());
                    printStatusConsumer.accept(printStatus);
                });
        // 0 means the job was handed to the backend; progress and completion arrive through
        // printStatusConsumer.
        return 0;
    }

    /**
     * Start scan document int.
     *
     * @param device the device
     * @param scanJob the scan job
     * @param scanStatusConsumer the scan status consumer
     * @return the int
     */
    public int startScanDocument(
            PrinterDevice device, ScanJob scanJob, Consumer<ScanStatus> scanStatusConsumer) {
        // Requires a successful scan connect: connectDevice sets both the scan capabilities and
        // the device SDK object only when the scanner capability query succeeds.
        if (device == null
                || device.getScanCapabilitiesInfo() == null
                || device.getDeviceSdk() == null) {
            return -3;
        }
        // Only a Scanner is accepted as the device SDK object; anything else returns -3.
        if (device.getDeviceSdk() instanceof Scanner) {
            ScanSettings scanSets = new ScanSettings(scanJob);
            // The lambda runs for each scan state update delivered as an Intent. Every path below
            // turns the update into one ScanStatus for the caller.
            ScanJobId scanJobId =
                    HonorScannerService.getInstance() .startScan(
                            device, scanSets, intent -> {
                                ScanStatus status = new ScanStatus();
                                // A missing intent, missing extras or a job state that is not an
                                // Integer are all reported as status 3, with no cleanup of the map
                                // entry.
                                if (intent == null) {
                                    Log.i(
                                            TAG,
                                            MODULE + "scan status intent is null");
                                    /* 如果没有返回广播，认为是异常了 */
                                    status.setStatus(3);
                                    scanStatusConsumer.accept(status);
                                    return;
                                }
                                BaseBundle bundle = intent.getExtras();
                                if (bundle == null) {
                                    Log.i(
                                            TAG,
                                            MODULE + "intent's extras is null");
                                    status.setStatus(3);
                                    scanStatusConsumer.accept(status);
                                    return;
                                }
                                Object jobStateObj = bundle.get("extra_job_state");
                                if (!(jobStateObj instanceof Integer)) {
                                    Log.i(TAG, MODULE + "job state error");
                                    status.setStatus(3);
                                    scanStatusConsumer.accept(status);
                                    return;
                                }
                                Integer jobState = (Integer) jobStateObj;
                                Log.i(
                                        TAG,
                                        MODULE + "scan status update " + jobState);
                                // Maps job state to scan status: -1 or 6 give 3 and end the job;
                                // 0, 1 or 3 give 1; 2 gives 4; 4 or 7 give 2 with the scanned
                                // file; 5 gives 5; any other state gives 0.
                                switch (jobState) {
                                    case -1:
                                    case 6:
                                        {
                                            // Terminal error. The scanner-side job is cancelled
                                            // with the stored id, using isSelf true, and the entry
                                            // is removed, so a later stopScanDocument finds
                                            // nothing and returns -3.
                                            status.setStatus(3);
                                            Pair<ScanJobId, Consumer<ScanStatus>> pair =
                                                    scanJobIdMap.get(scanJob);
                                            if (pair != null && pair.first != null) {
                                                selfStopScanDocument(scanJob, pair.first);
                                            }
                                            scanJobIdMap.remove(scanJob);
                                        }
                                        break;
                                    case 0:
                                    case 1:
                                    case 3:
                                        status.setStatus(1);
                                        break;
                                    case 2:
                                        status.setStatus(4);
                                        break;
                                    case 4:
                                    case 7:
                                        {
                                            /* 获取扫描数据信息 */
                                            String scanResult =
                                                    (String)
                                                            intent.getExtras()
                                                                    .get("extra_job_temp_file");
                                            // The temporary file path comes from the extras, and
                                            // the file is opened read-only for the caller. On
                                            // FileNotFoundException the status is still delivered
                                            // as 2, but without a descriptor.
                                            status.setStatus(2);
                                            try {
                                                status.setFileDescriptor(
                                                        ParcelFileDescriptor.open(
                                                                new File(scanResult),
                                                                ParcelFileDescriptor.MODE_READ_ONLY));
                                            } catch (FileNotFoundException err) {
                                                err.printStackTrace();
                                            }
                                            Log.i(TAG, "scan job finish");
                                            // After the file is handed over, the job is stopped
                                            // and its entry removed, as in the error branch.
                                            Pair<ScanJobId, Consumer<ScanStatus>> pair =
                                                    scanJobIdMap.get(scanJob);
                                            if (pair != null && pair.first != null) {
                                                selfStopScanDocument(scanJob, pair.first);
                                            }
                                            scanJobIdMap.remove(scanJob);
                                        }
                                        break;
                                    case 5:
                                        // State 5 only removes the entry; no cancel is sent.
                                        status.setStatus(5);
                                        scanJobIdMap.remove(scanJob);
                                        break;
                                    default:
                                        status.setStatus(0);
                                        break;
                                }
                                scanStatusConsumer.accept(status);
                            });
            Log.i(TAG, "scanJob=" + scanJob + " scanJobId=" + scanJobId);
            // Stored after startScan returns. The terminal branches above and stopScanDocument
            // look the job up by this same ScanJob key.
            scanJobIdMap.put(scanJob, new Pair<>(scanJobId, scanStatusConsumer));
        } else {
            return -3;
        }
        return 0;
    }

    /**
     * Cancels a job that this class ended itself, passing isSelf true. The callback only logs the
     * reported state, and no status reaches the caller. Returns 0 in all cases.
     */
    private int selfStopScanDocument(ScanJob scanJob, ScanJobId scanJobId) {
        Log.i(TAG, "selfStopScanDocument: scanJob=" + scanJob);
        HonorScannerService.getInstance() .cancelScanJob(
                scanJobId, intent -> {
                    Log.i(TAG, "in requestCancelJob callback");
                    if (intent == null) {
                        return;
                    }
                    Log.i(
                            TAG,
                            MODULE
                                    + "self stop scan job: status = "
                                    + (Integer) intent.getExtras().get("extra_job_state"));
                }, /* isSelf= */ true);
        return 0;
    }

    /**
     * Stop print document int.
     *
     * @param device the device
     * @param printJob the print job
     * @return the int
     */
    public int stopPrintDocument(PrinterDevice device, PrintJob printJob) {
        // A null job reaches the backend as id -1, and the device is passed as given. Returns 0 in
        // all cases, and no result is reported back.
        int printJobId = (printJob == null) ? -1 : printJob.getJobId();
        backend.cancel(device, printJobId);
        return 0;
    }

    /**
     * Stop scan document int.
     *
     * @param device the device
     * @param scanJob the scan job
     * @return the int
     */
    public int stopScanDocument(PrinterDevice device, ScanJob scanJob) {
        Log.i(TAG, "stopScanDocument: scanJob=" + scanJob);
        Pair<ScanJobId, Consumer<ScanStatus>> pair = scanJobIdMap.get(scanJob);
        // No entry means the job was never started through startScanDocument or has already ended.
        // The failure is reported with code 600402 and -3 is returned.
        if (pair == null) {
            Log.i(TAG, "pair is null");
            PrinterDfxReporter.reportCancelScanFail(
                        device, 600402, null);
            return -3;
        }
        ScanJobId scanJobId = pair.first;
        Consumer<ScanStatus> scanStatusConsumer = pair.second;
        // isSelf false marks a cancel requested by the caller. The entry stays until the cancel
        // reports state 5, so a repeated stop can still find the job.
        HonorScannerService.getInstance() .cancelScanJob(
                scanJobId, intent -> {
                    Log.i(TAG, "in requestCancelJob callback");
                    if (intent == null) {
                        Log.e(TAG, "stopScanDocument: intent invalid");
                        return;
                    }
                    Integer scanStatus =
                            (Integer) intent.getExtras().get("extra_job_state");
                    if (scanStatus == null || scanStatusConsumer == null) {
                        Log.e(
                                TAG,
                                "stopScanDocument: status or callback is null");
                        return;
                    }
                    Log.i(
                            TAG,
                            "stopScanDocument: status = " + scanStatus);
                    ScanStatus status = new ScanStatus();
                    // Maps the cancel result: 5 gives status 5 and removes the entry; 2 gives
                    // status 4 and keeps the entry; any other state is only logged, and nothing
                    // reaches the consumer.
                    switch (scanStatus) {
                        case 5:
                            status.setStatus(5);
                            scanJobIdMap.remove(scanJob);
                            break;
                        case 2:
                            status.setStatus(4);
                            break;
                        default:
                            Log.i(
                                    TAG,
                                    MODULE
                                            + "unknown scan stat "
                                            + scanStatus);
                            return;
                    }
                    scanStatusConsumer.accept(status);
                }, /* isSelf= */ false);

        // 0 means the cancel was requested; the outcome reaches the consumer stored in the job's
        // entry.
        return 0;
    }
}
