/*
 * Delivers a printer's HnPrinterInfo to a waiting consumer. If the local printer cache already
 * holds the printer, waitForPrinter answers at once. Otherwise it parks the consumer by id string
 * and registers itself as a discovery callback. onPrinterFound hands each found printer to its
 * matching parked consumer. The manager unregisters from discovery once no consumers remain, and
 * unregister drops every consumer that is still waiting.
 */
package com.hihonor.print.service.device;

import com.hihonor.print.HnPrinterInfo;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.discovery.HnPrinterDiscoveryManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 打印设备管理类
 */
public class HnPrinterDeviceManager implements HnPrinterDiscoveryManager.DiscoveryCallback {
    private static final String TAG = "HnPrinterDeviceManager";

    /**
     * One consumer per id string: a second wait for the same id replaces the first consumer.
     */
    public final Map<String, Consumer<HnPrinterInfo>> pendingConsumers = new HashMap<>();

    public HnPrintServiceAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter adapter
     */
    public HnPrinterDeviceManager(HnPrintServiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * unregister
     */
    public void unregister() {
        pendingConsumers.clear();

        HnPrinterDiscoveryManager discoveryManager = adapter.getDiscoveryManager();
        if (discoveryManager != null) {
            discoveryManager.removeDiscoveryCallback(this);
        }
    }

    /**
     * wait for printer
     *
     * @param printIdStr printId
     * @param consumer consumer
     */
    public void waitForPrinter(String printIdStr, Consumer<HnPrinterInfo> consumer) {
        // On a cache hit the consumer runs synchronously, and it may get null when
        // buildPrinterInfo finds no capabilities.
        HnLocalPrinter localPrinter = adapter.getLocalPrinterCache().findPrinter(printIdStr);

        if (localPrinter != null) {
            consumer.accept(localPrinter.buildPrinterInfo());
        } else {
            HnPrinterDiscoveryManager discoveryManager = adapter.getDiscoveryManager();
            // With no discovery manager the consumer is neither stored nor called.
            if (discoveryManager != null) {
                discoveryManager.addDiscoveryCallback(this);
                pendingConsumers.put(printIdStr, consumer);
            }
        }
    }

    @Override
    public void onPrinterFound(HnPrinterInfo printerInfo) {
        if (printerInfo == null) {
            return;
        }

        // Matching uses the found printer's local id, so the waited id string must equal that
        // local id to match.
        Consumer<HnPrinterInfo> consumer = pendingConsumers.get(printerInfo.getPrinterId().getLocalId());
        if (consumer != null) {
            consumer.accept(printerInfo);
            pendingConsumers.remove(printerInfo.getPrinterId().getLocalId());
        }

        // Checked after every found printer, even one that matched nothing.
        if (pendingConsumers.isEmpty()) {
            HnPrinterDiscoveryManager discoveryManager = adapter.getDiscoveryManager();
            if (discoveryManager != null) {
                discoveryManager.removeDiscoveryCallback(this);
            }
        }
    }
}
