/*
 * Exposes the NFC device list and a product-type lookup to the UI as LiveData. Each request is
 * handed to the NfcDeviceAddedListRepository singleton along with the matching MutableLiveData, so
 * the repository sets the result there. Callers observe getDevices and getResultText, then call
 * loadDevices, queryResult or handleNfcIntent.
 */
package com.hihonor.magichome.nfc.viewmodel;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.adddevice.NfcDeviceAddedListRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

import java.util.List;

public class MagicHomeNfcViewModel extends ViewModel {
    private static final String TAG = "MagicHomeNfcViewModel";

    /**
     * Public and mutable so the repository can fill it, while getDevices hands observers the
     * read-only LiveData type.
     */
    public final MutableLiveData<List<DeviceInfo>> devices = new MutableLiveData<>();
    public final MutableLiveData<String> resultText = new MutableLiveData<>();

    public void loadDevices() {
        NfcDeviceAddedListRepository.getInstance().queryAllDeviceInfo(devices);
    }

    public void queryResult(String proId) {
        NfcDeviceAddedListRepository.getInstance().getDeviceTypeByProdId(proId, resultText);
    }

    public LiveData<String> getResultText(){
        return resultText;
    }

    public LiveData<List<DeviceInfo>> getDevices() {
        return devices;
    }

    public void handleNfcIntent(Intent intent) {
        NfcDeviceAddedListRepository.getInstance().initData(intent);
    }

}
