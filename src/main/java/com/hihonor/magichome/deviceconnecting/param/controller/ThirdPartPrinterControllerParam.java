/*
 * Holds the inputs for connecting one third-party printer: the base id and LiveData holders plus a
 * DeviceInfo, serial, model and IP strings, a Lifecycle and an Intent.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 三方打印机设备配网参数
 */
public class ThirdPartPrinterControllerParam extends BaseControllerParam {
    public DeviceInfo deviceInfo;
    public String printerSerial;
    public String printerModel;
    /**
     * Set by setPrinterIp; null until then.
     */
    public String printerIp;
    /**
     * Lifecycle and Intent are held as given and returned unchanged by their getters; both are
     * null until set.
     */
    public Lifecycle lifecycle;
    public Intent intent;

    public ThirdPartPrinterControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> parent,
            MutableLiveData<Integer> certProgress) {
        // The connecting-state holder arrives as the parameter named parent and goes to the base
        // class with the id and progress holder.
        super(deviceId, parent, certProgress);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public String getPrinterSerial() {
        return printerSerial;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPrinterModel(String str) {
        printerModel = str;
    }

    public void setPrinterSerial(String str) {
        printerSerial = str;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setPrinterIp(String ip) {
        this.printerIp = ip;
    }
}
