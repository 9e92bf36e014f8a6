/*
 * Plain holder that keeps a SceneGpsInfo and a place name for the GPS setting screen across
 * configuration changes, with no logic beyond getters and setters.
 */
package com.hihonor.magichome.scene.ui.location.viewmodel;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;

public class GpsSettingViewModel extends ViewModel {
    public SceneGpsInfo gpsInfo;
    public String placeName;

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public SceneGpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(SceneGpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public String getPlaceName() {
        return placeName;
    }
}
