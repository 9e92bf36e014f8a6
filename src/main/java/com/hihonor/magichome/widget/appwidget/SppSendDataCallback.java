/*
 * Forwards outgoing protocol bytes to WidgetBluetoothSppManager.sendData on a shared worker thread
 * pool.
 */
package com.hihonor.magichome.widget.appwidget;

import com.hihonor.capability.kit.ThreadPoolHelper;
import com.hihonor.mbbconnect.link.SendDataCallback;

public class SppSendDataCallback implements SendDataCallback {

    public WidgetBluetoothSppManager manager;

    @Override
    public boolean sendCommonData(String mac, byte[] data) {
        // Returns true at once, before the send runs, so the caller never sees sendData's result.
        ThreadPoolHelper.getInstance().getCommonThreadPool().execute(() -> {
            this.manager.sendData(mac, data);
        });
        return true;
    }
}
