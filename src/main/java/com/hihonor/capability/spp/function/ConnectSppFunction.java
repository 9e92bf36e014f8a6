/*
 * Service-side handler for "connectSpp". It reads mac, isActive and isLongConnection from the
 * request and passes them to the BluetoothSppManager singleton.
 */
package com.hihonor.capability.spp.function;

import android.os.Bundle;

import com.hihonor.capability.spp.sppimpl.BluetoothSppManager;

/**
 * 功能名称：开启Spp
 *
 */
public class ConnectSppFunction extends BaseSppFunction {
    public static final String FUNCTION_NAME = "connectSpp";

    @Override
    public Bundle call(Bundle params) {
        // A null request gets code 1003. Any other request gets 0 whatever the connect call does.
        if (params == null) {
            return createResponse(1003);
        }
        BluetoothSppManager.getInstance().connectSpp(params.getString(SppConstant.KEY_MAC),
                params.getBoolean(SppConstant.KEY_IS_ACTIVE),
                params.getBoolean(SppConstant.KEY_IS_LONG_CONNECTION));

        return createResponse(0);
    }

}
