/*
 * Parameters for configuring a printer in one of two modes, selected by the bound flag.
 * createBoundParam fills the flag and all four printer strings, while createUnboundParam fills
 * only the flag and printerId. Construction takes just the DeviceInfo, which goes to the base
 * constructor; everything else comes through setters.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class ConfigPrinterDeviceOperatorParam extends BaseOperatorParam {
    /**
     * Defaults to false, so a param built with the bare constructor reads as unbound until
     * setBound(true) runs.
     */
    public boolean bound; //是否为已绑定类型
    public String printerId;
    public String printerIp;
    public String printerName;
    public String printerModel;

    public ConfigPrinterDeviceOperatorParam(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    public static ConfigPrinterDeviceOperatorParam createBoundParam(DeviceInfo deviceInfo, String printerId, String ip, String name, String model) {
        // The arguments arrive as (printerId, ip, name, model) while the setters run id, ip,
        // model, name; the call order has no effect because each setter writes a separate field.
        ConfigPrinterDeviceOperatorParam param = new ConfigPrinterDeviceOperatorParam(deviceInfo);
        param.setBound(true);
        param.setPrinterId(printerId);
        param.setPrinterIp(ip);
        param.setPrinterModel(model);
        param.setPrinterName(name);
        return param;
    }

    /**
     * printerIp, printerName and printerModel stay null here, so consumers of an unbound param get
     * null from those getters.
     */
    public static ConfigPrinterDeviceOperatorParam createUnboundParam(DeviceInfo deviceInfo, String printerId) {
        ConfigPrinterDeviceOperatorParam param = new ConfigPrinterDeviceOperatorParam(deviceInfo);
        param.setBound(false);
        param.setPrinterId(printerId);
        return param;
    }


    public String getPrinterIp() {
        return printerIp;
    }

    public String getPrinterId() {
        return printerId;
    }

    public String getPrinterName() {
        return printerName;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public void setPrinterIp(String ip) {
        this.printerIp = ip;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public void setPrinterModel(String printerModel) {
        this.printerModel = printerModel;
    }
}
