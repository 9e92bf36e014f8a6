/*
 * Service-side handler for "sendData". It passes the mac and byte array from the request to
 * BluetoothSppManager.sendData.
 */
package com.hihonor.capability.spp.function;

import android.os.Bundle;

import com.hihonor.capability.spp.sppimpl.BluetoothSppManager;

/**
 * 功能名称：发送数据
 *
 */
public class SendDataFunction extends BaseSppFunction {
    public static final String FUNCTION_NAME = "sendData";

    @Override
    public Bundle call(Bundle params) {
        // A null request gets 1003. Otherwise the reply is 0, and the send result is not checked.
        if (params == null) {
            return createResponse(1003);
        }
        String mac = params.getString(SppConstant.KEY_MAC);
        byte[] data = params.getByteArray(SppConstant.KEY_DATA);
        BluetoothSppManager.getInstance().sendData(mac, data);

        return createResponse(0);
    }
}
