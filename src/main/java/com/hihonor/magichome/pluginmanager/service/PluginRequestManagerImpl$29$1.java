package com.hihonor.magichome.pluginmanager.service;

import com.alibaba.fastjson.JSON;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

import java.util.HashMap;

/**
 * Device-info query result for the device test. On success, five device fields are sent as one
 * JSON string under "deviceInfo" with result 5439.
 */
class PluginRequestManagerImpl$29$1 implements RspListener<DeviceInfo> {
    public final PluginRequestManagerImpl$29 this$1;

    public PluginRequestManagerImpl$29$1(PluginRequestManagerImpl$29 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onSuccess(DeviceInfo deviceInfo) {
        // These keys become the JSON field names in the reply, so renaming one changes what the
        // requester receives.
        HashMap hashMap = new HashMap<>();
        hashMap.put("mDeviceVersion", deviceInfo.getDeviceVersion());
        hashMap.put("mDeviceBtMac", deviceInfo.getDeviceBtMac());
        hashMap.put("mDeviceSoftVersion", deviceInfo.getDeviceSoftVersion());
        hashMap.put("mDeviceSn", deviceInfo.getDeviceSn());
        hashMap.put("mDeviceModel", deviceInfo.getDeviceModel());
        this.this$1.result.putString("deviceInfo", JSON.toJSONString(hashMap));
        PluginRequestManagerImpl.callNotifyListener(this.this$1.this$0, this.this$1.pluginId, 5439, this.this$1.result);
    }
}
