/*
 * Device discovery listener that passes each found device to the home dialog processor and reports
 * the discovery service's bind result through a single-value emitter. Null results are ignored and
 * earphones go to the BLE dialog path. Every other device first has its icon preloaded and then
 * gets the device dialog.
 */
package com.hihonor.magichome.home.processor;

import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.SingleEmitter;

class HomeDialogProcessor$1 implements IDeviceDiscoverStatusListenerOutside {
    public final SingleEmitter val$emitter;
    public final HomeDialogProcessor this$0;

    @Override
    public String getKey() {
        return String.valueOf(0);
    }

    public HomeDialogProcessor$1(final HomeDialogProcessor this$0, final SingleEmitter val$emitter) {
        this.this$0 = this$0;
        this.val$emitter = val$emitter;
    }

    @Override
    public void onDeviceFound(final DeviceDiscoverInfo info) {
        LogUtil.logInfo("deviceDialog_HomeDialogProcessor", "<deviceDiscovery> MLink onDeviceFound  Coap+AP======, deviceInfo:");
        if (info == null) {
            return;
        }
        if (info instanceof EarPhone) {
            HomeDialogProcessor.showBleDialogOnUi(this.this$0, info);
            return;
        }
        HomeDialogProcessor.preloadDeviceIconOnUi(this.this$0, info.getDeviceInfoForLink());
        HomeDialogProcessor.showDeviceDialogOnUi(this.this$0, info);
    }

    @Override
    public void onServiceBinded(final boolean bindStatus) {
        final StringBuilder sb = new StringBuilder();
        sb.append("<deviceDiscovery> MLink onServiceBinded bindStatus:");
        sb.append(bindStatus);
        LogUtil.logInfo("deviceDialog_HomeDialogProcessor", sb.toString());
        // Completes the Single with the bind status; a Single emitter delivers only its first
        // value, so later bind callbacks reach no subscriber.
        this.val$emitter.onSuccess(bindStatus);
    }
}
