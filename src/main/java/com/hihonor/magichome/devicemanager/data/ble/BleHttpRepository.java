/*
 * Sends BLE devices to the cloud through BleRestManager and queues those it cannot send yet. A
 * device without a cloud ID is registered only after the phone's own self-registration ID has been
 * synced to preferences. Until then, or while an auth token refresh is running, such devices wait
 * in pendingDevices. The queue is replayed by the connection listener's onConnected and by the
 * account listener after login, and it is cleared on disconnect. isAgainLogin marks a token
 * refresh in progress: onAuthTokenExpired sets it and retryPendingDevices clears it.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManagerConnectionListener;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.BleRestManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 蓝牙设备云端访问仓库。
 */
public class BleHttpRepository {
    private static final String TAG = BleHttpRepository.class.getSimpleName();
    public static final BleRestManager restManager = BleRestManager.getInstance();
    /**
     * Copy-on-write set, so snapshots can be iterated while saveDevice and onAuthTokenExpired add
     * to it from pool threads.
     */
    public final Set<BleDeviceEntity> pendingDevices = new CopyOnWriteArraySet<>();
    /**
     * While this is true, saveDevice queues a device without a cloud ID instead of trying to
     * register it.
     */
    public boolean isAgainLogin = false;
    public final HonorAccountChangeListener accountChangeListener = this::onAccountStatusChanged;
    public final BleDeviceCallback tokenExpiredCallback = this::onAuthTokenExpired;
    public final DeviceManagerConnectionListener connectionListener;

    public BleHttpRepository() {
        connectionListener = new DeviceManagerConnectionListener() {
            @Override
            public void onConnected() {
                LogUtil.logInfo(TAG, "onConnected.");

                // The queue is replayed on the pool rather than on the listener's calling thread.
                ThreadPoolManager.getInstance().execute(this::processPendingDevices);
            }
            public final void processPendingDevices() {
                // Iterates a snapshot so the live set can change during the loop; each device is
                // removed only after saveDevice has been called for it.
                Set<BleDeviceEntity> syncSet = new CopyOnWriteArraySet<>(pendingDevices);
                // register pending devices to cloud again.
                LogUtil.logInfo(TAG, "onConnected, start process.");
                for (BleDeviceEntity device : syncSet) {
                    saveDevice(device);
                    pendingDevices.remove(device);
                }
            }
            @Override
            public void onDisconnected() {
                LogUtil.logInfo(TAG, "onDisConnect.");
                // Disconnecting drops every queued device, so a later onConnected has nothing of
                // them to replay.
                pendingDevices.clear();
            }
        };
        DeviceManager.getInstance()
                .registerSelfRegisterListener(connectionListener);
    }

    /**
     * 确保本机自注册设备ID已同步到本地配置。
     *
     * @return 自注册设备ID为空时返回false，否则返回true。
     */
    @NonNull
    public final boolean ensureSelfRegistered() {
        // Compares the self-registration ID from DeviceManager with the decrypted copy in
        // preferences. Equal IDs return true, and a differing ID that is null or empty returns
        // false. A new non-empty ID returns true whether or not its unbind succeeds, and it is
        // stored only after a successful unbind, so a failed unbind is tried again on the next
        // call.
        HonorApplication context = HonorApplication.getInstance();

        String devId = DeviceManager.getInstance().getSelfRegisterDevId();
        String localSelfDeviceId = CipherUtil.getInstance().decrypt(PrefManager.getStringPref(
                context,
                PrefType.PREF_DEV_SELF_DEVID));
        if (!Objects.equals(devId, localSelfDeviceId)) {
            if (StringUtil.isNullOrEmpty(devId)) {
                // self register not finished
                return false;
            } else {
                // Locking on restManager and reading the preference again stops concurrent callers
                // from unbinding the same new ID after one of them has already stored it.
                synchronized (restManager) {
                    localSelfDeviceId = CipherUtil.getInstance().decrypt(PrefManager.getStringPref(context,
                            PrefType.PREF_DEV_SELF_DEVID));
                    // check again
                    if (!Objects.equals(devId, localSelfDeviceId)) {
                        if (restManager.unbindDevice(devId)) {
                            // only set when unbind is success
                            PrefManager.putSecureStringPref(context, PrefType.PREF_DEV_SELF_DEVID,
                                    CipherUtil.getInstance().encrypt(devId));
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 注销设备。
     *
     * @param device Ble设备实体。
     * @return 注销结果。
     */
    public boolean isDeviceRegistered(BleDeviceEntity device) {
        // Returns true without a cloud call when the device has no cloud ID; otherwise it returns
        // the result of deleteBleDevice.
        return StringUtil.isNullOrEmpty(device.getDevId()) || restManager.deleteBleDevice(device);
    }

    /**
     * 获取设备列表
     *
     * @return 设备列表。
     */
    public List<BleDeviceEntity> getCloudDevices() {
        return restManager.queryBleDeviceList();
    }

    public final void retryPendingDevices() {
        Set<BleDeviceEntity> syncSet = new CopyOnWriteArraySet<>(pendingDevices);
        LogUtil.logInfo(TAG, "account login, start process. tempRegisterSet size = " + ArrayUtils.sizeOf(syncSet));
        for (BleDeviceEntity device : syncSet) {
            saveDevice(device);
            pendingDevices.remove(device);
        }
        // The flag is cleared only after every device in the snapshot has been passed to
        // saveDevice.
        isAgainLogin = false;
    }

    public final void onAccountStatusChanged(HonorAccountInfo accountInfo, boolean isLogin) {
        LogUtil.logInfo(TAG, "mAccountStatusListener isLogin = " + isLogin + ", registerSet = " + ArrayUtils.sizeOf(
                pendingDevices) + ", isAgainLogin = " + isAgainLogin);
        // Only a login triggers a retry; a logout is just logged.
        if (isLogin) {
            ThreadPoolManager.getInstance().execute(this::retryPendingDevices);
        }
    }

    public final void onAuthTokenExpired(BleDeviceEntity device) {
        LogUtil.logInfo(TAG, "AT token expired");
        // AT token expire.
        if (device != null) {
            LogUtil.logInfo(TAG,
                    "AT token expired entity.prodId = " + device.getProdId() + ", entity.devMac = " + SecurityUtil.maskLeadingSixtyPercent(
                            device.getDevMac()) + ", isAgainLogin = " + isAgainLogin);
            pendingDevices.add(device);
            // Only the first expiry while the flag is clear refreshes auth info and adds the
            // account listener; later expiries just queue their device.
            if (!isAgainLogin) {
                isAgainLogin = true;
                DeviceManager.getInstance().refreshAuthInfo(false);
                AppProxyUtil.getProxy().addAccountChangeListener(accountChangeListener);
                LogUtil.logInfo(TAG, "AT token expired, registerSet size = " + ArrayUtils.sizeOf(pendingDevices));
            }
        }
    }

    public BleDeviceEntity saveDevice(BleDeviceEntity device) {
        LogUtil.logInfo(TAG, "Save http device ", SecurityUtil.maskContact(device.getDevMac()));
        synchronized (this) {
            // A device that already has a cloud ID is updated rather than registered, and it is
            // returned as given even if the update throws. When isSameAsParent is true, nothing is
            // sent.
            if (!StringUtil.isNullOrEmpty(device.getDevId())) {
                try {
                    // 更新设备信息
                    if (!device.isSameAsParent()) {
                        restManager.saveBleInfo(device);
                    }
                } catch (Exception e) {
                    LogUtil.logError(TAG, "Ble save info error ", e.getMessage());
                }
                return device;
            }

            // For a device without an ID, a refresh in progress queues it and returns the device.
            // A false self-registration check, or a missing self ID or secret, queues it and
            // returns null. A registration that throws returns null without queuing it, and a
            // success returns registerDevice's entity.
            if (!isAgainLogin) {
                if (ensureSelfRegistered()) {
                    String entityDevId = DeviceManager.getInstance()
                            .getSelfRegisterDevId();
                    String tokenResult = DeviceManager.getInstance()
                            .getSelfRegisterSecret();
                    if (!StringUtil.isNullOrEmpty(entityDevId) && !StringUtil.isNullOrEmpty(tokenResult)) {
                        try {
                            // tokenExpiredCallback is handed to the REST call and routes to
                            // onAuthTokenExpired.
                            BleDeviceEntity entity =
                                    restManager.registerDevice(device, tokenExpiredCallback, 1);

                            LogUtil.logInfo(TAG, "Save device to cloud success:",
                                    SecurityUtil.maskLeadingSixtyPercent(device.getDevMac()));
                            return entity;
                        } catch (Exception e) {
                            LogUtil.logError(TAG, "Ble register fail : ",
                                    e.getMessage());
                        }
                        return null;
                    } else {
                        LogUtil.logInfo(TAG, "addCloudBtDevice Self register has not finished");
                        pendingDevices.add(device);
                        return null;
                    }
                } else {
                    pendingDevices.add(device);
                    LogUtil.logInfo(TAG, "Grant permission fail");
                    return null;
                }
            } else {
                LogUtil.logWarn(TAG, "AT token expired, refresh account, isAgainLogin is true!");
                pendingDevices.add(device);
            }

            return device;
        }
    }
}
