package com.hihonor.magichome.mvvm;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.adddevice.SpecificDeviceScanModel;
import com.hihonor.magichome.adddevice.models.PreBindInfo;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

import java.util.List;

/**
 * scanResultLiveData is created eagerly. The state and loading LiveData are created lazily.
 */
public class SpecificDeviceScanViewModel extends ViewModel {

    public MutableLiveData<Integer> stateLiveData;
    public MutableLiveData<Boolean> loadingLiveData;
    public MutableLiveData<Boolean> scanResultLiveData;
    public SpecificDeviceScanModel model;

    public SpecificDeviceScanViewModel() {
        this.scanResultLiveData = new MutableLiveData<>();
        this.model = new SpecificDeviceScanModel();
    }

    /**
     * The model posts the QR-entrance check result into scanResultLiveData.
     */
    public void startScan() {
        model.checkQrScanEntranceAsync(scanResultLiveData);
    }

    public DeviceDiscoverInfo getDiscoveredDevice() {
        return model.getSelectedDevice();
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        if (loadingLiveData == null) {
            loadingLiveData = new MutableLiveData<>();
        }
        return loadingLiveData;
    }

    public PreBindInfo getPreBindInfo() {
        return model.getPreBindInfo();
    }

    public String getDeviceId() {
        return model.getProdId();
    }

    public List<DeviceDiscoverInfo> getScannedDevices() {
        return model.getDiscoveredDevices();
    }

    /**
     * Stays null until this getter or startPairing creates it.
     */
    public MutableLiveData<Integer> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
        }
        return stateLiveData;
    }

    public MutableLiveData<Boolean> getScanResultLiveData() {
        return scanResultLiveData;
    }

    public void selectDevice(String url) {
        model.handleQrCodeResult(url);
    }

    /**
     * Returns the model's isFromSwitchWifiConfig value.
     */
    public boolean isBound() {
        return model.isFromSwitchWifiConfig();
    }

    /**
     * Returns the model's hasMatterCode value.
     */
    public boolean isPairing() {
        return model.hasMatterCode();
    }

    /**
     * Returns the model's isQrScanShown value.
     */
    public boolean isSuccess() {
        return model.isQrScanShown();
    }

    /**
     * Calls restartDiscovery on the model. It does not stop discovery.
     */
    public void stopScan() {
        model.restartDiscovery();
    }

    public void startPairing(Intent intent, Activity activity) {
        // Passes lazily created LiveData, so state and loading exist after this call.
        model.initData(intent, getStateLiveData(), getLoadingLiveData(), activity);
    }

    /**
     * Not called from onCleared. The owner must release the model.
     */
    public void release() {
        model.release();
    }
}
