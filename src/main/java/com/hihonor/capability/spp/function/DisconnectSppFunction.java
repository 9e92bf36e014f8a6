/*
 * Service-side handler for "disconnectSpp". It picks one of two BluetoothSppManager disconnect
 * methods based on the optional "type" key.
 */
package com.hihonor.capability.spp.function;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.capability.spp.sppimpl.BluetoothSppManager;

/**
 * 功能名称：断开Spp
 *
 */
public class DisconnectSppFunction extends BaseSppFunction {
    public static final String FUNCTION_NAME = "disconnectSpp";

    @Override
    public Bundle call(Bundle params) {
        if (params == null) {
            return createResponse(1003);
        }
        // TextUtils.equals treats a missing (null) type as unequal, so requests from the
        // deprecated client disConnectSpp take the else branch.
        if (TextUtils.equals(params.getString("type"), "destroyNew")) {
            BluetoothSppManager.getInstance().disConnectSppNew(params.getString(SppConstant.KEY_MAC));
        } else {
            BluetoothSppManager.getInstance().disconnectSpp(params.getString(SppConstant.KEY_MAC));
        }

        return createResponse(0);
    }
}
