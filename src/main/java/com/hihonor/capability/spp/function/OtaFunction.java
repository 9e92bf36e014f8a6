/*
 * Handles "otaState" by passing the close-SPP flag and the mac to BluetoothSppManager. It never
 * calls the callback, so nothing is sent back.
 */
package com.hihonor.capability.spp.function;

import android.os.Bundle;

import com.hihonor.capability.Callback;
import com.hihonor.capability.spp.sppimpl.BluetoothSppManager;

public class OtaFunction extends BaseSppFunction {
    public static final String FUNCTION_NAME = "otaState";

    @Override
    public void call(Bundle params, Callback callback) {
        BluetoothSppManager.getInstance().setCloseSppWhenProfileClosed(params.getBoolean(SppConstant.KEY_CLOSE_SPP),params.getString(SppConstant.KEY_MAC));
    }
}
