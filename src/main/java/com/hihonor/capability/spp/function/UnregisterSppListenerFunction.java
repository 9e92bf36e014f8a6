/*
 * Handles "unregisterSppListener" by passing tag and mac to BluetoothSppManager. It never replies
 * through the callback.
 */
package com.hihonor.capability.spp.function;

import android.os.Bundle;

import com.hihonor.capability.Callback;
import com.hihonor.capability.spp.sppimpl.BluetoothSppManager;

/**
 * 功能名称：反注册Spp监听
 *
 */
public class UnregisterSppListenerFunction extends BaseSppFunction {
    public static final String FUNCTION_NAME = "unregisterSppListener";

    @Override
    public void call(Bundle params, Callback callback) {
        String tag = params.getString(SppConstant.KEY_TAG);
        String mac = params.getString(SppConstant.KEY_MAC);
        // The mac is null when the request came from the client's tag-only unregisterSppListener.
        BluetoothSppManager.getInstance().unregisterSppListener(tag, mac);
    }
}
