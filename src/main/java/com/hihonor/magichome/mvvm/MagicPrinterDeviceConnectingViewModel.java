/*
 * Holds one MagicPrinterDeviceConnectingModel for a connecting screen and forwards each call to
 * it. handleIntent passes the launching Intent to the model's initData, and release frees the
 * model. Status and progress LiveData are created lazily by their getters. observeStatus hands
 * them to the model, which can then post updates that the view observes.
 */
package com.hihonor.magichome.mvvm;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.adddevice.MagicPrinterDeviceConnectingModel;

/**
 * 魔术打印机正在连接的VM
 */
public class MagicPrinterDeviceConnectingViewModel extends ViewModel {

    public final MagicPrinterDeviceConnectingModel model = new MagicPrinterDeviceConnectingModel();

    public MutableLiveData<Integer> status;

    public MutableLiveData<Integer> progress;

    /**
     * handleIntent
     *
     * @param intent Intent
     */

    public void handleIntent(Intent intent) {
        model.initData(intent);
    }

    /**
     * connect
     */
    public void connect() {
        model.disConnect();
    }

    /**
     * getStatus
     *
     * @return MutableLiveData
     */
    public MutableLiveData<Integer> getStatus() {
        // Lazy creation means the instance the view observes is the same one that observeStatus
        // later gives to the model.
        if (status == null) {
            status = new MutableLiveData<>();
        }
        return status;
    }

    /**
     * getDeviceIp
     *
     * @return String
     */
    public String getDeviceIp() {
        return model.getDevType();
    }

    /**
     * getDeviceName
     *
     * @return String
     */
    public String getDeviceName() {
        return model.getNodeId();
    }

    /**
     * getDeviceModel
     *
     * @return String
     */
    public String getDeviceModel() {
        return model.getProdId();
    }

    /**
     * 观察进度
     *
     * @return MutableLiveData
     */
    public MutableLiveData<Integer> getProgress() {
        if (progress == null) {
            progress = new MutableLiveData<>();
        }
        return progress;
    }

    /**
     * getPrinterName
     *
     * @return String
     */

    public String getPrinterName() {
        return model.getDevId();
    }

    /**
     * isConnected
     *
     * @return boolean
     */
    public boolean isConnected() {
        return model.isPrinter13I();
    }

    /**
     * isDiscovering
     *
     * @return boolean
     */
    public boolean isDiscovering() {
        // Reads the same model flag that setScanning writes, so it returns whatever setScanning
        // last stored.
        return model.isSyncCancelled();
    }

    /**
     * release
     */
    public void release() {
        model.release();
    }

    /**
     * observeStatus
     */
    public void observeStatus() {
        // Calling the getters here makes sure both LiveData objects exist before the model
        // receives them, so a view that observed them earlier keeps the same instances.
        model.bindPrintDevice(getStatus(), getProgress());
    }

    /**
     * setScanning
     *
     * @param isScanning boolean
     */
    public void setScanning(boolean isScanning) {
        model.setSyncCancelled(isScanning);
    }

    /**
     * getDeviceProperty
     *
     * @param key String
     * @return String
     */
    public String getDeviceProperty(String key) {
        return model.getDeviceName(key);
    }
}
