// Stand-in for the DMSDP SDK's listener: device and device-service state changes from the engine.
package com.hihonor.dmsdpsdk;

import java.util.Map;

public interface DMSDPListener {
    void onDeviceChange(DMSDPDevice device, int state, Map<String, Object> extras);

    void onDeviceServiceChange(DMSDPDeviceService service, int state, Map<String, Object> extras);
}
