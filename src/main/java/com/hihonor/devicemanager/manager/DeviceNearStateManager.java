/*
 * Tracks which of a fixed set of caller packages have asked for near-state sync to be active, and
 * pushes near state to other devices through DeviceNearStateSetter. syncNearStateForControlCenter
 * adds or removes the caller's package in a static set and then runs the sync. A MessageHandler,
 * registered in start and unregistered in stop, listens for ServiceDiedMessage; when a dying
 * package leaves the set empty, it sends an inactive sync. Every method here that drives a sync
 * runs that work on a new SafeThread, so the caller does not wait for it.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.setproperty.DeviceNearStateSetter;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.ServiceDiedMessage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.SafeThread;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设置本地设备为正在""使用""状态，通知其它设备。
 */
public class DeviceNearStateManager {
    private static final String TAG = "NearStatMgr";

    /**
     * The package name passed to the setter for syncs this manager starts on its own, for a died
     * caller or newly online devices, instead of a caller's package.
     */
    private static final String PKGNAME = "com.hihonor.iconnect";

    // 系统控制中心
    private static final String DCC_PKGNAME = "com.hihonor.controlcenter";

    private static final String PHOTO_PKGNAME = "com.hihonor.crossdeviceserviceshare";

    private static final String SUPERIO_PKGNAME = "com.hihonor.virtualinput";

    private static final String SETTING_PKGNAME = "com.android.settings";

    private static final String NOTIFY_PKGNAME = "com.hihonor.systemmanager";

    private static final String IS_ACTIVE = "isActive";

    /**
     * Static, so it is shared across instances. It holds the allowed packages whose latest request
     * was active.
     */
    private static Set<String> nearSyncPkgSet = ConcurrentHashMap.newKeySet();

    private Context mContext;

    /**
     * Does the actual near-state work; start and stop forward to it.
     */
    private final DeviceNearStateSetter deviceNearStateSetter;

    // 处理服务死亡消息
    private final DeviceNearStateMessageHandler messageHandler;

    public DeviceNearStateManager(Context context, CommunicationManager communicationManager,
        NearbyNeighbourSensor nearbySensor) {
        mContext = context;
        deviceNearStateSetter = new DeviceNearStateSetter(communicationManager, nearbySensor);
        messageHandler = new DeviceNearStateMessageHandler(ServiceDiedMessage.class);
    }

    /**
     * Sends the inactive (false) state under PKGNAME on a background thread.
     */
    private void syncNearStateForDiedDcc() {
        new SafeThread("DmSyncDiedDcc",
            () -> deviceNearStateSetter.syncNearDeviceState(false, PKGNAME)).start();
    }

    /**
     * 获取活跃设备状态
     */
    public int getActiveState(String nodeId) {
        return deviceNearStateSetter.getActiveState(nodeId);
    }

    public void setTimerWithNearSyncSwitch(String nodeId, boolean isActive) {
        new SafeThread("DmSyncSwitch",
            () -> deviceNearStateSetter.setTimerWithNearSyncSwitch(nodeId, isActive)).start();
    }

    public void start() {
        DMLog.i(TAG, "start");
        deviceNearStateSetter.start();
        MessageCenter.getDefault().register(messageHandler);
    }

    public void stop() {
        DMLog.i(TAG, "NearStatMgr stop");
        deviceNearStateSetter.stop();
        MessageCenter.getDefault().unregister(messageHandler);
    }

    /**
     * 按调用方包名同步近场状态
     */
    public final void syncNearStateForControlCenter(String nearSyncInfo, String packageName) {
        Map<String, Object> nearSyncMap = JsonUtils.readMapFromJson(nearSyncInfo);
        // Expects the JSON to hold a boolean under the isActive key.
        boolean isActive = (boolean) nearSyncMap.get(IS_ACTIVE);
        // Only the five listed packages may change near state. Any other caller is logged and
        // ignored, with the set left unchanged and no sync sent.
        if (!(DCC_PKGNAME.equals(packageName) || SETTING_PKGNAME.equals(packageName)
            || PHOTO_PKGNAME.equals(packageName) || SUPERIO_PKGNAME.equals(packageName)
            || NOTIFY_PKGNAME.equals(packageName))) {
            DMLog.e(TAG, "calling package " + packageName + " illegal");
            return;
        }

        DMLog.i(TAG, "req pkg:" + packageName);
        // Active requests add the package and inactive requests remove it, so the set reflects
        // each package's latest request.
        if (isActive) {
            nearSyncPkgSet.add(packageName);
        } else {
            nearSyncPkgSet.remove(packageName);
        }
        // setSyncInfo runs before syncNearDeviceState, on the same new thread, so the flag is
        // updated before the state is pushed.
        new SafeThread("DmSyncCenter", () -> {
            deviceNearStateSetter.setSyncInfo(isActive);
            deviceNearStateSetter.syncNearDeviceState(isActive, packageName);
        }).start();
    }

    public void syncNearStateForNewOnlineDevices(ManagedDevice managedDevice, boolean isActive) {
        // Pushes the given state to one newly online device under PKGNAME, on its own thread.
        new SafeThread("DmSyncNewOnl",
            () -> deviceNearStateSetter.sendNearStateSyncRequest(managedDevice, PKGNAME, isActive)).start();
    }

    /**
     * An inner class, so it can reach syncNearStateForDiedDcc and, through it, this manager's
     * setter.
     */
    public class DeviceNearStateMessageHandler extends MessageHandler {
        @SafeVarargs
        public DeviceNearStateMessageHandler(Class<? extends Message>... classes) {
            super(classes);
        }

        @Override
        public void onHandleMessage(Message message) throws DeviceException {
            if (message instanceof ServiceDiedMessage) {
                String packageName = ((ServiceDiedMessage) message).getPkgName();
                // A message without a package name is ignored.
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                if (DCC_PKGNAME.equals(packageName) || SETTING_PKGNAME.equals(packageName)
                    || PHOTO_PKGNAME.equals(packageName) || SUPERIO_PKGNAME.equals(packageName)
                    || NOTIFY_PKGNAME.equals(packageName)) {
                    nearSyncPkgSet.remove(packageName);
                    // The inactive sync is sent only once no allowed package remains in the set.
                    // For example, with {A, B} active, A dying leaves {B} and nothing is sent; B
                    // dying then empties the set and sends the false state.
                    if (nearSyncPkgSet.isEmpty()) {
                        DMLog.i(TAG, "notify all devices dcc died");
                        syncNearStateForDiedDcc();
                    }
                }
            }
        }
    }
}
