package com.hihonor.magichome.mvvm;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.adddevice.PartnerNfcDeviceListRepository;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;

import java.util.List;

/**
 * Thin wrapper over the shared repository singleton, which fills the LiveData passed to it.
 */
public class PartnerNfcDeviceListViewModel extends ViewModel {

    public final PartnerNfcDeviceListRepository repository;

    public MutableLiveData<String> message;

    public MutableLiveData<Integer> status;

    public MutableLiveData<List<SupportDeviceInfo>> supportDeviceList;

    public PartnerNfcDeviceListViewModel() {
        this.repository = PartnerNfcDeviceListRepository.getInstance();
    }

    public void queryPartnerDevices(String partnerId) {
        repository.requestDeviceType(partnerId, getMessageLiveData());
    }

    /**
     * Created lazily. Callers should use the getter, since the field is null until first use.
     */
    public MutableLiveData<String> getMessageLiveData() {
        if (message == null) {
            message = new MutableLiveData<>();
        }
        return message;
    }

    public NfcInfoBean getNfcInfo() {
       return repository.getNfcInfo();
    }

    public MutableLiveData<Integer> getStatus() {
        if (status == null) {
            status = new MutableLiveData<>();
        }
        return status;
    }

    public MutableLiveData<List<SupportDeviceInfo>> getSupportDeviceList() {
        if (supportDeviceList == null) {
            supportDeviceList = new MutableLiveData<>();
        }
        return supportDeviceList;
    }

    public void loadSupportDevices() {
        // Creates both the list and the status LiveData if needed, so the repository can report
        // data and status.
        repository.fetchSupportDevices(getSupportDeviceList(), getStatus());
    }

    public void handleIntent(Intent intent) {
        repository.initData(intent);
    }

    /**
     * Stops the shared repository. This is not tied to onCleared.
     */
    public void onDestroy() {
        repository.stop();
    }
}
