/*
 * Keeps plugin version records both in a database, through a PluginVersionDao, and in an in-memory
 * map keyed by plugin number, and lets callers insert, update, delete and reload them. Each public
 * write or reload method first checks whether it is on the main thread; if so, it hands the call
 * to ThreadPoolManager through its matching Async wrapper and returns at once, so any callback
 * then fires from the pool. queryPluginList fills the map from the database, and the insert,
 * update and delete paths keep the map in step with each database write. Lookups such as
 * getPluginVersion, getPluginList and isExistDevice read only the map, so they see nothing until a
 * reload or a write has run.
 */
package com.hihonor.magichome.pluginmanager.commonpluginfunc;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.PluginVersionDao;
import com.hihonor.magichome.database.PluginVersionDaoImpl;
import com.hihonor.magichome.database.PluginVersionEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件版本数据库管理类
 */
public class PluginVersionManager implements IPluginVersionManagerInner {

    private static final String TAG = "PluginVersionManager";
    /**
     * 注意 cache里面存的是全量数据
     */
    public final ConcurrentHashMap<String, PluginVersionEntity> cache = new ConcurrentHashMap<>();
    /**
     * Built once in the constructor from the shared HomeDatabase and used for every database write
     * and reload in this class.
     */
    public PluginVersionDao dao;
    /**
     * False while queryPluginList rebuilds the map and true once it ends; volatile so other
     * threads see the change without locking.
     */
    public volatile boolean loaded = false;

    /**
     * Gets the database through the application context, so that context must exist before the
     * first getInstance call.
     */
    public PluginVersionManager() {
        Context context = HonorApplicationUtil.getContext();
        HomeDatabase db = HomeDatabase.getDatabase(context);
        dao = new PluginVersionDaoImpl(db);
    }

    /**
     * Returns the single instance held by SingleTonHolder, which the JVM creates on first use of
     * the holder class.
     */
    public static PluginVersionManager getInstance() {
        return PluginVersionManager.SingleTonHolder.getInstance();
    }

    /**
     * 插入一条插件版本信息.
     *
     * @param entity PluginVersionEntity
     */
    public final void insertDevice(PluginVersionEntity entity, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "insertDevice start..");
        // Off the main thread the rest of the method runs in line; on it, the same call is queued
        // to the pool and the caller gets no result here.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> insertDeviceAsync(entity, callback));
            return;
        }
        if (TextUtils.isEmpty(entity.getPluginNO())) {
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }
        // The plugin number doubles as the primary key, so inserting a second record for the same
        // plugin reuses its key; insertPluginVersion deletes the old record first for that reason.
        entity.setPrimaryKey(entity.getPluginNO());
        entity.setAddedTimestamp(System.currentTimeMillis());
        // A new record starts with matching added and updated times.
        entity.setUpdatedTimestamp(entity.getAddedTimestamp());
        // Only the database is written here; the map is filled by the caller, as
        // insertPluginVersion does in its callback.
        dao.insert(entity);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public final void deleteDevice(PluginVersionEntity entity) {
        if (entity == null) {
            LogUtil.logWarn(TAG, "deleteDevice fail, null entity.");
            return;
        }

        // Unlike updateDevice, the null and empty checks run before any thread switch, so bad
        // input is logged on the calling thread.
        if (TextUtils.isEmpty(entity.getPluginNO())) {
            LogUtil.logInfo(TAG, "deleteDevice fail: null nodeId.");
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> deleteDeviceAsync(entity));
            return;
        }

        LogUtil.logInfo(TAG, "deleteDevice start: " + SecurityUtil.maskContact(entity.getPluginNO()));
        LogUtil.logDebug(TAG, "deleteDevice start: " + entity);

        dao.delete(entity);
        // The map entry is dropped after the database delete, keyed by the same plugin number.
        cache.remove(entity.getPluginNO());
        LogUtil.logInfo(TAG, "deleteDevice end.");
    }


    public final void updateDevice(PluginVersionEntity entity, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "PluginVersionManager updateDevice start..");

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateDeviceAsync(entity, callback));
            return;
        }
        if (entity == null) {
            LogUtil.logInfo(TAG, "PluginVersionManager updateDevice fail: null pluginVersion");
            if (callback != null) {
                callback.onFail("-1", "null pluginVersion");
            }
            return;
        }
        if (TextUtils.isEmpty(entity.getPluginNO())) {
            LogUtil.logInfo(TAG, "PluginVersionManager updateDevice fail: null PluginNO");
            if (callback != null) {
                callback.onFail("-1", "null PluginNO");
            }
            return;
        }

        // Only the updated time is refreshed; the added time set at insert is kept.
        entity.setUpdatedTimestamp(System.currentTimeMillis());
        dao.update(entity);

        if (callback != null) {
            callback.onSuccess(true);
        }
        LogUtil.logInfo(TAG, "PluginVersionManager updateDevice end!");

    }

    public void queryPluginList(DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> queryPluginListAsync(callback));
            return;
        }
        // Cleared first so readers polling the flag know the map is being rebuilt and may be empty
        // for a moment.
        loaded = false;
        List<PluginVersionEntity> list = dao.getAll();
        int oldSize = cache.size();
        // The map is emptied before the new rows go in, so entries that are gone from the database
        // do not survive a reload.
        cache.clear();
        if (!ArrayUtils.isEmptyCollection(list)) {
            for (PluginVersionEntity entity : list) {
                cache.put(entity.getPluginNO(), entity);
            }
        }
        LogUtil.logInfo(TAG, "PluginVersionManager queryPluginList success size = " + cache.size());

        if (callback != null) {
            // Reports false only when the map was empty before and is still empty: old 0 and new 0
            // give false, while old 3 and new 0, or old 0 and new 2, give true.
            boolean changed = (oldSize + cache.size()) != 0;
            callback.onSuccess(changed);
        }
        loaded = true;
    }

    public void deletePluginByNo(String pluginNo, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "PluginVersionManager deleteDevice start, pluginNo = " + SecurityUtil.maskContact(pluginNo));

        // An empty number is reported through onSuccess(false), not onFail, and is handled before
        // any thread switch.
        if (TextUtils.isEmpty(pluginNo)) {
            LogUtil.logWarn(TAG, "PluginVersionManager deleteDevice fail, null pluginNo.");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> deletePluginByNoAsync(pluginNo, callback));
            return;
        }

        // Looks only in the map, so a record that is in the database but not yet loaded is
        // reported as missing.
        PluginVersionEntity target = getPluginVersion(pluginNo);
        LogUtil.logWarn(TAG, "PluginVersionManager pluginVersion = ");
        if (target != null) {
            // The map entry is removed before the database delete, so readers stop seeing the
            // plugin before the row is gone.
            cache.remove(pluginNo);
            dao.delete(target);

            if (callback != null) {
                callback.onSuccess(true);
            }
            LogUtil.logWarn(TAG, "PluginVersionManager pluginVersion success");
        } else {
            if (callback != null) {
                callback.onFail("-1", "no exist entity");
            }
            LogUtil.logWarn(TAG, "PluginVersionManager pluginVersion fail");
        }

    }

    public void insertPluginVersion(PluginVersionEntity entity, DeviceCallback<Integer> callback) {
        LogUtil.logInfo(TAG, "PluginVersionManager insertPluginVersion start..");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> insertPluginVersionAsync(entity, callback));
            return;
        }
        if (entity == null) {
            LogUtil.logWarn(TAG, "PluginVersionManager insertPluginVersion fail, null entity.");
            if (callback != null) {
                callback.onFail("-1", "null entity");
            }
            return;
        }
        if (TextUtils.isEmpty(entity.getPluginNO())) {
            LogUtil.logWarn(TAG, "PluginVersionManager insertPluginVersion fail, null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }
        // Runs off the main thread, so deleteDevice and insertDevice both run in line and the old
        // record is deleted before the new one is written.
        if (isExistDevice(entity.getPluginNO())) {
            deleteDevice(entity);
        }
        insertDevice(entity, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                LogUtil.logInfo(TAG, "PluginVersionManager insertPluginVersion isSuccess = " + isSuccess);
                if (isSuccess) {
                    // The map is updated only after insertDevice reports success, and the callback
                    // receives the number of cached plugins, for example 4 after adding a fifth
                    // plugin to a map of four and then replacing one.
                    cache.put(entity.getPluginNO(), entity);
                    if (callback != null) {
                        callback.onSuccess(getPluginList().size());
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                // A failure is only logged; the outer callback hears nothing on this path.
                LogUtil.logError(TAG, "PluginVersionManager insertPluginVersion errorCode = " + errorCode
                        + ", errorInfo = " + errorInfo);
            }
        });
    }

    public void updatePluginVersion(PluginVersionEntity entity, DeviceCallback<Integer> callback) {
        LogUtil.logInfo(TAG, "PluginVersionManager updatePluginVersion start..");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updatePluginVersionAsync(entity, callback));
            return;
        }
        if (entity == null) {
            LogUtil.logWarn(TAG, "PluginVersionManager updatePluginVersion fail, null entity.");
            if (callback != null) {
                callback.onFail("-1", "null entity");
            }
            return;
        }
        // updateDevice does not check the plugin number before the database write here; it fails
        // with onFail if that number is empty, and that failure only reaches the log below.
        updateDevice(entity, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                LogUtil.logInfo(TAG, "PluginVersionManager updatePluginVersion success, isSuccess = " + isSuccess);
                if (isSuccess) {
                    cache.put(entity.getPluginNO(), entity);
                    if (callback != null) {
                        // getCache().size() counts the same entries as getPluginList().size(),
                        // since the map holds no null values.
                        callback.onSuccess(getCache().size());
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logError(TAG, "PluginVersionManager updatePluginVersion onFail, errorCode = " + errorCode
                        + ", errorInfo = " + errorInfo);
            }
        });
    }

    /**
     * Returns a new list built from the map values, so callers may change it without touching the
     * cache; the order follows the map, not the insert order.
     */
    public List<PluginVersionEntity> getPluginList() {
        LogUtil.logInfo(TAG, "getPluginListFromCache");
        List<PluginVersionEntity> cacheList = new ArrayList<>();
        // An empty map gives an empty list, never null.
        if (ArrayUtils.isEmptyCollection(cache.values())) {
            return cacheList;
        }
        for (PluginVersionEntity note : cache.values()) {
            if (note != null) {
                cacheList.add(note);
            }
        }
        LogUtil.logInfo(TAG, "getPluginListFromCache size = " + cacheList.size());

        return cacheList;
    }


    /**
     * Empty input gives null, the same result as an unknown plugin number.
     */
    public PluginVersionEntity getPluginVersion(String pluginNO) {
        if (TextUtils.isEmpty(pluginNO)) {
            LogUtil.logWarn(TAG, "getPluginVersionByPluginNo null pluginNo.");
            return null;
        }
        return cache.get(pluginNO);
    }


    /**
     * Each of these Async methods simply re-enters its public method; they are the targets handed
     * to the thread pool when a call starts on the main thread.
     */
    public final void deleteDeviceAsync(PluginVersionEntity entity) {
        deleteDevice(entity);
    }

    public final void updateDeviceAsync(PluginVersionEntity entity, DeviceCallback<Boolean> callback) {
        updateDevice(entity, callback);
    }

    public final void queryPluginListAsync(DeviceCallback<Boolean> callback) {
        queryPluginList(callback);
    }

    public final void deletePluginByNoAsync(String pluginNo, DeviceCallback<Boolean> callback) {
        deletePluginByNo(pluginNo, callback);
    }

    public final void insertPluginVersionAsync(PluginVersionEntity entity, DeviceCallback<Integer> callback) {
        insertPluginVersion(entity, callback);
    }

    public final void insertDeviceAsync(PluginVersionEntity entity, DeviceCallback<Boolean> callback) {
        insertDevice(entity, callback);
    }

    public final void updatePluginVersionAsync(PluginVersionEntity entity, DeviceCallback<Integer> callback) {
        updatePluginVersion(entity, callback);
    }


    /**
     * Holds the one shared instance; the class is only initialised on its first use, so the
     * database is not opened until getInstance runs.
     */
    public static final class SingleTonHolder {
        public final static PluginVersionManager instance = new PluginVersionManager();

        public static PluginVersionManager getInstance() {
            return instance;
        }
    }

    /**
     * Scans every cached value instead of looking up the key, comparing each plugin number with
     * StringUtil.isSameString; an empty id gives false at once.
     */
    public boolean isExistDevice(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "isExistDevice fail: null nodeId");
            return false;
        }

        boolean isExist = false;

        Collection<PluginVersionEntity> entities = cache.values();
        for (PluginVersionEntity entity : entities) {
            if (entity == null) {
                continue;
            }

            if (StringUtil.isSameString(nodeId, entity.getPluginNO())) {
                isExist = true;
                break;
            }
        }

        LogUtil.logInfo(TAG, "isExistDevice found = " + isExist);
        return isExist;
    }

    /**
     * Hands out the live map itself, not a copy, so changes made through it affect every reader of
     * this manager.
     */
    public ConcurrentHashMap<String, PluginVersionEntity> getCache() {
        return cache;
    }
}
