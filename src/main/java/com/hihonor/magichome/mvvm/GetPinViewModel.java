package com.hihonor.magichome.mvvm;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.GetPinModel;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;

/**
 * Get Pin ViewModel
 *
 */
public class GetPinViewModel extends ViewModel {
    public GetPinModel model;

    public GetPinViewModel() {
        // Each view model creates its own model.
        model = new GetPinModel();
    }

    /**
     * get DeviceInfo
     * @return DeviceInfo
     */
    public DeviceInfo getDeviceInfo() {
        return model.getDeviceInfo();
    }

    /**
     * Returns the model's partner id.
     */
    public String getPin() {
        return model.getPartnerId();
    }

    /**
     * request pin
     * @param callback callback of device
     */
    public void requestPin(DeviceCallback<Integer> callback) {
        model.getPinMode(callback);
    }

    public String getPinMessage() {
        // Returns the model's product id.
        return model.getProdId();
    }

    /**
     * check whether pin is valid
     * @return true or false
     */
    public boolean isPinValid() {
        return model.hasPin();
    }

    /**
     * set pin intent
     * @param intent
     */
    public void parsePinIntent(Intent intent) {
        // The intent is handed to the model as is. The other getters read whatever the model
        // holds.
        model.setIntent(intent);
    }
}
