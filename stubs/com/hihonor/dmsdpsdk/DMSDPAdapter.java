// Stand-in for the DMSDP SDK's DMSDPAdapter, the client of the distributed-device engine. No engine
// runs here: the adapter keeps the registered listeners, the connected devices and the started
// services, answers 0 (success) to valid calls and -1 to calls on unknown devices or services.
package com.hihonor.dmsdpsdk;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DMSDPAdapter {
    private static final int OK = 0;
    private static final int FAIL = -1;
    private static final String VERSION = "11.1.0.700";

    /**
     * Registered listeners are only stored: no method here calls onDeviceChange or
     * onDeviceServiceChange, so connecting a device or starting or stopping a service brings no
     * callback, whereas the engine reports those state changes through the registered listener.
     */
    private final Map<Integer, DMSDPListener> listeners = new ConcurrentHashMap<>();
    private final Set<String> connectedDevices = ConcurrentHashMap.newKeySet();
    private final Set<String> runningServices = ConcurrentHashMap.newKeySet();

    public int registerDMSDPListener(int channelType, DMSDPListener listener) {
        if (listener == null) {
            return FAIL;
        }
        listeners.put(channelType, listener);
        return OK;
    }

    public int unRegisterDMSDPListener(int channelType, DMSDPListener listener) {
        return listeners.remove(channelType, listener) ? OK : FAIL;
    }

    public int connectDevice(int channelType, int connectType, DMSDPDevice device, Map<String, Object> extras) {
        if (device == null || device.getDeviceId() == null) {
            return FAIL;
        }
        connectedDevices.add(device.getDeviceId());
        return OK;
    }

    public int disconnectDevice(int channelType, int disconnectType, DMSDPDevice device) {
        return device != null && connectedDevices.remove(device.getDeviceId()) ? OK : FAIL;
    }

    public int requestDeviceService(int channelType, DMSDPDevice device, int serviceTypes) {
        return device != null && connectedDevices.contains(device.getDeviceId()) ? OK : FAIL;
    }

    public int startDeviceService(int channelType, DMSDPDeviceService service, int type, Map<String, Object> extras) {
        if (service == null || !connectedDevices.contains(service.getDeviceId())) {
            return FAIL;
        }
        runningServices.add(service.getDeviceId() + "#" + service.getServiceId());
        return OK;
    }

    public int stopDeviceService(int channelType, DMSDPDeviceService service, int type) {
        return service != null && runningServices.remove(service.getDeviceId() + "#" + service.getServiceId())
                ? OK : FAIL;
    }

    public int updateDeviceService(int channelType, DMSDPDeviceService service, int dataType,
            Map<String, Object> args) {
        return service != null && runningServices.contains(service.getDeviceId() + "#" + service.getServiceId())
                ? OK : FAIL;
    }

    public int sendData(int channelType, DMSDPDevice device, int dataType, byte[] data) {
        return device != null && data != null && connectedDevices.contains(device.getDeviceId()) ? OK : FAIL;
    }

    public int sendControlMessage(String message, Map<String, Object> params, DMSDPListener callback) {
        return message == null ? FAIL : OK;
    }

    /**
     * The engine's capabilities, as the JSON text the engine reports: none without an engine.
     */
    public String getEngineCapability() {
        return "{}";
    }

    public String getVersion() {
        return VERSION;
    }
}
