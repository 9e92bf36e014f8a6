/*
 * Wakes a stored remote device through the nearby neighbour sensor and relays the outcome to an
 * optional remote callback. wakeUpDevice looks the device up by node id in DeviceInfoStorage. It
 * reads the IP and Bluetooth MAC from the device's wakeupService properties through getIp and
 * getBrMac. It then packs them, with a fresh request number, into a WakeUpInfo that it hands to
 * the sensor. The result comes back through a listener set on that WakeUpInfo. start and stop have
 * empty bodies.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.devicemanager.IRemoteCallableFuture;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.parcelabledata.ParcelableObject;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * DeviceWakeUpManager class
 *
 */
public class DeviceWakeUpManager {
    private static final String TAG = "WakeUpMgr";

    /**
     * Counter shared by every wake-up request from this instance; incrementAndGet gives each
     * request a distinct id, starting at 1, even when called from several threads.
     */
    private final AtomicInteger requestId = new AtomicInteger(0);

    private final Context context;

    private final NearbyNeighbourSensor neighbourSensor;

    public DeviceWakeUpManager(Context context, NearbyNeighbourSensor neighbourSensor) {
        this.context = context;
        this.neighbourSensor = neighbourSensor;
    }

    /**
     * getBrMac
     *
     * @param device device
     * @return String
     */
    public String getBrMac(ManagedDevice device) {
        // Returns an empty string rather than null when the device has no wakeupService or that
        // service has no btMac property, so callers always get a String back.
        Service service = device.obtainService("wakeupService");
        if (service == null) {
            return "";
        }
        Property property = service.obtainProperty("btMac");
        return property != null ? (String) property.getPropertyValue() : "";
    }

    /**
     * getIp
     *
     * @param device device
     * @return String
     */
    public String getIp(ManagedDevice device) {
        // Same lookup as getBrMac but for the ip property, with the empty string again standing
        // for absent.
        Service service = device.obtainService("wakeupService");
        if (service == null) {
            return "";
        }
        Property property = service.obtainProperty("ip");
        return property != null ? (String) property.getPropertyValue() : "";
    }

    /**
     * start
     */
    public void start() {}

    /**
     * isScreenOn
     *
     * @param udid udid
     * @return boolean
     */
    public boolean isScreenOn(String udid) {
        // The answer comes entirely from the neighbour sensor's own knowledge of that udid; this
        // class keeps no screen state.
        return neighbourSensor.isScreenOn(udid);
    }

    /**
     * wakeUpDevice
     *
     * @param udid     udid
     * @param callback callback
     */
    public void wakeUpDevice(String udid, IRemoteCallableFuture callback) {
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeId(udid);
        // An unknown udid is only logged: the method returns without invoking the callback, so a
        // caller waiting on it receives no result for this request.
        if (managedDevice == null) {
            DMLog.w(TAG, "wakeUpDevice:no such device in storage:" + PrivacyPrintUtils.getPriPrintId(udid));
            return;
        }
        // The request carries the udid read back from the stored device, not the argument,
        // together with IP and MAC strings that may be empty.
        NearbyNeighbourSensor.WakeUpInfo wakeUpInfo =
                new NearbyNeighbourSensor.WakeUpInfo(requestId.incrementAndGet(), managedDevice.getUdid(),
                        getIp(managedDevice), getBrMac(managedDevice));

        // Runs when the sensor reports back; both the fault report and the reply to the caller
        // depend on the success flag alone.
        wakeUpInfo.setCallback((deviceId, result, errorCode, success) -> {
            DMLog.i(TAG, "wake up result:" + result + ":" + success);
            if (!success) {
                FaultInfo info = new FaultInfo.Builder()
                        .setModuleName("DeviceWakeUpManager")
                        .setFunctionName("wakeUpDevice")
                        .setErrorDesc("wake up failed.")
                        .build();
                FaultReporter.reportRuntimeFault(info);
            }
            // The callback is optional. A RemoteException while delivering the Boolean result is
            // logged and swallowed, so it never escapes the listener.
            if (callback != null) {
                try {
                    callback.innerSet(new ParcelableObject(Boolean.valueOf(success)));
                } catch (RemoteException exception) {
                    DMLog.i(TAG, "innerSet catch a remote exception:" + exception.getMessage());
                }
            }
        });
        // Hands the request off and returns at once; the outcome reaches the caller only through
        // the listener above.
        neighbourSensor.wakeUpDevice(context.getPackageName(), wakeUpInfo);
    }

    /**
     * stop
     */
    public void stop() {}
}
