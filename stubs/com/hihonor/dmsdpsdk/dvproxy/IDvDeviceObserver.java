// Stand-in for the DvKit SDK's IDvDeviceObserver: device and capability state changes reported by
// the kit.
package com.hihonor.dmsdpsdk.dvproxy;

import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.common.DvService;

import java.util.Map;

public interface IDvDeviceObserver {
    void onDeviceChange(DMSDPDevice device, int state, Map<String, Object> extras);

    void onDeviceServiceChange(DvService service, int state, Map<String, Object> extras);
}
