package com.hihonor.print.service.device;

import com.hihonor.print.PrinterId;
import com.hihonor.print.service.HnPrintServiceAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地打印设备缓存类
 */
public class HnLocalPrinterCache {
    private static final String TAG = "HnLocalPrinterCache";

    /**
     * key: printerId
     */
    public Map<PrinterId, HnLocalPrinter> printers = new HashMap<>();

    /**
     * application adapter
     */
    public HnPrintServiceAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter adapter
     */
    public HnLocalPrinterCache(HnPrintServiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 清除设备信息缓存
     */
    public void clear() {
        printers.clear();
    }

    /**
     * 根据printerId，查找缓存中的device info
     *
     * @param printerId printerId
     * @return local printer
     */
    public HnLocalPrinter findPrinter(String printerId) {
        // The string is converted with the service's createPrinterId, so a hit depends on
        // PrinterId equality with the ids stored by addPrinter.
        final PrinterId myPrinterId = adapter.getService().createPrinterId(printerId);
        return printers.get(myPrinterId);
    }

    /**
     * get cache device info
     *
     * @param myPrintId myPrinterId
     * @return HnLocalPrinter
     */
    public HnLocalPrinter getPrinter(PrinterId myPrintId) {
        return printers.get(myPrintId);
    }

    /**
     * add printer
     *
     * @param localPrinter localPrinter
     */
    public void addPrinter(HnLocalPrinter localPrinter) {
        // Null is ignored, and a printer with an existing PrinterId replaces the cached one.
        if (localPrinter != null) {
            printers.put(localPrinter.getPrinterId(), localPrinter);
        }
    }
}
