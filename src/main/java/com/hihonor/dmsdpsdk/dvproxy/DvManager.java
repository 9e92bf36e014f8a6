/*
 * Tracks virtual devices on top of a DMSDPAdapter: which devices the engine reports, which of
 * their services exist and run, and which capability bit flags each device id has asked for.
 * Callers first call onConnect to take the adapter and register deviceListener, then
 * registerObserver to install the single observer, then enableVirtualService or
 * disableVirtualService. Engine callbacks reach deviceListener, which updates the maps under the
 * shared static lock, starts requested services on its own and then passes events to the observer
 * outside the lock. The capabilityRequests map drives the whole flow, because services are started
 * only for device ids that have an entry there. onDisconnect disconnects every known device and
 * clears all state.
 */
package com.hihonor.dmsdpsdk.dvproxy;

import android.content.Context;

import com.hihonor.dmsdpsdk.DMSDPAdapter;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.DMSDPDeviceService;
import com.hihonor.dmsdpsdk.DMSDPListener;
import com.hihonor.dmsdpsdk.DMSDPVersionNegotiation;
import com.hihonor.dmsdpsdk.HwLog;
import com.hihonor.dmsdpsdk.common.Capability;
import com.hihonor.dmsdpsdk.common.DvService;
import com.hihonor.dmsdpsdk.common.ObserverEventType;
import com.hihonor.dmsdpsdk.common.ProxyRetMgr;
import com.hihonor.dmsdpsdk.common.TypeConverter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance is shared through InstanceHolder, and every public map and flag is read and written
 * by both the engine callbacks and caller threads.
 */
public class DvManager extends VirtualManager {
    private static final String TAG = "Dvkit-DeviceManager";

    /**
     * A single static monitor that guards the maps, the adapter reference and the observer.
     * Observer callbacks are invoked only after it is released.
     */
    public static final Object lock = new Object();
    /**
     * Devices reported by the engine, keyed by device id. An entry is added on device state 101
     * and removed on 102, and on 106 outside HiCar mode. Whether an id is present here decides
     * between connecting and requesting in enableVirtualService.
     */
    public Map<String, DMSDPDevice> devices = new ConcurrentHashMap<>(0);
    /**
     * Running services, keyed "deviceId#serviceId". An entry is added on service state 204 and
     * removed on 205, 206 and 223. The whole map is cleared when a requesting device drops, and
     * disableVirtualService walks it to find services to stop.
     */
    public Map<String, DMSDPDeviceService> runningServices = new ConcurrentHashMap<>(0);
    /**
     * Every service reported with state 201, under the same key format as runningServices. The
     * first object stored for a key is kept, and entries are removed only by onDisconnect.
     */
    public Map<String, DMSDPDeviceService> allServices = new ConcurrentHashMap<>(0);
    /**
     * Per device id, the OR of requested capability flags. For example, CAMERA plus MIC is stored
     * as 1 | 2 = 3. An entry disappears when removeCapabilities brings it to 0 or when connecting
     * fails.
     */
    public Map<String, Integer> capabilityRequests = new ConcurrentHashMap<>(0);
    /**
     * Set once by registerObserver and cleared by onDisconnect. While it is null, both engine
     * callbacks drop their events.
     */
    public IDvDeviceObserver deviceObserver = null;
    /**
     * Null before onConnect and after onDisconnect. Most methods then return an ADAPTER_NOT_READY
     * code instead of calling the engine.
     */
    public DMSDPAdapter dmsdpAdapter;
    public Context context;
    // 4 in normal mode, 1 in HiCar mode
    public int channelType = 4;
    /**
     * Device id from the last enableVirtualService call in HiCar mode. State 101 uses it to move
     * that request over to the id the engine actually reports.
     */
    public String hiCarDeviceId = "";
    public boolean hiCarEnabled = false;
    /**
     * Registered with the adapter on channelType. Each callback validates input, updates the maps
     * under lock and then forwards the event unless a case returns early.
     */
    public DMSDPListener deviceListener = new DMSDPListener() {
        @Override
        public void onDeviceChange(DMSDPDevice dmsdpDevice, int deviceType, Map<String, Object> extras) {
            if (dmsdpDevice == null) {
                HwLog.error(TAG, "onDeviceChange device is null");
                return;
            }

            HwLog.info(TAG, "onDeviceChange device change state is " + deviceType);
            String deviceKey = dmsdpDevice.getDeviceId();

            // With no observer registered, the event is dropped completely: no bookkeeping happens
            // and nothing is forwarded.
            synchronized (lock) {
                if (deviceObserver == null) {
                    HwLog.error(TAG, "onDeviceChange mDeviceSubscribeCallback is null,please register again");
                    return;
                }

                // device state codes reported by the DMSDP engine
                switch (deviceType) {
                    // The device is stored first and its requested flags are then asked for. If
                    // the id has no request entry and HiCar is on, the entry under hiCarDeviceId
                    // is moved to this id; for example, 3 stored under "A" becomes 3 under "B"
                    // before the request is made. If HiCar is off, the device stays stored but
                    // nothing is requested or forwarded.
                    case 101:
                        devices.put(deviceKey, dmsdpDevice);
                        if (!capabilityRequests.containsKey(deviceKey)) {
                            if (!hiCarEnabled) {
                                HwLog.error(TAG, "This device not enable!");
                                // Returning inside the lock also skips forwardDeviceEvent, so the
                                // observer never hears of an unrequested device outside HiCar
                                // mode.
                                return;
                            }
                            HwLog.info(TAG, "this device need to refresh id and serviceType");
                            int requestedService = capabilityRequests.get(hiCarDeviceId);
                            capabilityRequests.remove(hiCarDeviceId);
                            capabilityRequests.put(deviceKey, requestedService);
                        }
                        dmsdpAdapter.requestDeviceService(channelType, dmsdpDevice,
                                capabilityRequests.get(deviceKey));
                        break;
                    case 102:
                        // runningServices is cleared as a whole rather than per device, whenever
                        // this device had a request or no device has one. The device's request
                        // entry and its record are then dropped.
                        if (capabilityRequests.containsKey(deviceKey) || capabilityRequests.isEmpty()) {
                            HwLog.debug(TAG, "this device disconnect, need to clear service map");
                            runningServices.clear();
                        }
                        capabilityRequests.remove(deviceKey);
                        devices.remove(deviceKey);
                        break;
                    case 103:
                        // Same clearing as state 102, but the device stays in devices, so a later
                        // enableVirtualService requests services instead of reconnecting.
                        if (capabilityRequests.containsKey(deviceKey) || capabilityRequests.isEmpty()) {
                            HwLog.debug(TAG, "this device connect failed, need to clear service map");
                            runningServices.clear();
                        }
                        capabilityRequests.remove(deviceKey);
                        break;
                    case 106:
                        // In HiCar mode this state leaves every map untouched, but the event is
                        // still forwarded after the switch.
                        if (hiCarEnabled) {
                            HwLog.error(TAG, "ICCE not need clear map");
                            break;
                        }
                        if (capabilityRequests.containsKey(deviceKey) || capabilityRequests.isEmpty()) {
                            HwLog.debug(TAG, "this device disconnect, need to clear service map");
                            runningServices.clear();
                        }
                        capabilityRequests.remove(deviceKey);
                        devices.remove(deviceKey);
                        break;
                    default:
                        HwLog.error(TAG, "state is not match the state is " + deviceType);
                        break;
                }
            }
            // Runs after the lock is released, so a slow observer does not hold up other threads
            // waiting on lock.
            forwardDeviceEvent(dmsdpDevice, deviceType, extras);
        }

        @Override
        public void onDeviceServiceChange(DMSDPDeviceService dmsdpDeviceService, int serviceType, Map<String, Object> extras) {
            if (dmsdpDeviceService == null) {
                HwLog.error(TAG, "deviceService device is null");
                return;
            }

            // Conversion happens before the observer check, so it is done even for events that are
            // later dropped.
            DvService dvkitService = convertToDvService(dmsdpDeviceService);

            synchronized (lock) {
                if (deviceObserver == null) {
                    HwLog.error(TAG, "onDeviceServiceChange mDeviceSubscribeCallback is null,please register again");
                    return;
                }
                HwLog.error(TAG, String.format(Locale.ENGLISH, "onDeviceServiceChange service type is %d state is %d",
                        dmsdpDeviceService.getServiceType(), serviceType));
                // The same "deviceId#serviceId" key used by runningServices, allServices and
                // convertToDMSDPDeviceService.
                String serviceKey = dmsdpDeviceService.getDeviceId() + "#" + dmsdpDeviceService.getServiceId();

                // service state codes reported by the DMSDP engine
                switch (serviceType) {
                    case 201:
                        // Only the first object reported for a key is kept, so later 201 events do
                        // not replace what updateVirtualDeviceService will use.
                        if (!allServices.containsKey(serviceKey)) {
                            allServices.put(serviceKey, dmsdpDeviceService);
                            HwLog.info(TAG, "allDMSDPServices put key");
                        }
                        if (runningServices.containsKey(serviceKey)) {
                            HwLog.error(TAG, "service already enable");
                            break;
                        }
                        try {
                            // startDeviceService applies all the request filters itself. Its
                            // return code is ignored here, and only a SecurityException is caught
                            // so the event can still be forwarded.
                            startDeviceService(dmsdpDeviceService);
                        } catch (SecurityException e) {
                            HwLog.error(TAG, "enableDeviceService err:" + e.getLocalizedMessage());
                        }
                        break;
                    case 202:
                    case 203:
                        break;
                    case 204:
                        // A service is counted as running only once the engine reports this state.
                        // Stopping in disableVirtualService depends on that.
                        if (!runningServices.containsKey(serviceKey)) {
                            runningServices.put(serviceKey, dmsdpDeviceService);
                        }
                        break;
                    case 205:
                        runningServices.remove(serviceKey);
                        break;
                    case 206:
                        runningServices.remove(serviceKey);
                        break;
                    case 214:
                    case 215:
                        break;
                    case 217:
                        try {
                            // Asks the adapter to request just this service's type from its stored
                            // device.
                            enableSingleService(dmsdpDeviceService);
                        } catch (SecurityException e) {
                            HwLog.error(TAG, "enableSingleService err:" + e.getLocalizedMessage());
                        }
                        // this state is not forwarded to the observer
                        return;
                    case 223:
                        runningServices.remove(serviceKey);
                        break;
                    case 230:
                    case 231:
                    case 232:
                        break;
                    case 240:
                    case 241:
                        break;
                    // Unknown service states are neither recorded nor forwarded, while unknown
                    // device states are still forwarded.
                    default:
                        HwLog.error(TAG, "state is not match the state is " + serviceType);
                        return;
                }
            }
            // The observer receives the state after TypeConverter.convertServiceState, not the raw
            // engine code.
            forwardServiceEvent(dvkitService, serviceType, extras);
        }
    };

    /**
     * The listener is registered on the channelType current at this call, so setHiCarMode must
     * come before onConnect for the listener to use the HiCar channel. A null service leaves the
     * adapter unset.
     */
    public void onConnect(VirtualService service) {
        synchronized (lock) {
            HwLog.info(TAG, "virtualDeviceManager onConnect");
            if (service != null) {
                dmsdpAdapter = service.getDMSDPAdapter();
                context = service.getContext();
                dmsdpAdapter.registerDMSDPListener(channelType, deviceListener);
            } else {
                HwLog.error(TAG, "VirtualCameraManager VirtualService is null");
            }
        }
    }

    @Override
    public void onDisconnect() {
        synchronized (lock) {
            HwLog.info(TAG, "dvkit source onDisconnect");
            if (dmsdpAdapter != null) {
                dmsdpAdapter.unRegisterDMSDPListener(channelType, deviceListener);
                // Every stored device is disconnected before the adapter reference is dropped,
                // because afterwards there would be no handle to reach the engine.
                for (Map.Entry<String, DMSDPDevice> entry : devices.entrySet()) {
                    DMSDPDevice device = entry.getValue();
                    if (device == null) {
                        continue;
                    }
                    // Disconnect type is 4 in HiCar mode, otherwise 14 when property 1034 is set
                    // and 2 when it is not. It is the same choice enableVirtualService makes for
                    // connecting, minus its device type 12 case.
                    int disType = hiCarEnabled
                            ? 4
                            : ((device.getProperty(1034) == null)
                            ? 2
                            : 14);
                    dmsdpAdapter.disconnectDevice(channelType, disType, device);
                }
                // Once this is null, later calls return ADAPTER_NOT_READY until onConnect runs
                // again.
                dmsdpAdapter = null;
            }

            if (deviceObserver != null) {
                deviceObserver = null;
            }

            // Everything is cleared, so requests from one session never carry into the next.
            // Clearing the observer also lets registerObserver succeed again.
            devices.clear();
            runningServices.clear();
            allServices.clear();
            capabilityRequests.clear();
            context = null;
        }
    }

    /**
     * Returns null when there is no adapter. When the engine version check against the literal
     * fails, it throws UnsupportedOperationException instead of returning an error code.
     */
    public String getEngineCapability() {
        synchronized (lock) {
            HwLog.debug(TAG, "start getEngineCapability");
            if (dmsdpAdapter == null) {
                HwLog.error(TAG, "mDMSDPAdapter is null");
                return null;
            }

            if (!DMSDPVersionNegotiation.isVersionSupported("11.1.0.674",
                    dmsdpAdapter.getVersion())) {
                HwLog.error(TAG, "the apk not supports this interface getEngineCapability");
                throw new UnsupportedOperationException("getEngineCapability not implement");
            }
            return dmsdpAdapter.getEngineCapability();
        }
    }

    /**
     * Only flips the flag and the channel number, without taking the lock or re-registering the
     * listener. Later adapter calls use the new channel.
     */
    public void setHiCarMode(boolean enable) {
        HwLog.info(TAG, "hiCar:" + enable);
        hiCarEnabled = enable;
        if (hiCarEnabled) {
            channelType = 1;
        } else {
            channelType = 4;
        }
    }

    /**
     * The event set must contain VIRTUALDEVICE. A second registration is refused with
     * ALREADY_REGISTERED until onDisconnect clears the observer. Returns 0 on success.
     */
    public int registerObserver(EnumSet<ObserverEventType> events,
                                final IDvDeviceObserver observer) {
        synchronized (lock) {
            HwLog.debug(TAG, "start subscribe");
            if (observer == null || events == null
                    || !events.contains(ObserverEventType.VIRTUALDEVICE)) {
                HwLog.error(TAG, "parameter is invalid");
                return ProxyRetMgr.DmsdpInitCode.INVALID_PARAMETER;
            }

            if (deviceObserver != null) {
                HwLog.error(TAG, "device observer already registered");
                return ProxyRetMgr.DmsdpInitCode.ALREADY_REGISTERED;
            }

            deviceObserver = observer;
            return 0;
        }
    }

    /**
     * Maps a single engine service type to a Capability. The values 256, 512 and 1024 all give
     * VIRTUALMODEM. A combined value such as 3, or any unlisted value, gives null.
     */
    public final Capability toCapability(int serviceType) {
        Capability cap = null;
        switch (serviceType) {
            case 1:
                cap = Capability.CAMERA;
                break;
            case 2:
                cap = Capability.MIC;
                break;
            case 4:
                cap = Capability.SPEAKER;
                break;
            case 8:
                cap = Capability.DISPLAY;
                break;
            case 4096:
                cap = Capability.VIBRATE;
                break;
            case 2048:
                cap = Capability.SENSOR;
                break;
            case 8192:
                cap = Capability.NOTIFICATION;
                break;
            case 256:
                cap = Capability.VIRTUALMODEM;
                break;
            case 512:
                cap = Capability.VIRTUALMODEM;
                break;
            case 1024:
                cap = Capability.VIRTUALMODEM;
                break;
            default:
                break;
        }
        return cap;
    }

    /**
     * Builds the bitmask that capabilityRequests stores. VIRTUALMODEM adds 256 | 512 | 1024 =
     * 1792, and CAMERA plus DISPLAY gives 1 | 8 = 9. The set must be non-null, which the public
     * callers check.
     */
    public final int capabilityToFlags(EnumSet<Capability> capability) {
        int flags = 0;
        if (capability.contains(Capability.CAMERA)) {
            flags |= 1;
        }
        if (capability.contains(Capability.MIC)) {
            flags |= 2;
        }
        if (capability.contains(Capability.SPEAKER)) {
            flags |= 4;
        }
        if (capability.contains(Capability.DISPLAY)) {
            flags |= 8;
        }
        if (capability.contains(Capability.SENSOR)) {
            flags |= 2048;
        }
        if (capability.contains(Capability.VIBRATE)) {
            flags |= 4096;
        }
        if (capability.contains(Capability.NOTIFICATION)) {
            flags |= 8192;
        }
        if (capability.contains(Capability.VIRTUALMODEM)) {
            flags |= 256;
            flags |= 512;
            flags |= 1024;
        }
        if (capability.contains(Capability.AIRMOUSE)) {
            flags |= 524288;
        }
        return flags;
    }

    /**
     * Clears the given capability bits from a device's request. For example, 11 (CAMERA, MIC,
     * DISPLAY) minus MIC gives 11 & ~2 = 9. A result of 0 removes the entry, after which
     * startDeviceService and disableVirtualService refuse the device. It takes no lock, so callers
     * hold it.
     */
    public final void removeCapabilities(String key, EnumSet<Capability> services) {
        if (capabilityRequests.containsKey(key)) {
            int updatedCapability =
                    capabilityRequests.get(key) & (~capabilityToFlags(services));
            capabilityRequests.remove(key);
            if (updatedCapability != 0) {
                capabilityRequests.put(key, updatedCapability);
            }
        }
    }

    /**
     * Tells whether one running service's type is covered by the set. When VIRTUALMODEM is present
     * and nothing earlier matched, the answer depends only on the type being 512 or 256.
     */
    public final boolean matchesCapability(EnumSet<Capability> services, int dmsdpServiceType) {
        if (services.contains(Capability.MIC) && dmsdpServiceType == 2) {
            return true;
        }
        if (services.contains(Capability.SPEAKER) && dmsdpServiceType == 4) {
            return true;
        }
        if (services.contains(Capability.CAMERA) && dmsdpServiceType == 1) {
            return true;
        }
        if (services.contains(Capability.DISPLAY) && dmsdpServiceType == 8) {
            return true;
        }
        if (services.contains(Capability.VIBRATE) && dmsdpServiceType == 4096) {
            return true;
        }
        if (services.contains(Capability.SENSOR) && dmsdpServiceType == 2048) {
            return true;
        }
        if (services.contains(Capability.NOTIFICATION) && dmsdpServiceType == 8192) {
            return true;
        }
        if (services.contains(Capability.AIRMOUSE) && dmsdpServiceType == 524288) {
            return true;
        }
        if (services.contains(Capability.VIRTUALMODEM)) {
            return dmsdpServiceType == 512
                    || dmsdpServiceType == 256;
        }
        return false;
    }

    /**
     * Reads property 6002 from the service as a list of profile descriptions. It returns true, so
     * that startDeviceService rejects the service, only when that list holds the description of
     * the service's capability. A missing property, a non-list value or an unmapped service type
     * gives false.
     */
    public final boolean isServiceOnlyRequested(DMSDPDeviceService service) {
        Object varOnlyRequest = service.getProperty(6002);
        if (varOnlyRequest == null) {
            return false;
        }
        Capability capability = toCapability(service.getServiceType());
        if (capability == null) {
            HwLog.error(TAG, "invalid capability, no only request service");
            return false;
        }
        if (varOnlyRequest instanceof ArrayList<?>) {
            ArrayList<String> onlyRequest = (ArrayList<String>) service.getProperty(6002);
            if (onlyRequest.contains(capability.getProfileDesc())) {
                HwLog.debug(TAG, "service " + capability + " not start");
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Copies caller arguments into device properties. Property 6002 is always written, as an empty
     * list when ONLY_REQUEST is absent or args is null, so a previous value does not survive.
     */
    public final void assembleDeviceInfo(Map<String, Object> args, DMSDPDevice dmsdpDevice) {
        if (args != null) {
            List<String> cameraIds = new ArrayList<>();
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                // Any key containing "CAMERA_" is added, so the value of "CAMERA_SWITCH" also goes
                // into the 6001 id list. "PHYSICAL_CAMERA" does not match.
                if (!entry.getKey().contains("CAMERA_")) {
                    continue;
                }

                cameraIds.add(entry.getValue().toString());
            }
            dmsdpDevice.addProperty(6001, cameraIds);
            if (args.get("ONLY_REQUEST") != null) {
                dmsdpDevice.addProperty(6002, args.get("ONLY_REQUEST"));
            } else {
                dmsdpDevice.addProperty(6002, new ArrayList<String>());
            }
            if (args.get("CAMERA_SWITCH") != null) {
                dmsdpDevice.addProperty(5033,
                        args.get("CAMERA_SWITCH"));
            }
            if (args.get("PHYSICAL_CAMERA") != null) {
                dmsdpDevice.addProperty(2204, args.get("PHYSICAL_CAMERA"));
            }
            if (args.get("IS_MULTI_STREAM") != null) {
                HwLog.debug(TAG, "KEY_IS_MULTI_STREAM value="
                        + args.get("IS_MULTI_STREAM"));
                dmsdpDevice.addProperty(1052, args.get("IS_MULTI_STREAM"));
            }
        } else {
            HwLog.debug(TAG, "assembleDeviceInfo info == null");
            dmsdpDevice.addProperty(6002, new ArrayList<String>());
        }
    }

    /**
     * The DvService receives the converted service type and also keeps the raw engine type and the
     * service data.
     */
    public final DvService convertToDvService(DMSDPDeviceService dmsdpService) {
        DvService dvkitService = new DvService(
                dmsdpService.getDeviceId(), dmsdpService.getServiceId(),
                TypeConverter.convertServiceType(dmsdpService.getServiceType()),
                dmsdpService.getDeviceName());
        dvkitService.setDmsdpServiceType(dmsdpService.getServiceType());
        dvkitService.setServiceData(dmsdpService.getServiceData());
        return dvkitService;
    }

    /**
     * Returns null for a service never reported with state 201, or after onDisconnect has cleared
     * allServices.
     */
    public final DMSDPDeviceService convertToDMSDPDeviceService(DvService dvkitService) {
        synchronized (lock) {
            String serviceKey = dvkitService.getDeviceId() + "#" + dvkitService.getServiceId();
            return allServices.get(serviceKey);
        }
    }

    /**
     * Gates on the adapter, a non-null service, a request entry for its device, the requested-flag
     * comparison and property 6002, returning a distinct code for each refusal before the adapter
     * is called.
     */
    public final int startDeviceService(DMSDPDeviceService dmsdpDeviceService) {
        synchronized (lock) {
            HwLog.info(TAG, "startDeviceService start");
            if (dmsdpAdapter == null) {
                HwLog.error(TAG, "mDMSDPAdapter is null");
                return ProxyRetMgr.EnableServiceCode.ADAPTER_NOT_READY;
            }

            if (dmsdpDeviceService == null) {
                HwLog.error(TAG, "service is null");
                return ProxyRetMgr.EnableServiceCode.SERVICE_REJECTED;
            }

            if (!capabilityRequests.containsKey(dmsdpDeviceService.getDeviceId())) {
                HwLog.error(TAG, "Refuse enable this device:" + dmsdpDeviceService.getDeviceName());
                return ProxyRetMgr.EnableServiceCode.DEVICE_REFUSED;
            }

            int serviceType = dmsdpDeviceService.getServiceType();
            int serviceTypes = capabilityRequests.get(dmsdpDeviceService.getDeviceId());
            if (serviceTypes < serviceType) {
                HwLog.error(TAG, "updated service is not requested, requested service is "
                        + serviceTypes);
                return ProxyRetMgr.EnableServiceCode.SERVICE_NOT_REQUESTED;
            }

            if (isServiceOnlyRequested(dmsdpDeviceService)) {
                return ProxyRetMgr.EnableServiceCode.SERVICE_REJECTED;
            }

            // For the camera, property 5033 being absent or "true" gives status 1, anything else
            // gives 2. Status 2 starts at once without checking camera ids.
            switch (serviceType) {
                case 1:
                    Object orientation = dmsdpDeviceService.getProperty(5033);
                    int cameraStatus = (orientation == null || Boolean.valueOf(orientation.toString()))
                            ? 1 : 2;
                    if (cameraStatus == 2) {
                        return dmsdpAdapter.startDeviceService(channelType, dmsdpDeviceService, cameraStatus, null);
                    }

                    Object cameraListObj = dmsdpDeviceService.getProperty(6001);
                    if (cameraListObj == null) {
                        HwLog.error(TAG, "no request camera id");
                        return ProxyRetMgr.EnableServiceCode.SERVICE_REJECTED;
                    }
                    if (!(cameraListObj instanceof ArrayList<?>)) {
                        HwLog.error(TAG, "input camera list is invalid");
                        return ProxyRetMgr.EnableServiceCode.SERVICE_REJECTED;
                    }

                    ArrayList<String> cameraList = (ArrayList<String>) cameraListObj;
                    // Status 1 needs the service id in the 6001 list; for example, with ["0","2"]
                    // a service id "1" is rejected.
                    if (!cameraList.contains(dmsdpDeviceService.getServiceId())) {
                        HwLog.debug(TAG, "current camera not in specified list");
                        return ProxyRetMgr.EnableServiceCode.SERVICE_REJECTED;
                    }

                    return dmsdpAdapter.startDeviceService(channelType, dmsdpDeviceService, cameraStatus,
                        null);
                default:
                    return dmsdpAdapter.startDeviceService(channelType, dmsdpDeviceService, 0, null);
            }
        }
    }

    /**
     * Unlike startDeviceService, this does not check capabilityRequests. It only needs the device
     * to be stored in devices, and it requests the single service type from it.
     */
    public final int enableSingleService(DMSDPDeviceService dmsdpDeviceService) {
        synchronized (lock) {
            if (dmsdpAdapter == null) {
                HwLog.error(TAG, "enableSingleService mDMSDPAdapter is null");
                return ProxyRetMgr.EnableServiceCode.ADAPTER_NOT_READY;
            }

            if (dmsdpDeviceService == null) {
                HwLog.error(TAG, "enableSingleService service is null");
                return ProxyRetMgr.EnableServiceCode.SERVICE_REJECTED;
            }

            DMSDPDevice dmsdpDevice = devices.get(dmsdpDeviceService.getDeviceId());
            if (dmsdpDevice == null) {
                HwLog.error(TAG, "enableSingleService device is null");
                return ProxyRetMgr.EnableServiceCode.DEVICE_REFUSED;
            }

            HwLog.info(TAG, "enableSingleService serviceType:" + dmsdpDeviceService.getServiceType());
            return dmsdpAdapter.requestDeviceService(channelType, dmsdpDevice, dmsdpDeviceService.getServiceType());
        }
    }

    /**
     * Checks the device before the adapter, so a null device reports INVALID_PARAMETER even when
     * there is no adapter.
     */
    public int sendData(DMSDPDevice dmsdpDevice, int type, byte[] data) {
        synchronized (lock) {
            if (dmsdpDevice == null) {
                HwLog.error(TAG, "dmsdpDevice is null");
                return  ProxyRetMgr.SendDataCode.INVALID_PARAMETER;
            }

            if (dmsdpAdapter == null) {
                HwLog.error(TAG, "mDMSDPAdapter is null");
                return  ProxyRetMgr.SendDataCode.ADAPTER_NOT_READY;
            }
            return dmsdpAdapter.sendData(channelType, dmsdpDevice, type, data);
        }
    }

    /**
     * The DvService is mapped back to the stored engine object through allServices. A service
     * never reported with state 201 gives INVALID_PARAMETER.
     */
    public int updateVirtualDeviceService(DvService dvkitService, int dataType,
                                          Map<String, Object> args) {
        synchronized (lock) {
            if (dvkitService == null) {
                HwLog.error(TAG, "updateVirtualDeviceService service is null");
                return  ProxyRetMgr.UpdateServiceCode.INVALID_PARAMETER;
            }

            if (dmsdpAdapter == null) {
                HwLog.error(TAG, "updateVirtualDeviceService mDMSDPAdapter is null");
                return  ProxyRetMgr.UpdateServiceCode.ADAPTER_NOT_READY;
            }

            HwLog.info(TAG, "updateVirtualDeviceService");
            DMSDPDeviceService dmsdpService = convertToDMSDPDeviceService(dvkitService);
            if (dmsdpService == null) {
                HwLog.error(TAG, "updateVirtualDeviceService convertToDMSDPDeviceService fail.");
                return  ProxyRetMgr.UpdateServiceCode.INVALID_PARAMETER;
            }

            return dmsdpAdapter.updateDeviceService(channelType, dmsdpService, dataType, args);
        }
    }

    /**
     * Checks run in this order: adapter, engine version, arguments, request entry. The flags are
     * removed from capabilityRequests before any service is stopped, so automatic restarts from
     * later 201 events are refused.
     */
    public int disableVirtualService(DMSDPDevice dmsdpDevice, EnumSet<Capability> service) {
        synchronized (lock) {
            if (dmsdpAdapter == null) {
                HwLog.error(TAG, "mDMSDPAdapter is null");
                return  ProxyRetMgr.DisableServiceCode.ADAPTER_NOT_READY;
            }

            if (!DMSDPVersionNegotiation.isVersionSupported("11.1.0.673",
                    dmsdpAdapter.getVersion())) {
                HwLog.error(TAG, "the apk not supports this interface disableVirtualService");
                return  ProxyRetMgr.DisableServiceCode.NOT_SUPPORTED;
            }

            if (dmsdpDevice == null || service == null) {
                HwLog.error(TAG, "device or capability is null");
                return  ProxyRetMgr.DisableServiceCode.INVALID_PARAMETER;
            }

            HwLog.info(TAG, String.format(Locale.ENGLISH, "disable service %s", service));
            String key = dmsdpDevice.getDeviceId();
            if (!capabilityRequests.containsKey(key)) {
                HwLog.error(TAG, "Refuse disable this device:" + dmsdpDevice.getDeviceName());
                return ProxyRetMgr.DisableServiceCode.DEVICE_REFUSED;
            }
            removeCapabilities(key, service);
            int ret = 0;
            // ret keeps only the last stop result, and stays 0 when no running service matches.
            for (Map.Entry<String, DMSDPDeviceService> entry :
                runningServices.entrySet()) {
                HwLog.info(TAG, String.format(Locale.ENGLISH, "allRunningServices %s ",
                    entry.getValue().getServiceType()));
                // The match is a plain prefix on "deviceId#serviceId", so a key from another
                // device whose id starts with this id also passes.
                if (!entry.getKey().startsWith(dmsdpDevice.getDeviceId())) {
                    continue;
                }

                DMSDPDeviceService dmsdpService = entry.getValue();
                if (!matchesCapability(service, dmsdpService.getServiceType())) {
                    continue;
                }

                if (dmsdpService.getServiceType() == 1) {
                    HwLog.info(TAG, String.format("disable service SERVICE_TYPE_CAMERA"));
                    Object obj = dmsdpService.getProperty(5033);
                    // Status 2 only when 5033 is present and not "true", mirroring the start logic
                    // in startDeviceService.
                    int cameraStatus = (obj != null && !Boolean.valueOf(obj.toString()))
                            ? 2 : 1;
                    ret = dmsdpAdapter.stopDeviceService(channelType, dmsdpService, cameraStatus);
                    continue;
                }

                HwLog.info(TAG, String.format("disable service %s", dmsdpService.getServiceId()));
                ret = dmsdpAdapter.stopDeviceService(channelType, dmsdpService, 0);
            }
            return ret;
        }
    }

    /**
     * Validates the device, capabilities, adapter and engine version, merges the new flags into
     * the stored request, writes args into device properties, then connects an unknown device or
     * requests services from a known one.
     */
    public int enableVirtualService(DMSDPDevice dmsdpDevice, EnumSet<Capability> desireCapabilities,
                                    Map<String, Object> args) {
        synchronized (lock) {
            if (dmsdpDevice == null) {
                HwLog.error(TAG, "dvkit enable dmsdpDevice is null");
                return ProxyRetMgr.EnableServiceCode.INVALID_PARAMETER;
            }

            if (desireCapabilities == null) {
                HwLog.error(TAG, "dvkit enable capability is null");
                return ProxyRetMgr.EnableServiceCode.INVALID_PARAMETER;
            }

            if (dmsdpAdapter == null) {
                HwLog.error(TAG, "dvkit mDMSDPAdapter is null");
                return ProxyRetMgr.EnableServiceCode.ADAPTER_NOT_READY;
            }

            if (!DMSDPVersionNegotiation.isVersionSupported("11.1.0.673",
                dmsdpAdapter.getVersion())) {
                HwLog.error(TAG, "the apk not supports this interface enableVirtualService");
                return ProxyRetMgr.EnableServiceCode.NOT_SUPPORTED;
            }

            HwLog.info(TAG, "enableVirtualService  is " + desireCapabilities);

            String deviceKey = dmsdpDevice.getDeviceId();
            int deviceType = dmsdpDevice.getDeviceType();
            if (deviceKey == null || deviceKey.isEmpty()) {
                HwLog.error(TAG, "getDeviceServiceCapability invaild");
                return  ProxyRetMgr.EnableServiceCode.INVALID_PARAMETER;
            }

            if (hiCarEnabled) {
                hiCarDeviceId = deviceKey;
            }

            int serviceCapability;
            serviceCapability = capabilityToFlags(desireCapabilities);
            int capabilityMask = 0;
            // combine with last capability
            if (capabilityRequests.containsKey(deviceKey)) {
                capabilityMask = capabilityRequests.get(deviceKey);
                capabilityRequests.remove(deviceKey);
            }
            // The stored request is the union with earlier flags. For example, stored 1 plus new
            // MIC gives 3, yet only the new flags (2) go into the connect extras or the request.
            capabilityMask = serviceCapability | capabilityMask;
            capabilityRequests.put(deviceKey, capabilityMask);

            assembleDeviceInfo(args, dmsdpDevice);

            int ret;
            // Presence in devices, filled by state 101, decides between a fresh connection and a
            // service request.
            if (!devices.containsKey(deviceKey)) {
                // connect a new device
                int channelType = hiCarEnabled
                        ? 4
                        : ((deviceType == 12)
                        ? 8
                        : ((dmsdpDevice.getProperty(1034) == null)
                        ? 2
                        : 14));
                // This local variable shadows the field: the field is passed as the channel and
                // the local as the connect type.
                HwLog.debug(TAG, "dvkit connect device " + dmsdpDevice.getDeviceName() + " , channelType"
                        + channelType);
                String taskId = UUID.randomUUID().toString();
                Map<String, Object> extras = new HashMap<>();
                extras.put("task_id", taskId);
                extras.put("services_set", serviceCapability);
                ret = dmsdpAdapter.connectDevice(this.channelType,
                        channelType, dmsdpDevice, extras);
                if (ret != 0) {
                    HwLog.error(TAG, "connect device failed");
                    // On failure the whole entry is removed, including flags merged from earlier
                    // calls.
                    capabilityRequests.remove(deviceKey);
                }
            } else {
                // request service of device which already connected
                dmsdpDevice.addProperty(5034, true);
                ret = dmsdpAdapter.requestDeviceService(channelType, dmsdpDevice,
                    serviceCapability);
                if (ret != 0) {
                    HwLog.error(TAG, "request device service failed");
                }
            }

            // When DISPLAY (bit 8) is among the new flags, the control message is sent whatever
            // ret was.
            if ((serviceCapability & 8) != 0) {
                this.dmsdpAdapter.sendControlMessage("msg_control_init_AirSharing", null, null);
            }

            return ret;
        }
    }

    /**
     * The observer is read under the lock and called after releasing it. A concurrent onDisconnect
     * may still let this one event through to an observer that has just been cleared.
     */
    public final void forwardDeviceEvent(DMSDPDevice dmsdpDevice, int deviceStatus,
                                         Map<String, Object> extras) {
        HwLog.info(TAG, "reportDeviceEvent");
        IDvDeviceObserver observer;
        synchronized (lock) {
            observer = deviceObserver;
        }

        if (observer == null) {
            HwLog.error(TAG, "reportDeviceEvent dvDeviceObserver is null");
            return;
        }

        observer.onDeviceChange(dmsdpDevice, deviceStatus, extras);
    }

    /**
     * Same snapshot pattern as forwardDeviceEvent. The raw engine state is converted by
     * TypeConverter.convertServiceState before delivery.
     */
    public final void forwardServiceEvent(DvService dvkitService, int serviceStatus,
                                          Map<String, Object> extras) {
        HwLog.info(TAG, "reportDeviceServiceEvent");
        IDvDeviceObserver observer;
        synchronized (lock) {
            observer = deviceObserver;
        }

        if (observer == null) {
            HwLog.error(TAG, "reportDeviceServiceEvent dvDeviceObserver is null");
            return;
        }

        observer.onDeviceServiceChange(dvkitService, TypeConverter.convertServiceState(serviceStatus),
                extras);
    }

    /**
     * The JVM creates the instance when this nested class is first initialized, which gives lazy,
     * thread-safe creation without locking.
     */
    public static final class InstanceHolder {
        public static final DvManager instance = new DvManager();

        public static DvManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static DvManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
