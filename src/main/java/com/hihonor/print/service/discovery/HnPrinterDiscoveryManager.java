/*
 * Connects the adapter's full Discovery to client callbacks that receive HnPrinterInfo. The first
 * registered callback sets discovering and posts a start that adds this manager as a listener of
 * the full discovery. Removing the last callback clears the flag and posts the matching stop. Each
 * found printer is handled on the main-looper handler: cached device info, type 3, or an
 * asynchronous capability fetch that posts again. It becomes a cached local printer and is fanned
 * out to every callback. Discovering is rechecked at each hop, so results that arrive after
 * stopping are dropped.
 */
package com.hihonor.print.service.discovery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.print.HnPrinterInfo;
import com.hihonor.print.PrinterId;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.device.HnCapabilitiesCache;
import com.hihonor.print.service.device.HnLocalPrinter;
import com.hihonor.print.service.device.HnLocalPrinterCache;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * printer discovery manager.
 */
public class HnPrinterDiscoveryManager implements Discovery.Listener {
    private static final String TAG = "HnPrinterDiscoveryManager";

    public final HnPrintServiceAdapter adapter;

    public final List<DiscoveryCallback> callbacks = new ArrayList<>();

    public boolean discovering = false;

    /**
     * Created lazily on the main looper by getHandler, so all handle* methods run on that thread.
     */
    public Handler handler;

    public HnPrinterDiscoveryManager(HnPrintServiceAdapter adapter) {
        this.adapter = adapter;
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void handlePrinterFound(DiscoveredPrinter printer) {
        HnPrintSdkLog.d(TAG, "handleOnPrinterFound, deviceID: " + printer.getDevIdHash());
        // Checked again on the handler thread because unregisterCallback may have cleared
        // discovering after this message was queued.
        if (!discovering) {
            return;
        }
        HnCapabilitiesCache capabilitiesCache = adapter.getCapabilitiesCache();
        // Cached device info is looked up by devIdHash and skips both the type check and any
        // fetch.
        PrinterDeviceInfo deviceInfo = capabilitiesCache.getDeviceInfo(printer.getDevIdHash());
        if (deviceInfo != null) {
            handleCapabilities(deviceInfo, printer);
            return;
        }

        // Type 3 printers are turned into local printers without capabilities; every other type,
        // such as 0 or 2, is handed to fetchCapabilities, whose result comes back through
        // onCapabilities.
        if (printer.getType() == 3) {
            // Printers of type 3 are reported without fetching capabilities
            HnLocalPrinterCache localPrinterCache = adapter.getLocalPrinterCache();
            HnLocalPrinter printer1 = localPrinterCache.findPrinter(printer.getDevIdHash());
            if (printer1 == null) {
                PrinterId printerId = adapter.getService().toPrinterId(printer.getDevIdHash());
                // Built with null device info because no capabilities were fetched for this
                // printer.
                printer1 = new HnLocalPrinter(adapter, printerId, null, printer);
                localPrinterCache.addPrinter(printer1);
            }
            HnPrinterInfo hnPrinterInfo = printer1.buildPrinterInfo();
            // buildPrinterInfo may yield null, and discovering is rechecked because building
            // happens after the earlier check.
            if (!discovering || hnPrinterInfo == null) {
                return;
            }
            for (DiscoveryCallback callback : callbacks) {
                callback.onPrinterFound(hnPrinterInfo);
            }
        } else {
            // Capabilities are not cached yet, fetch them
            capabilitiesCache.fetchCapabilities(printer, deviceInfo1 ->
                    onCapabilities(printer, deviceInfo1));
        }
    }

    @Override
    public void onPrinterFound(DiscoveredPrinter printer) {
        HnPrintSdkLog.d(TAG, "onPrinterFound");
        if (printer == null || !discovering) {
            return;
        }
        // Message.obtain with a Runnable makes the message run that runnable when the handler
        // processes it, so printer handling happens on the main looper.
        Message.obtain(getHandler(), () -> handlePrinterFoundPost(printer)).sendToTarget();
    }

    public final void handleCapabilities(PrinterDeviceInfo deviceInfo, DiscoveredPrinter printer) {
        HnPrintSdkLog.d(TAG, "handleOnCapabilities, deviceName = " + deviceInfo.getDeviceName());
        HnLocalPrinterCache localPrinterCache = adapter.getLocalPrinterCache();
        // This lookup is keyed by the device-info node id, while the type 3 path keys by
        // devIdHash.
        HnLocalPrinter localPrinter  = localPrinterCache.findPrinter(deviceInfo.getNodeId());
        if (localPrinter == null) {
            // The printer is not in the local cache yet
            PrinterId printerId = adapter.getService().toPrinterId(deviceInfo.getNodeId());
            localPrinter = new HnLocalPrinter(adapter, printerId, deviceInfo, printer);
            localPrinterCache.addPrinter(localPrinter);
        }
        HnPrinterInfo hnPrinterInfo = localPrinter.buildPrinterInfo();
        if (!discovering || hnPrinterInfo == null) {
            return;
        }
        for (DiscoveryCallback callback : callbacks) {
            callback.onPrinterFound(hnPrinterInfo);
        }
    }

    public final void onCapabilities(DiscoveredPrinter printer, PrinterDeviceInfo deviceInfo) {
        HnPrintSdkLog.d(TAG, "onCapabilities");
        // A null result, as from a failed fetch, means the printer is never reported; it is not
        // retried here.
        if (deviceInfo == null || !discovering) {
            return;
        }
        Message.obtain(getHandler(), () -> handleCapabilitiesPost(deviceInfo, printer)).sendToTarget();
    }

    public final void handleStartDiscovery() {
        HnPrintSdkLog.d(TAG, "handleStartDiscovery");
        // The flag is rechecked when the message runs. For example, register followed at once by
        // unregister queues a start that finds discovering false and adds no listener, then a stop
        // that finds it false and removes this manager.
        if (discovering) {
            adapter.getFullDiscovery().addListener(this);
        }
    }

    public final void handleStopDiscovery() {
        HnPrintSdkLog.d(TAG, "handleStopDiscovery");
        if (!discovering) {
            // Removing this manager from the full discovery lets it stop once no listener is left.
            adapter.getFullDiscovery().removeListener(this);
        }
    }

    /**
     * register callback.
     *
     * @param callback {@link DiscoveryCallback}
     */
    public void registerCallback(DiscoveryCallback callback) {
        HnPrintSdkLog.d(TAG, "startDiscovery");
        // Duplicate registrations are ignored, so one callback never receives the same printer
        // twice per report.
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        // Only the first callback triggers a start; later ones just join the fan-out list.
        if (discovering) {
            HnPrintSdkLog.d(TAG, "Discovery already started , return");
            return;
        }
        discovering = true;
        Message.obtain(getHandler(), this::handleStartDiscovery).sendToTarget();
    }

    /**
     * unregister call back.
     *
     * @param callback {@link DiscoveryCallback}
     */
    public void unregisterCallback(DiscoveryCallback callback) {
        HnPrintSdkLog.d(TAG, "stopDiscovery");
        // Removal happens before the flag check, so unregistering while not discovering still
        // drops the callback.
        callbacks.remove(callback);
        if (!discovering) {
            return;
        }
        // Discovery stops only when the last callback leaves; with two registered, removing one
        // keeps the discovery running.
        if (callbacks.isEmpty()) {
            discovering = false;
            Message.obtain(getHandler(), this::handleStopDiscovery).sendToTarget();
        }
    }

    public final void handleCapabilitiesPost(PrinterDeviceInfo deviceInfo, DiscoveredPrinter printer) {
        handleCapabilities(deviceInfo, printer);
    }

    public final void handlePrinterFoundPost(DiscoveredPrinter printer) {
        handlePrinterFound(printer);
    }

    /**
     * call back for discover printer.
     */
    public interface DiscoveryCallback {
        /**
         * on printer found.
         *
         * @param printer {@link HnPrinterInfo}
         */
        void onPrinterFound(HnPrinterInfo printer);
    }
}
