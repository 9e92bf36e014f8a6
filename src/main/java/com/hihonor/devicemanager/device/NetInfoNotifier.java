/*
 * Keeps the nearby sensor's copy of remote cloud devices in step with device storage. It
 * subscribes to device-change messages through MessageCenter and dispatches each one to an update
 * method. Most update methods look the device up in DeviceInfoStorage, turn it into a JSON string
 * with NetInfoBuilder on the calling thread, and then queue a named task that hands the string to
 * NearbyNeighbourSensor. The local device is skipped on every path except the watch paths. Each
 * queued task catches and logs its own exception, so one failed push does not affect the others.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.message.DeviceAuthcodeChangeMessage;
import com.hihonor.devicemanager.message.DeviceInfoServiceChangeMessage;
import com.hihonor.devicemanager.message.DeviceRegisterMessage;
import com.hihonor.devicemanager.message.DeviceUnregisterMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.ReadyToSetAllCloudDevicesMessage;
import com.hihonor.devicemanager.message.RemoteIrkUpdateMessage;
import com.hihonor.devicemanager.message.WakeUpServiceChangeMessage;
import com.hihonor.devicemanager.message.WatchInfoNotifyMessage;
import com.hihonor.devicemanager.message.WatchNetInfoUpdateMessage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;

import java.util.ArrayList;
import java.util.List;

public class NetInfoNotifier {
    private static final String TAG = "NetInfoNotify";
    /**
     * Runs every sensor call, so message delivery never waits on the sensor.
     */
    private final SafeThreadPool safeThreadPool;
    /**
     * Subscribed to MessageCenter only between start and stop.
     */
    private final NetInfoNotifyMessageHandler messageHandler;
    /**
     * The same sensor instance is also given to netInfoHandler, so both push to one target.
     */
    private final NearbyNeighbourSensor neighbourSensor;
    private final NetInfoHandler netInfoHandler;

    public NetInfoNotifier(SafeThreadPool safeThreadPool,
            NearbyNeighbourSensor neighbourSensor, Context context) {
        this.safeThreadPool = safeThreadPool;
        this.neighbourSensor = neighbourSensor;
        // Each class listed here has a matching branch in onHandleMessage; a class added here
        // without a branch only reaches the warning log.
        messageHandler = new NetInfoNotifyMessageHandler( ReadyToSetAllCloudDevicesMessage.class,
                DeviceRegisterMessage.class,
                DeviceUnregisterMessage.class, WakeUpServiceChangeMessage.class, RemoteIrkUpdateMessage.class,
                WatchNetInfoUpdateMessage.class, WatchInfoNotifyMessage.class, DeviceAuthcodeChangeMessage.class,
                DeviceInfoServiceChangeMessage.class);
        netInfoHandler = new NetInfoHandler(context, neighbourSensor);
    }

    public void start() {
        DMLog.i(TAG, "start");
        netInfoHandler.start();
        // netInfoHandler is started before the message subscription is made, so it is already
        // running when the first device message is dispatched.
        MessageCenter.getDefault().register(messageHandler);
    }

    public void stop() {
        DMLog.i(TAG, "stop sync service to nearby.");
        netInfoHandler.stop();
        // After this call no further update tasks are queued, but tasks already in the pool still
        // run.
        MessageCenter.getDefault().unregister(messageHandler);
    }

    /**
     * Scans the valid devices in order and returns the first one flagged as local, or null when
     * none is flagged; it runs once for each incoming message that checks for the local device.
     */
    private ManagedDevice getLocalDevice() {
        return DeviceInfoStorage.getAllValidDevices().stream().filter(ManagedDevice::isLocalDevice)
                .findFirst().orElse(null);
    }

    private void updateWatchInfo(Message message) {
        // The cast holds because onHandleMessage only routes WatchNetInfoUpdateMessage here.
        String udid = ((WatchNetInfoUpdateMessage) message).getUdid();
        if (TextUtils.isEmpty(udid)) {
            DMLog.e(TAG, "udid empty");
            return;
        }

        ManagedDevice device = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);

        if (device == null) {
            DMLog.e(TAG, "device is null");
            return;
        }

        DMLog.i(TAG, "watch info update:" + PrivacyPrintUtils.getPriPrintId(udid));
        // The JSON is built before queuing, so the task pushes the device as it was when the
        // message arrived, not as it is when the task runs.
        String deviceInfo = NetInfoBuilder.generateJsonFromNetInfo(device);
        safeThreadPool.execute("DmUpdateWatch", () -> {
            try {
                neighbourSensor.updateCloudDevice(deviceInfo);
            } catch (Exception e) {
                DMLog.e(TAG, "update cloud device:" + e);
            }
        });
    }

    private void setAllCloudDevices(Message message) {
        // Unlike the other handlers, all the work, including the local-device lookup, runs inside
        // the pool task.
        safeThreadPool.execute("DmAbiDetect", () -> {
            Iterable<ManagedDevice> allDevic = ((ReadyToSetAllCloudDevicesMessage)message).getCloudDevices();
            List<String> deviceInfos = new ArrayList<>();
            ManagedDevice localManagedDevice = getLocalDevice();
            allDevic.forEach(managedDevice -> {
                String udidValue = managedDevice.getUdid();
                DMLog.i(TAG, "sync cloud devices to nearby " + PrivacyPrintUtils.getPriPrintId(udidValue));

                // Skips devices whose udid is empty or is the literal text "null", so such entries
                // never reach the sensor.
                if (TextUtils.isEmpty(udidValue) || TextUtils.equals(udidValue, "null")) {
                    return;
                }
                // If no local device is found, nothing is excluded on this check.
                if (localManagedDevice != null
                        && TextUtils.equals(udidValue, localManagedDevice.getUdid())) {
                    DMLog.i(TAG, PrivacyPrintUtils.getPriPrintId(udidValue) + " is local device, ignore it");
                    return;
                }

                // Example: devices A, the local device L, and one with udid "null" give a
                // one-entry list that holds only A.
                deviceInfos.add(NetInfoBuilder.generateJsonFromNetInfo(managedDevice));
            });

            DMLog.i(TAG, "deviceInfo size is :" + deviceInfos.size());
            try {
                // The sensor's whole list is replaced, even when the list is empty.
                neighbourSensor.setAllCloudDevices(deviceInfos);
            } catch (Exception e) {
                DMLog.e(TAG, "set all cloud devices exception:" + e);
            }
        });
    }

    private void updateCloudDevice(Message message) {
        String cid = ((WakeUpServiceChangeMessage) message).getCloudId();
        // TextUtils.equals counts two nulls as equal, so a null cloud id matches a local device
        // whose cloud id is also null, and the message is ignored.
        if (TextUtils.equals(cid, getLocalDevice().getCloudId())) {
            DMLog.i(TAG, "this is local device, ignore it.");
            return;
        }

        DMLog.i(TAG, "device property update " + PrivacyPrintUtils.getPriPrintId(cid));
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudId(cid);
        if (device == null) {
            // An unknown cloud id is dropped without a log entry.
            return;
        }
        String deviceInfo = NetInfoBuilder.generateJsonFromNetInfo(device);
        safeThreadPool.execute("DmCloudConn", () -> {
            try {
                neighbourSensor.updateCloudDevice(deviceInfo);
            } catch (Exception e) {
                DMLog.e(TAG, "update cloud device:" + e);
            }
        });
    }

    private void updateCloudDeviceIrkInfo(Message message) {

        String cid = ((RemoteIrkUpdateMessage) message).getCloudId();
        if (TextUtils.equals(cid, getLocalDevice().getCloudId())) {
            DMLog.i(TAG, "this is local device, ignore it.");
            return;
        }

        String irk = ((RemoteIrkUpdateMessage) message).getIrk();
        String irkHash = ((RemoteIrkUpdateMessage) message).getIrkHash();
        String mlVer = ((RemoteIrkUpdateMessage) message).getMlVer();
        DMLog.i(TAG, "devIrkInfo update\uff0ccid:" + PrivacyPrintUtils.getPriPrintId(cid));
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudId(cid);
        if (device == null) {
            DMLog.e(TAG, "device is null");
            return;
        }
        // The irk and its hash are only written as a pair: if either one is empty, both stored
        // values stay as they are.
        if (!TextUtils.isEmpty(irk) && !TextUtils.isEmpty(irkHash)) {
            // The stored device is changed before serializing, so the JSON that is pushed carries
            // the new values.
            device.setIrkInfo(irk);
            device.setIrkHash(irkHash);
        }
        // mlVer is applied on its own, so a message carrying only mlVer still updates that field.
        if (!TextUtils.isEmpty(mlVer)) {
            device.setMlVer(mlVer);
        }
        // The irk and hash are masked in the log, while mlVer is printed as it is.
        DMLog.i(TAG, "updateCloudDeviceIrkInfo irk:" + PrivacyPrintUtils.getPriPrintStr(irk) + " irkHash:" + PrivacyPrintUtils.getPriPrintStr(irkHash)
                + " mlVer:" + mlVer);
        String deviceInfo = NetInfoBuilder.generateJsonFromNetInfo(device);
        safeThreadPool.execute("DmCloudConn", () -> {
            try {
                neighbourSensor.updateCloudDevice(deviceInfo);
            } catch (Exception e) {
                DMLog.e(TAG, "update cloud deviceIrk:" + e);
            }
        });
    }

    private void updateCloudDeviceAuthcodeInfo(Message message) {

        String cid = ((DeviceAuthcodeChangeMessage) message).getCloudId();
        if (TextUtils.equals(cid, getLocalDevice().getCloudId())) {
            DMLog.i(TAG, "this is local device, ignore it.");
            return;
        }
        DMLog.i(TAG, "device authcode change:" + PrivacyPrintUtils.getPriPrintId(cid));
        // The message supplies only the cloud id, so the authcode that is pushed is whatever the
        // stored device currently holds.
        ManagedDevice deviceByCloudId = DeviceInfoStorage.getDeviceByCloudId(cid);
        if (deviceByCloudId == null) {
            DMLog.e(TAG, "deviceByCloudId null");
            return;
        }

        String deviceInfo = NetInfoBuilder.generateJsonFromNetInfo(deviceByCloudId);
        safeThreadPool.execute("DmUpdateAuth", () -> {
            try {
                neighbourSensor.updateCloudDevice(deviceInfo);
            } catch (Exception e) {
                DMLog.e(TAG, "update cloud device authcode:" + e);
            }
        });
    }

    private void updateCloudDeviceInfoChange(Message message) {
        String cid = ((DeviceInfoServiceChangeMessage) message).getCloudId();
        if (TextUtils.equals(cid, getLocalDevice().getCloudId())) {
            DMLog.i(TAG, "this is local device, ignore it.");
            return;
        }
        DMLog.i(TAG, "DeviceInfoChange cid:" + PrivacyPrintUtils.getPriPrintId(cid));
        // The message supplies only the cloud id; all pushed fields come from the stored device.
        ManagedDevice deviceByCloudId = DeviceInfoStorage.getDeviceByCloudId(cid);
        if (deviceByCloudId == null) {
            return;
        }
        String deviceInfo = NetInfoBuilder.generateJsonFromNetInfo(deviceByCloudId);
        safeThreadPool.execute("DmUpdateInfo", () -> {
            try {
                neighbourSensor.updateCloudDevice(deviceInfo);
            } catch (Exception e) {
                DMLog.e(TAG, "updateCloudDeviceInfoChange e:" + e);
            }
        });
    }

    private void updateRegisterCloudDevice(Message message) {
        String cid = ((DeviceRegisterMessage) message).getCloudId();

        if (TextUtils.equals(cid, getLocalDevice().getCloudId())) {
            DMLog.i(TAG, "this is local device, ignore it.");
            return;
        }

        DMLog.i(TAG, "new device registration " + PrivacyPrintUtils.getPriPrintId(cid));
        // Registration is pushed to the sensor in the same way as an update, through
        // updateCloudDevice.
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudId(cid);
        if (device == null) {
            return;
        }

        String deviceInfo = NetInfoBuilder.generateJsonFromNetInfo(device);
        safeThreadPool.execute("DmUpdateReg", () -> {
            try {
                neighbourSensor.updateCloudDevice(deviceInfo);
            } catch (Exception e) {
                DMLog.e(TAG, "update register cloud device:" + e);
            }
        });
    }

    private void deleteCloudDeviceInfo(Message message) {
        String udid = ((DeviceUnregisterMessage) message).getUdid();
        // Matching here is by udid, not by cloud id.
        if (TextUtils.equals(udid, getLocalDevice().getUdid())) {
            DMLog.i(TAG, "this is local device, ignore it.");
            return;
        }

        DMLog.i(TAG, "device unregister:" + PrivacyPrintUtils.getPriPrintId(udid));
        // The udid goes to the sensor without a storage lookup, so deletion does not depend on the
        // device still being in storage.
        safeThreadPool.execute("DmDelCloud", () -> {
            try {
                neighbourSensor.deleteCloudDeviceInfo(udid);
            } catch (Exception e) {
                DMLog.e(TAG, "delete cloud device info exception: " + e);
            }
        });
    }

    private void updateWatchInfoWhenDeviceInit() {
        DMLog.i(TAG, "updateWatchInfoWhenInit");
        // Walks getAllDevices rather than getAllValidDevices and has no local-device check, so
        // every stored watch is pushed.
        for (ManagedDevice device : DeviceInfoStorage.getAllDevices()) {
            if (DeviceProductType.Watch == device.getDeviceProductType()) {
                String deviceInfo = NetInfoBuilder.generateJsonFromNetInfo(device);
                // One task is queued per watch, so one failing watch does not stop the others.
                safeThreadPool.execute("DmInitWatch", () -> {
                    try {
                        neighbourSensor.updateCloudDevice(deviceInfo);
                    } catch (Exception e) {
                        DMLog.e(TAG, "update cloud device:" + e);
                    }
                });
            }
        }
    }

    /**
     * An inner, non-static class so that it can call the outer instance's private update methods.
     */
    public class NetInfoNotifyMessageHandler extends MessageHandler {

        @SafeVarargs
        public NetInfoNotifyMessageHandler(Class<? extends Message>... messageClasses) {
            super(messageClasses);
        }

        @Override
        public void onHandleMessage(Message msg) {
            if (msg instanceof DeviceRegisterMessage) {
                updateRegisterCloudDevice(msg);
            } else if (msg instanceof DeviceUnregisterMessage) {
                deleteCloudDeviceInfo(msg);
            } else if (msg instanceof WakeUpServiceChangeMessage) {
                updateCloudDevice(msg);
            } else if (msg instanceof ReadyToSetAllCloudDevicesMessage) {
                setAllCloudDevices(msg);
            } else if (msg instanceof RemoteIrkUpdateMessage) {
                updateCloudDeviceIrkInfo(msg);
            } else if (msg instanceof WatchNetInfoUpdateMessage) {
                updateWatchInfo(msg);
            } else if (msg instanceof WatchInfoNotifyMessage) {
                // Only the message type matters here; the message content is not read.
                updateWatchInfoWhenDeviceInit();
            } else if (msg instanceof DeviceAuthcodeChangeMessage) {
                updateCloudDeviceAuthcodeInfo(msg);
            } else if (msg instanceof DeviceInfoServiceChangeMessage) {
            updateCloudDeviceInfoChange(msg);
        }  else {
                DMLog.w(TAG, "unregistered message type");
            }
        }
    }

}
