/*
 * Wraps BleDeviceDaoImpl for the BLE device list and keeps each device's display name in step with
 * its raw name through TextIdentifyProxy. Reads go through the DAO's queryAll, which returns
 * entities with decrypted MACs. getValidDevices also recomputes every display name once, guarded
 * by a preference flag. saveDevice recomputes the display name only when needed, then hands the
 * database write to ThreadPoolManager and returns without waiting for it.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.annotations.Nullable;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 蓝牙设备本地数据库访问的封装，并通过文本识别代理重置设备显示名称。
 */
public class BleDaoWrapper {
    private static final String TAG = BleDaoWrapper.class.getSimpleName();

    public final BleDeviceDaoImpl deviceDao;
    public final Context context;
    public final TextIdentifyProxy textIdentifyProxy;

    /**
     * 构造函数。
     *
     * @param context 上下文对象。
     */
    public BleDaoWrapper(Context context) {
        this.context = context;
        this.deviceDao = new BleDeviceDaoImpl(context);
        this.textIdentifyProxy = new TextIdentifyProxy();
    }

    /**
     * 删除与该设备 MAC 相同的记录。
     *
     * @param device BLE 设备信息。
     * @return 是否删除了记录。
     */
    public boolean deleteDevice(BleDeviceEntity device) {
        // Returns true when the DAO removed at least one record with this MAC; several removed
        // duplicates still give a single true.
        return deviceDao.delete(device) > 0;
    }

    /**
     * Returns stored devices that have a non-empty MAC. On the first call, while the preference
     * flag is unset, display names are recomputed for every returned device, and the call waits
     * for all of these tasks before setting the flag so that later calls skip the step. The new
     * names are set on the returned objects only and are not written back to the database here.
     */
    public List<BleDeviceEntity> getValidDevices() {
        List<BleDeviceEntity> bleDeviceList = deviceDao.getAll().stream()
            .filter(BleDaoWrapper::hasValidMac)
            .collect(Collectors.toList());
        if (!PrefManager.getBooleanPrefDefault(this.context, PrefType.PREF_BLUE_DEVICE_DATABASE_INIT)) {
            ThreadPoolManager.getInstance().blockingExecute(bleDeviceList.stream().map(this::createResetNameTask)
                .collect(Collectors.toList()));
            PrefManager.putBooleanPref(this.context, PrefType.PREF_BLUE_DEVICE_DATABASE_INIT, true);
        }
        return bleDeviceList;
    }

    public static boolean hasValidMac(BleDeviceEntity device) {
        return !StringUtil.isNullOrEmpty(device.getDevMac());
    }

    /**
     * 根据 MAC 地址获取蓝牙设备信息。
     *
     * @param mac MAC 地址。
     * @return 蓝牙设备信息实体。
     */
    @Nullable
    public BleDeviceEntity getDeviceByMac(String mac) {
        return deviceDao.findByMac(mac);
    }

    /**
     * Runs the reset in the calling thread; createResetNameTask wraps it so that getValidDevices
     * can run it on the pool.
     */
    public final void resetNameAsync(BleDeviceEntity device) {
        resetNameByTextIdentity(device);
    }

    public final Runnable createResetNameTask(BleDeviceEntity device) {
        return () -> resetNameAsync(device);
    }

    /**
     * 删除设备ID不在给定集合中的设备。
     *
     * @param devices 需保留的设备ID集合。
     * @return 删除的设备数量。
     */
    public int deleteDevices(Set<String> devices) {
        return this.deviceDao.deleteDevicesNotIn(devices);
    }

    /**
     * 清除数据库中的设备ID。
     *
     * @return DAO 返回的结果，失败时为 -1。
     */
    public int getDeviceCount() {
        return this.deviceDao.clearDevIds();
    }

    /**
     * 使用 {@link TextIdentifyProxy} 根据 {@link BleDeviceEntity} 的 devName 重置显示名称。
     *
     * @param entity {@link BleDeviceEntity} NonNull.
     */
    public final void resetNameByTextIdentity(@NonNull BleDeviceEntity entity) {
        // A null entity or an empty raw name leaves the entity untouched, including any show name
        // it already has.
        if (entity == null || TextUtils.isEmpty(entity.getDevName())) {
            LogUtil.logInfo(TAG, "resetNameByTextIdentity, entity is null");
            return;
        }

        entity.setShowName(null);
        String computerName = textIdentifyProxy.doTextIdentifyAndMaskSync2(entity.getDevName(), true);
        LogUtil.logDebug(TAG, "resetNameByTextIdentity, result = " + computerName);

        // The show name ends up as exactly the proxy's result for the current raw name; it was
        // cleared to null before the call.
        entity.setShowName(computerName);
    }

    /**
     * 保存设备：必要时重置显示名称，然后异步写入数据库。
     */
    public synchronized BleDeviceEntity saveDevice(BleDeviceEntity device) {
        // Example: the stored record for this MAC has raw name "A" and the device arrives with raw
        // name "B", so isDeviceNameChanged is true and the show name is recomputed. Saving "A"
        // again with a show name already set skips the proxy call, and an empty raw name skips the
        // whole check.
        if (!StringUtil.isNullOrEmpty(device.getDevName())) {
            BleDeviceEntity oldDevice = getDeviceByMac(device.getDevMac());
            boolean isOldDeviceMissing = oldDevice == null;
            boolean isDeviceNameChanged = oldDevice != null && !StringUtil.isSameString(
                    device.getDevName(),
                    oldDevice.getDevName());
            boolean isShowNameEmpty = TextUtils.isEmpty(device.getShowName());
            if (isOldDeviceMissing
                    || isDeviceNameChanged
                    || isShowNameEmpty) {
                resetNameByTextIdentity(device);
            }
        }

        // The write runs later on the pool; only the name check above is done under this method's
        // lock.
        ThreadPoolManager.getInstance().execute(() -> this.insertOrUpdateDevice(device));
        return device;
    }

    /**
     * Runs on a pool thread when called from saveDevice; the DAO writes nothing when LoginManager
     * has no account info.
     */
    public final void insertOrUpdateDevice(BleDeviceEntity device) {
        this.deviceDao.insertOrUpdate(device);
    }
}
