/*
 * Plain view model for the GPS settings screen that holds an address string and a SceneGpsInfo. It
 * only has getters and setters, with no validation and no LiveData, so nothing is notified when a
 * value changes.
 */
package com.hihonor.magichome.scene.createScene.ui.location.viewmodel;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;

public class GpsSettingViewModel extends ViewModel {

    public String address;

    public SceneGpsInfo gpsInfo;

    public String getAddress() {
        return address;
    }

    public SceneGpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGpsInfo(SceneGpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }
}
