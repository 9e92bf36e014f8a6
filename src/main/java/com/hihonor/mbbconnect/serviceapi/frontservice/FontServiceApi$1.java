/*
 * Turns a raw device-language reply into a DeviceLanguage object and passes it straight to the
 * caller's listener, with no success check on the parsed result.
 */
package com.hihonor.mbbconnect.serviceapi.frontservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.fontservice.DeviceLanguage;
import com.hihonor.mbbconnect.mbblayer.frontservice.FontServiceMbbLayer;

/**
 * 获取设备语言的结果回调
 */
public class FontServiceApi$1 extends ResultListenerAdapter {
    /**
     * This must be set before a reply arrives, because onSuccess calls it without a null check.
     */
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        DeviceLanguage result = FontServiceMbbLayer.parseDeviceLanguage(data);
        listener.onSuccess(result);
    }

    protected FontServiceApi$1() {
        super(null);
    }
}
