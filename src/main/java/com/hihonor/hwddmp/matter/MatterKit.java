/*
 * Contract for a kit's entry class; MatterHelper calls init, then getDeviceController, by
 * reflection.
 */
package com.hihonor.hwddmp.matter;

import android.content.Context;

import com.hihonor.hwddmp.matter.api.MatterDeviceController;
import com.hihonor.hwddmp.matter.model.ControllerInitParams;

public interface MatterKit {
    void init(Context context, ControllerInitParams controllerInitParams);

    MatterDeviceController getDeviceController();
}
