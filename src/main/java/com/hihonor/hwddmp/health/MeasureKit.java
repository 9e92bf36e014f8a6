/*
 * Defines the method names and signatures that MeasureHelper calls by reflection on a loaded kit;
 * here each method returns null or false, and init never calls back.
 */
package com.hihonor.hwddmp.health;

import android.content.Context;

import com.hihonor.hwddmp.health.api.HealthDeviceController;
import com.hihonor.hwddmp.health.callback.InitCallback;

public class MeasureKit {
    public String getDevModel(String deviceName) {
        return null;
    }

    public HealthDeviceController getHealthDeviceController(String devModel) {
        return null;
    }

    public void init(Context context, InitCallback initCallback) {}

    public boolean isInitialized() {
        return false;
    }
}
