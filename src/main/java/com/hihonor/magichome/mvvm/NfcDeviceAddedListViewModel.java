package com.hihonor.magichome.mvvm;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.adddevice.NfcDeviceAddedListRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;

import java.util.List;

/**
 * Thin wrapper over the shared repository singleton. The repository writes results into the
 * LiveData handed to it.
 */
public class NfcDeviceAddedListViewModel extends ViewModel {

    public MutableLiveData<String> message;

    public final NfcDeviceAddedListRepository repository;

    public MutableLiveData<List<DeviceInfo>> deviceList;

    public MutableLiveData<Boolean> loading;

    public NfcDeviceAddedListViewModel() {
        this.repository = NfcDeviceAddedListRepository.getInstance();
    }

    public void queryNfcDevices(String partnerId) {
        repository.bindUidAndDeviceId(partnerId, getLoading());
    }

    /**
     * 加载NFC设备列表
     */
    public void loadDeviceList() {
        repository.queryAllDeviceInfo(getDeviceList());
    }

    /**
     * Created lazily. Callers should use the getters, since the fields stay null until first use.
     */
    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    public void fetchNfcInfo(String productId) {
        repository.getDeviceTypeByProdId(productId, getMessage());
    }

    public MutableLiveData<String> getMessage() {
        if (message == null) {
            message = new MutableLiveData<>();
        }
        return message;
    }

    public MutableLiveData<List<DeviceInfo>> getDeviceList() {
        if (deviceList == null) {
            deviceList = new MutableLiveData<>();
        }
        return deviceList;
    }

    public NfcInfoBean getNfcInfo() {
        return repository.getNfcInfo();
    }

    public String getNfcTag() {
        return repository.getPartnerId();
    }

    public List<String> getNfcDeviceIds() {
        return repository.getProdIds();
    }

    public void handleIntent(Intent intent) {
        repository.initData(intent);
    }

    /**
     * Stops the shared repository. onCleared does not call this, so the screen must.
     */
    public void onDestroy() {
        repository.stop();
    }
}
