/*
 * Tracks a set of monitored printer ids and forwards each one's live device status to a print
 * service client. Register and unregister requests are posted to a main-looper Handler. Printers
 * already in the local cache are subscribed at once; for the rest, this object becomes a discovery
 * listener, and a found printer is verified and then subscribed. Incoming DeviceStatus objects are
 * re-posted to the main looper, turned into an HnPrinterStatus (print state, worst ink level,
 * out-of-paper) and passed to printServiceClient. monitoredPrinterIds and discoveryRegistered are
 * shared by these paths, and the discovery listener is removed once no ids remain.
 */
package com.hihonor.print.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.printer.status.DeviceStatus;
import com.hihonor.hwddmp.printer.status.InkStatus;
import com.hihonor.print.HnPrinterStatus;
import com.hihonor.print.PrinterId;
import com.hihonor.print.service.device.HnLocalPrinter;
import com.hihonor.print.service.device.HnLocalPrinterCache;
import com.hihonor.print.service.discovery.DiscoveredPrinter;
import com.hihonor.print.service.discovery.Discovery;
import com.hihonor.print.service.wrapper.NearbyDeviceWrapper;
import com.hihonor.print.service.wrapper.NearbyPrinterWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 打印机状态管理器
 */
public class HnPrinterStatusManager implements Discovery.Listener {

    private static final String TAG = "HnPrinterStatusManager";

    /**
     * Supplies the local printer cache, multi-discovery, device and printer wrappers, and the
     * service used to map node ids to PrinterIds.
     */
    public HnPrintServiceAdapter serviceAdapter;

    /**
     * True while this object is a multi-discovery listener; it stops the listener from being added
     * twice and tells unregisterPrinters when to remove it.
     */
    public boolean discoveryRegistered = false;

    /**
     * Ids the client asked to watch, kept free of duplicates by the contains check in
     * registerPrinters; membership decides whether a verified printer gets a status callback.
     */
    public final List<PrinterId> monitoredPrinterIds = new ArrayList<>();

    /**
     * While null, converted status updates are built and then dropped.
     */
    public IHnPrintServiceClient printServiceClient;

    /**
     * Kept in a field so the same object is passed to registerStatusCallback2 and
     * unregisterStatusCallback2; evaluating the method reference again could yield a different
     * object.
     */
    public Consumer<DeviceStatus> statusCallback = this::onDeviceStatus;

    public Handler handler;

    /**
     * HnPrinterStatusManager
     *
     * @param printServiceAdapter 服务适配器
     */
    public HnPrinterStatusManager(HnPrintServiceAdapter printServiceAdapter) {
        this.serviceAdapter = printServiceAdapter;
    }

    @Override
    public void onPrinterFound(DiscoveredPrinter discoveredPrinter) {
        if (discoveredPrinter == null) {
            return;
        }
        handlePrinterFound(discoveredPrinter);
    }

    /**
     * 注册打印机状态监听。
     *
     * @param printerIds 打印机ID
     */
    public void enqueueRegisterPrinters(List<PrinterId> printerIds) {
        // The lambda holds a reference to the caller's list, so changes made to it before the
        // message runs are seen by registerPrinters.
        Message.obtain(getHandler(), () -> registerPrintersOnMain(printerIds)).sendToTarget();
    }

    /**
     * 反注册打印机状态监听。
     *
     * @param printerIds 打印机ID
     */
    public void enqueueUnregisterPrinters(List<PrinterId> printerIds) {
        Message.obtain(getHandler(), () -> unregisterPrintersOnMain(printerIds)).sendToTarget();
    }

    /**
     * Created on first use and bound to the main looper, so every runnable posted through it runs
     * on the main thread.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Each id not yet monitored is recorded, then either subscribed from the cache or left for
     * discovery; ids already monitored are skipped, so they are not subscribed twice. Example: [A,
     * B] with only A cached subscribes A now and adds the discovery listener for B.
     */
    public final void registerPrinters(List<PrinterId> printerIds) {
        HnLocalPrinterCache localPrinterCache = this.serviceAdapter.getLocalPrinterCache();
        for (PrinterId printerId : printerIds) {
            if (!monitoredPrinterIds.contains(printerId)) {
                monitoredPrinterIds.add(printerId);

                // The cached printer's own id is passed on, and handleDeviceVerifyPass subscribes
                // it only if that id is in monitoredPrinterIds.
                HnLocalPrinter localPrinter = localPrinterCache.getPrinter(printerId);
                if (localPrinter != null) {
                    // 有缓存则直接注册状态回调
                    handleDeviceVerifyPass(localPrinter.getPrinterId());
                } else {
                    // However many uncached ids arrive, the listener is added at most once.
                    if (!discoveryRegistered) {
                        discoveryRegistered = true;
                        serviceAdapter.getMultiDiscovery().addListener(this);
                    }
                }
            }
        }
    }

    /**
     * Each id's status callback is unregistered even if the id was never monitored.
     */
    public final void unregisterPrinters(List<PrinterId> printerIds) {
        for (PrinterId printerId : printerIds) {
            monitoredPrinterIds.remove(printerId);
            unregisterStatusCallback(printerId);
        }
        if (discoveryRegistered && monitoredPrinterIds.isEmpty()) {
            discoveryRegistered = false;
            serviceAdapter.getMultiDiscovery().removeListener(this);
        }
    }

    public final void handleDeviceStatusUpdate(DeviceStatus deviceStatus) {
        HnPrintSdkLog.d(TAG, "handleDeviceStatusUpdate, nodeId = " + deviceStatus.getNodeId()
                + ", deviceStatus: printStatus = " + deviceStatus.getPrintStatus()
                + ", scanStatus = " + deviceStatus.getScanStatus()
                + ", isOutOfPaper = " + deviceStatus.isOutOfPaper());
        String nodeId = deviceStatus.getNodeId();
        // Node id to PrinterId mapping comes from the service, the same lookup used after
        // verification.
        PrinterId printerId = this.serviceAdapter.getService().getPrinterId(nodeId);
        HnPrinterStatus.Builder builder = new HnPrinterStatus.Builder(printerId);
        // 打印状态状态转换
        int shPrintStatus = 0;
        // Device print codes map as 1 to 1, 2 and 4 both to 3, 3 to 4, and anything else to 0.
        switch (deviceStatus.getPrintStatus()) {
            case 1:
                shPrintStatus = 1;
                break;
            case 2:
                shPrintStatus = 3;
                break;
            case 3:
                shPrintStatus = 4;
                break;
            case 4:
                shPrintStatus = 3;
                break;
            default:
                shPrintStatus = 0;
                break;
        }
        // 墨盒状态状态转换(取最差)
        int shInkStatus = 0;
        int inkSupportSatus = 0;
        // Only the worst level is kept: level 0 ranks 3, level 2 ranks 2, level 1 ranks 1, and a
        // lower rank never replaces a higher one. Levels [1, 2, 0] give 3; [0, 2] also give 3.
        // inkSupportSatus reflects the last recognised entry: 2 for level 0, otherwise 1.
        InkStatus[] inkStatuses = deviceStatus.getInkStatus();
        if (inkStatuses != null) {
            int lastPriorityStatus = 0;
            for (InkStatus inkStatus : inkStatuses) {
                switch (inkStatus.getLevel()) {
                    case 2:
                        if (lastPriorityStatus != 3) {
                            lastPriorityStatus = 2;
                        }
                        inkSupportSatus = 1;
                        break;
                    case 0:
                        lastPriorityStatus = 3;
                        inkSupportSatus = 2;
                        break;
                    case 1:
                        if (lastPriorityStatus != 3 && lastPriorityStatus != 2) {
                            lastPriorityStatus = 1;
                        }
                        inkSupportSatus = 1;
                        break;
                    default:
                        break;
                }
            }
            // The worst level is reported, with support reset to 0, only when the first entry's
            // type is INK_JET; otherwise ink status stays 0 and support keeps its loop value. A
            // null or empty array leaves both at 0.
            if (inkStatuses.length > 0 && inkStatuses[0].getType().equals("INK_JET")) {
                inkSupportSatus = 0;
                shInkStatus = lastPriorityStatus;
            }
        }
        builder.setPrintStatus(shPrintStatus)
                .setInkStatus(shInkStatus)
                .setInkSupportStatus(inkSupportSatus)
                .setOutOfPaper(deviceStatus.isOutOfPaper());
        // A RemoteException from the client is logged and not rethrown.
        if (printServiceClient != null) {
            try {
                printServiceClient.onPrinterStatusUpdate(builder.build());
            } catch (RemoteException remoteException) {
                HnPrintSdkLog.d(TAG, "onPrinterStatusUpdate" + remoteException.getMessage());
            }
        }
    }

    public final void handleDeviceVerifyPass(PrinterId printerId) {
        HnPrintSdkLog.d(TAG, "handleOnDeviceVerifyPass");
        // The membership check stops a verification that finishes after an unregister from
        // subscribing the printer again.
        if (monitoredPrinterIds.contains(printerId)) {
            registerStatusCallback(printerId);
        }
    }

    public final void handlePrinterFound(DiscoveredPrinter discoveredPrinter) {
        HnPrintSdkLog.d(TAG, "handleOnPrinterFound, deviceId = " + discoveredPrinter.getDevIdHash());
        PrinterId printerId = discoveredPrinter.getPrinterId(this.serviceAdapter.getService());
        // Unmonitored printers are ignored without verification; a verify failure is only logged,
        // so that printer stays unsubscribed until it is found again.
        if (monitoredPrinterIds.contains(printerId)) {
            serviceAdapter.getDeviceWrapper().verifyDevice2(discoveredPrinter.getDeviceInfo(), new NearbyDeviceWrapper.OnVerifyCallback() {
                @Override
                public void onDeviceVerifyFail(String nodeId) {
                    HnPrintSdkLog.d(TAG, "onDeviceVerifyFail");
                }

                @Override
                public void onDeviceVerifyPass(BasicInfo basicInfo) {
                    HnPrintSdkLog.d(TAG, "onDeviceVerifyPass");
                    // The id is recomputed from the verified node id, and it too must be monitored
                    // before a callback is registered.
                    PrinterId printerId =
                            serviceAdapter.getService().getPrinterId(basicInfo.getNodeId());
                    dispatchDeviceVerifyPass(printerId);
                }
            });
        }
    }

    private void dispatchDeviceVerifyPass(PrinterId printerId) {
        handleDeviceVerifyPass(printerId);
    }

    /**
     * Run from the messages that enqueueRegisterPrinters posts; it adds nothing beyond
     * registerPrinters.
     */
    public final void registerPrintersOnMain(List<PrinterId> printerIds) {
        registerPrinters(printerIds);
    }

    public final void unregisterPrintersOnMain(List<PrinterId> printerIds) {
        unregisterPrinters(printerIds);
    }

    public final void handleDeviceStatusOnMain(DeviceStatus deviceStatus) {
        handleDeviceStatusUpdate(deviceStatus);
    }

    /**
     * Target of statusCallback: null statuses are dropped, and the rest are posted so that
     * conversion and the client call run on the main looper.
     */
    public final void onDeviceStatus(DeviceStatus deviceStatus) {
        if (deviceStatus == null) {
            return;
        }
        Message.obtain(getHandler(), () -> handleDeviceStatusOnMain(deviceStatus)).sendToTarget();
    }

    public final void registerStatusCallback(PrinterId printerId) {
        HnPrintSdkLog.d(TAG, "registerStatusCallback");
        // The PrinterId's local id is used as the node id for the wrapper; with no printer wrapper
        // nothing is registered.
        String nodeId = printerId.getLocalId();
        NearbyPrinterWrapper printerWrapper = this.serviceAdapter.getPrinterWrapper();
        if (printerWrapper != null) {
            printerWrapper.registerStatusCallback2(nodeId, statusCallback);
        }
    }

    public final void unregisterStatusCallback(PrinterId printerId) {
        HnPrintSdkLog.d(TAG, "unregisterStatusCallback");
        // Must use the same node id and statusCallback object as registerStatusCallback so the
        // wrapper can match the earlier registration.
        String nodeId = printerId.getLocalId();
        NearbyPrinterWrapper printerWrapper = this.serviceAdapter.getPrinterWrapper();
        if (printerWrapper != null) {
            printerWrapper.unregisterStatusCallback2(nodeId, statusCallback);
        }
    }

    public void setPrintServiceClient(IHnPrintServiceClient printServiceClient) {
        this.printServiceClient = printServiceClient;
    }
}
