package com.hihonor.magichome.pluginmanager.service;

import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

/**
 * Battery query result for the device test. Replies are addressed to pluginId.
 */
class PluginRequestManagerImpl$28$1 implements RspListener<BatteryPercent> {
    public final PluginRequestManagerImpl$28 this$1;

    public PluginRequestManagerImpl$28$1(PluginRequestManagerImpl$28 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onSuccess(BatteryPercent batteryPercent) {
        // Percentages are stored under "deviceBattery" as an int array, with result 5437.
        this.this$1.result.putIntArray("deviceBattery", batteryPercent.getPercents());
        PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.pluginId, 5437, this.this$1.result);
    }

    @Override
    public void onFailed(int i) {
        // Every failure code maps to 5438, and the code itself is dropped.
        PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.pluginId, 5438, this.this$1.result);
    }
}
