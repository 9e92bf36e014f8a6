/*
 * Declares the printer operations a client performs on PrinterDevice objects: discovery,
 * connecting and disconnecting, status queries, scan, print and custom jobs, custom job listing,
 * and device configuration. Requests that deliver data take a callback or a Consumer for it. Each
 * method returns an int whose meaning is left to implementations. A job is stopped by passing the
 * job object itself. setConfigInfo is the only method with a body and returns -1 unless an
 * implementation overrides it.
 */
package com.hihonor.hwddmp.printer;

import com.hihonor.hwddmp.printer.callback.ConfigCallback;
import com.hihonor.hwddmp.printer.callback.ConnectionCallback;
import com.hihonor.hwddmp.printer.callback.DiscoveryCallback;
import com.hihonor.hwddmp.printer.data.PrinterDevice;
import com.hihonor.hwddmp.printer.job.CustomJob;
import com.hihonor.hwddmp.printer.job.PrintJob;
import com.hihonor.hwddmp.printer.job.ScanJob;
import com.hihonor.hwddmp.printer.status.CustomStatus;
import com.hihonor.hwddmp.printer.status.DeviceStatus;
import com.hihonor.hwddmp.printer.status.PrintStatus;
import com.hihonor.hwddmp.printer.status.ScanStatus;

import java.util.function.Consumer;

public interface IPrinterDeviceManager {

    public int startDiscovery(DiscoveryCallback discoveryCallback);

    public int stopDiscovery(DiscoveryCallback cb);

    public int connectDevice(PrinterDevice device, ConnectionCallback connCallback);

    public int disconnectDevice(PrinterDevice device);

    public int getStatus(PrinterDevice device, Consumer<DeviceStatus> cb);

    public int startScanDocument(PrinterDevice device, ScanJob job, Consumer<ScanStatus> cb);

    public int startPrintDocument(PrinterDevice device, PrintJob job, Consumer<PrintStatus> cb);

    public int startCustomJob(PrinterDevice device, CustomJob job, Consumer<CustomStatus> cb);

    public int stopCustomJob(CustomJob job);

    public int stopScanDocument(ScanJob job);

    public int stopPrintDocument(PrintJob job);

    public int configDevice(PrinterDevice device, String content, ConfigCallback cb);

    public int getCustomJobs(PrinterDevice device, Consumer<String> cb);
    /**
     * 功能描述：设置配置信息
     * @param info: 配置信息
     * @return 默认实现返回 -1
     */
    public default int setConfigInfo(String info) {
        return -1;
    }
}
