/*
 * Keeps Bluetooth device entities in the local database through BleDaoWrapper and reconciles them
 * with the cloud list from BleHttpRepository. findAllMerged is the main path: it indexes local and
 * server rows, and drops or fully removes local devices whose devId the server no longer lists. It
 * then syncs every indexed server row into the result and the database, and queues local-only rows
 * for saveEntity. saveEntity validates and then writes on a ThreadPoolManager thread, while
 * saveDirect writes synchronously.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class BleRepository implements BaseRepository<BleDeviceEntity, String> {
    private static final String TAG = BleRepository.class.getSimpleName();

    public final BleHttpRepository httpRepository = new BleHttpRepository();
    public final BleDaoWrapper daoWrapper;

    public BleRepository(Context context) {
        daoWrapper = new BleDaoWrapper(context);
    }

    @Override
    public boolean removeEntity(BleDeviceEntity bleDevice) {
        httpRepository.isDeviceRegistered(bleDevice);
        daoWrapper.deleteDevice(bleDevice);

        return true;
    }

    @Override
    public boolean deleteById(String id) {
        // Find entity by id
        BleDeviceEntity entity = daoWrapper.getDeviceByMac(id);
        if (entity != null) {
            removeEntity(entity);
        }
        return true;
    }

    @Override
    public int deleteByIds(Set<String> ids) {
        return daoWrapper.deleteDevices(ids);
    }

    @Override
    public List<BleDeviceEntity> findAllMerged() {
        List<BleDeviceEntity> local = daoWrapper.getValidDevices();
        // With no server list, the local rows are returned unchanged, possibly null, and nothing
        // is reconciled.
        List<BleDeviceEntity> server = httpRepository.getCloudDevices();

        if (server == null) {
            LogUtil.o(TAG, "findAll server null");
            return local;
        }

        if (local == null) {
            local = Collections.emptyList();
        }

        LogUtil.F(TAG, "findAll server deviceList size =" + server.size() + " local deviceList size =" + local.size());
        // key: deviceAddress
        Map<String, BleDeviceEntity> localAddress = new HashMap<>(local.size());
        local.forEach(device -> putByAddress(localAddress, device));

        // key is devId, use to check local
        Map<String, BleDeviceEntity>
                serverDevId = new HashMap<>(server.size());
        // Only server rows with an address are indexed, but by devId, so of two such rows sharing
        // a devId the last one is kept.
        server.stream()
                .filter(BleRepository::hasAddress)
                .forEach(device -> putByDeviceId(serverDevId, device));

        // key is address, use to check local
        Map<String, BleDeviceEntity>
                serverAddress = new HashMap<>(server.size());
        server.forEach(device -> mergeIntoMap(serverAddress, device));

        Map<String, BleDeviceEntity>
                merged = new HashMap<>();

        boolean removed = false;
        // Local rows with no devId, or with a devId the server still lists, stay. A row whose
        // devId the server dropped but whose address the server still has is left out, so the
        // server row for that address is added as new below. Any other row's device is removed
        // from BleDeviceManager, widgets, temperature data and shortcuts. Example: local {M1, D1}
        // against server {M1, D2} drops the local row, and the server row is added later.
        for (Iterator<Map.Entry<String, BleDeviceEntity>> iterator = localAddress.entrySet().iterator();
                iterator.hasNext(); ) {
            Map.Entry<String, BleDeviceEntity> next = iterator.next();
            BleDeviceEntity entity = next.getValue();
            if (TextUtils.isEmpty(entity.devId) || serverDevId.containsKey(entity.devId)) {
                continue;
            }

            if (serverAddress.containsKey(entity.devMac)) {
                iterator.remove();
                localAddress.remove(entity.devMac);
                continue;
            }

            BleDeviceManager.getInstance(HonorApplication.getAppContext()).removeBtDevice(entity.devMac, null);
            LogUtil.o(TAG, "entity.devName = " + SecurityUtil.anonymizeName(entity.devName));
            WidgetUtil.deleteDevice(entity.devMac);
            TemperatureConstants.removeDevice(entity.devMac);
            ShortcutUtil.disableShortcut(HonorApplication.getAppContext(), entity.devMac);
            iterator.remove();
            localAddress.remove(entity.devMac);
            removed = true;
        }
        // Waits 500 ms only when at least one device was fully removed. An interrupt is logged and
        // the merge goes on.
        if (removed) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogUtil.u(TAG, "findAll sleep error!");
            }
        }

        if (!localAddress.isEmpty()) {
            merged.putAll(localAddress);
        }

        // Check Local devices
        serverDevId.values().forEach(device -> syncLocalEntity(localAddress, merged, device));

        // Asynchronously save entries that have no device id yet
        Set<BleDeviceEntity> pending = merged.values().stream()
                .filter(BleRepository::isLocalOnly)
                .collect(Collectors.toSet());

        // Rows that have an address but still no devId go to saveEntity on a pool thread, and each
        // saveEntity call posts its own write task again.
        if (CollectionUtils.isNotEmpty(pending)) {
            ThreadPoolManager.getInstance().execute(() -> saveAllAsync(pending));
        }
        return new ArrayList<>(merged.values());
    }

    @Override
    public List<BleDeviceEntity> findAllLocal() {
        List<BleDeviceEntity> local = daoWrapper.getValidDevices();
        if (local == null) {
            local = Collections.emptyList();
        }
        return local;
    }

    /**
     * The first row per address wins. Later duplicates go to httpRepository.isDeviceRegistered, the same call
     * removeEntity uses.
     */
    public final void mergeIntoMap(Map<String, BleDeviceEntity> map, BleDeviceEntity device) {
        if (map.containsKey(device.devMac)) {
            httpRepository.isDeviceRegistered(device);
        } else {
            map.put(device.devMac, device);
        }
    }

    public static void putByAddress(Map<String, BleDeviceEntity> map, BleDeviceEntity device) {
        map.put(device.devMac, device);
    }

    public static boolean hasAddress(BleDeviceEntity device) {
        return !TextUtils.isEmpty(device.devMac);
    }

    public static void putByDeviceId(Map<String, BleDeviceEntity> map, BleDeviceEntity device) {
        map.put(device.devId, device);
    }

    /**
     * With no local row at the server row's address, the server row enters the result with a
     * parentless copy of itself as parent. With one, the local row takes the server fields through
     * mergeFrom and keeps the server row as parent. In both cases the server row is saved on the
     * caller's thread.
     */
    public final void syncLocalEntity(Map<String, BleDeviceEntity> localAddress, Map<String, BleDeviceEntity> merged,
            BleDeviceEntity next) {
        BleDeviceEntity entity = localAddress.get(next.devMac);

        LogUtil.o(TAG, "Sync add local " + SecurityUtil.anonymizeMac(next.devMac));
        if (entity == null) {
            next.setParentDevice(next.copyWithoutParent());
            merged.put(next.devMac, next);
        } else {
            entity.mergeFrom(next, true);
            entity.setParentDevice(next);
        }

        daoWrapper.saveDevice(next);
    }

    public final void saveAllAsync(Set<BleDeviceEntity> bleDeviceEntities) {
        bleDeviceEntities.forEach(this::saveEntity);
    }

    /**
     * Picks rows known only locally, which have an address but no server devId.
     */
    public static boolean isLocalOnly(BleDeviceEntity device) {
        return TextUtils.isEmpty(device.devId) && !TextUtils.isEmpty(device.devMac);
    }

    /**
     * Returns the same entity at once while the storage write runs later on a pool thread, so
     * callers cannot rely on it having finished. Entities that fail isValidEntity are returned
     * without any write.
     */
    @Override
    public BleDeviceEntity saveEntity(final BleDeviceEntity entity) {

        if (!isValidEntity(entity)) {
            return entity;
        }

        // 耗时操作放在子线程中
        LogUtil.F(TAG, "save: work");
        ThreadPoolManager.getInstance().execute(() -> this.saveToStorage(entity));

        return entity;
    }

    /**
     * Requires a non-null entity with both a non-empty address and a non-empty product id.
     */
    public final boolean isValidEntity(BleDeviceEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.devMac) && !TextUtils.isEmpty(entity.prodId);
    }

    /**
     * When BluetoothUtil.isPairModeThree is false for the pair mode of the product, the entity also goes to the server. When
     * it is true and HomeRepository's checkCloudSameData holds for the address, the local write is skipped.
     */
    public final void saveToStorage(final BleDeviceEntity entity) {
        int productKind = BluetoothUtil.getPairMode(entity.prodId);
        if (!BluetoothUtil.isPairModeThree(productKind)) {
            httpRepository.saveDevice(entity);
        }

        // 满足条件时跳过本地数据库写入
        if ((BluetoothUtil.isPairModeThree(productKind)) && HomeRepository.getInstance(
                HonorApplication.getAppContext()).checkCloudSameData(entity.devMac)) {
            LogUtil.P(TAG, "save: current device No need to write to the database");
            return;
        }

        daoWrapper.saveDevice(entity);
    }

    /**
     * Applies the same validity check as saveEntity, but writes on the calling thread and never
     * contacts the server.
     */
    @Override
    public void saveDirect(final BleDeviceEntity entity) {

        if (!isValidEntity(entity)) {
            LogUtil.F(TAG, "textIdentityAndSave the entity invalid.");
            return;
        }

        daoWrapper.saveDevice(entity);
    }

    @Override
    public int countLocal() {
        return daoWrapper.getDeviceCount();
    }

}
