/*
 * Persists LocalResource records in a private SharedPreferences file, keyed by product id followed
 * by "true" or "false" for the current unchecked flag, so the checked and unchecked modes keep
 * separate records. Device counts track package use, and a count falling to zero or deleteAll
 * marks a record NEED_DELETED with the current time. init moves records that have stayed
 * NEED_DELETED for at least fifteen days into a second preferences file of pending directory
 * deletions, rewrites the remaining records and starts a thread that deletes the queued
 * directories. create and update take version ids from an in-memory map that setVersionId fills,
 * so setVersionId must come first.
 */
package com.hihonor.hwddmp.dexmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.FileUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件管理
 *
 */
public class LocalResourceManager {
    private static final String TAG = "LocalResourceManager";

    /**
     * Preferences file holding one JSON record per product and mode.
     */
    private static final String LOCAL_RES_FILE = "LocalResourceRecords";

    /**
     * Preferences file of pending deletions: each key is a directory path relative to the package
     * store, such as "p1/v1" or "p1/v1/unchecked", and each value is the time it was queued.
     */
    private static final String DEL_RES_FILE = "DelResList";

    // 15天未使用，就删除
    private static final long DELETE_TIME_THRESHOLD = 24 * 60 * 60 * 1000L * 15;

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile LocalResourceManager instance;

    /**
     * Plain HashMap kept only in memory; its contents are lost when the process ends.
     */
    private final Map<String, String> prdIdVersionIdMap;

    private Context context;

    private SharedPreferences sharedPref;

    private SharedPreferences delResPref;

    private LocalResourceManager(Context context) {
        // The context is stored as given; DexManager passes its application context.
        this.context = context;
        sharedPref = context.getSharedPreferences(LOCAL_RES_FILE, Context.MODE_PRIVATE);
        delResPref = context.getSharedPreferences(DEL_RES_FILE, Context.MODE_PRIVATE);
        prdIdVersionIdMap = new HashMap<String, String>();
    }

    private void deleteLocalResource(String filePath) {
        LogUtil.i(TAG, "deleteLocalResource, path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.e(TAG, "invalid versionId");
            return;
        }

        String canonicalPath;
        try {
            // The relative path is resolved under the same store root that
            // DexManager.getResourcePath uses, with a trailing separator.
            canonicalPath = context.getFilesDir().getCanonicalPath() + FileUtils.DEX_STORE_PATH
                    + filePath + FileUtils.DIR_SEPARATOR;
        } catch (IOException e) {
            LogUtil.e(TAG, "get canonical path failed");
            return;
        }

        FileUtils.deleteFileOrDir(new File(canonicalPath));
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static LocalResourceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalResourceManager.class) {
                if (instance == null) {
                    instance = new LocalResourceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, discarding everything read so far, as soon as any stored value is not a
     * String.
     */
    private List<LocalResource> load() {
        if (sharedPref == null) {
            LogUtil.e(TAG, "invalid sharedPref");
            return null;
        }
        List<LocalResource> resList = new ArrayList<>();
        Map<String, ?> maps = sharedPref.getAll();
        if (maps != null && !maps.isEmpty()) {
            // Only values are read; the product id comes from each record's JSON, not from its
            // key.
            for (Object obj : maps.values()) {
                if (!(obj instanceof String)) {
                    return null;
                }
                String infos = (String) (obj);
                LocalResource res = new LocalResource();
                res.fromJson(infos);
                resList.add(res);
            }
        }
        LogUtil.i(TAG, "load, size=" + resList.size());
        return resList;
    }

    private boolean needUpdateDevNum(String prodId) {
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(context);
        String shelfType = configJsonManager.getString(
            ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, prodId);
        // Device counting applies unless the config's shelf type is exactly "cloud"; a missing
        // shelf type counts as not cloud.
        return !"cloud".equals(shelfType);
    }

    private void put(LocalResource res) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // The record is stamped with the current mode before writing, so product "p1" in unchecked
        // mode is stored under "p1true", the same key get reads; commit writes synchronously.
        res.setUnchecked(ResourceEnvConfig.getInstance().isUnchecked());
        editor.putString(res.getProductId() + ResourceEnvConfig.getInstance().isUnchecked(), res.toJson());
        editor.commit();
    }

    private void putDeleteResource(String filePath) {
        LogUtil.i(TAG, "putDeleteResource, path=" + filePath);
        SharedPreferences.Editor editor = delResPref.edit();
        // The deletion thread uses only the keys; this time is not read back.
        editor.putLong(filePath, System.currentTimeMillis());
        editor.commit();
    }

    private void putUnusedIntoDeleteList(List<LocalResource> resourceList) {
        if (resourceList == null || resourceList.isEmpty()) {
            LogUtil.i(TAG, "no local info");
            return;
        }

        long timeMillis = System.currentTimeMillis();
        Iterator<LocalResource> iter = resourceList.iterator();
        while (iter.hasNext()) {
            LocalResource res = iter.next();
            if (res.getResourceState() != ResourceState.NEED_DELETED) {
                continue;
            }

            // The threshold is 24*60*60*1000*15 = 1,296,000,000 ms. A record marked 16 days ago
            // (1,382,400,000 ms) is queued, one marked 10 days ago stays, and a timestamp of -1
            // always passes.
            if (timeMillis - res.getTimestamp() < DELETE_TIME_THRESHOLD) {
                continue;
            }

            // the state is NEED_DELETED,
            // and the time from the beginning of delete to now is more than 15 days
            String filePath = res.getProductId() + FileUtils.DIR_SEPARATOR + res.getVersionId();
            // A record with an empty product or version id is still dropped from the list, but no
            // directory is queued for it.
            if (!TextUtils.isEmpty(res.getProductId()) && !TextUtils.isEmpty(res.getVersionId())) {
                if (res.isUnchecked()) {
                    filePath += FileUtils.DIR_SEPARATOR + "unchecked";
                }
                putDeleteResource(filePath);
            }
            // 删除unused并删除此条记录
            iter.remove();
        }
    }

    /**
     * Unlike put, each record is keyed by its own unchecked flag, so records of both modes survive
     * the rewrite.
     */
    private void refresh(List<LocalResource> resourceList) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        for (LocalResource resource : resourceList) {
            editor.putString(resource.getProductId() + resource.isUnchecked(), resource.toJson());
        }
        LogUtil.i(TAG, "refresh, size=" + resourceList.size());
        editor.commit();
    }

    private void removeDeleteResource(String filePath) {
        SharedPreferences.Editor editor = delResPref.edit();
        editor.remove(filePath);
        editor.commit();
    }

    private void startDeleteTask() {
        // Each call starts a new thread that deletes every queued directory and then removes its
        // queue entry, running alongside later calls that may add or remove entries.
        Thread delResThread = new Thread(() -> {
            Map<String, ?> maps = delResPref.getAll();
            if (maps == null || maps.isEmpty()) {
                return;
            }

            for (String filePath : maps.keySet()) {
                deleteLocalResource(filePath);
                removeDeleteResource(filePath);
            }

        }, "delResThread");
        delResThread.start();
    }

    /**
     * 添加设备
     *
     * @param prodId 开头字符串
     * @return 0 成功 -1 失败
     */
    public int addDevice(String prodId) {
        LocalResource res = get(prodId);
        if (res == null) {
            LogUtil.e(TAG, "not existed, prodId: " + prodId);
            return -1;
        }
        // For "cloud" products the count stays unchanged, but the record is still reset to
        // ALREADY_UPDATED.
        if (needUpdateDevNum(prodId)) {
            res.increaseDevNum();
        }
        res.setResourceState(ResourceState.ALREADY_UPDATED);
        // The new timestamp and state stop a NEED_DELETED record from expiring at the next init.
        res.setTimestamp(System.currentTimeMillis());
        put(res);
        return 0;
    }

    /**
     * 创建文件记录
     *
     * @param prodId 开头字符串
     * @return 0 成功 -1 失败
     */
    public int create(String prodId) {
        // Creation fails if a record already exists for this product in the current mode.
        if (get(prodId) != null) {
            LogUtil.w(TAG, "already added");
            return -1;
        }
        LocalResource res = new LocalResource();
        res.setProductId(prodId);
        res.setResourceId(ConfigJsonManager.getInstance(context).getString(
                ConfigKeyType.RESOURCE_ID, prodId));
        // This version id is null unless setVersionId was called for the product; it is then
        // omitted from the JSON.
        res.setVersionId(prdIdVersionIdMap.get(prodId));
        res.setDevNum(0);
        // A new record starts with zero devices in NEED_DELETED, so unless addDevice or update
        // follows, it becomes eligible for cleanup fifteen days later.
        res.setResourceState(ResourceState.NEED_DELETED);
        res.setTimestamp(System.currentTimeMillis());
        put(res);
        return 0;
    }

    /**
     * 全部删除
     */
    public void deleteAll() {
        List<LocalResource> resourceList = load();
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        // Every record is rewritten under its product id plus the current mode flag, whatever its
        // own flag is; directories are not queued here but wait for a later init.
        boolean unchecked = ResourceEnvConfig.getInstance().isUnchecked();
        for (LocalResource resource : resourceList) {
            resource.setDevNum(0);
            resource.setResourceState(ResourceState.NEED_DELETED);
            resource.setTimestamp(System.currentTimeMillis());
            editor.putString(resource.getProductId() + unchecked, resource.toJson());
        }
        editor.commit();
    }

    /**
     * 删除设备
     *
     * @param prodId 开头字符串
     * @return 0 成功 -1 失败
     */
    public int deleteDevice(String prodId) {
        LocalResource res = get(prodId);
        if (res == null) {
            LogUtil.e(TAG, "delete:no the specified product id");
            return -1;
        }
        // A count already at zero or below returns success without changing the record.
        if (res.getDevNum() <= 0) {
            LogUtil.e(TAG, "no need delete again");
            return 0;
        }
        if (needUpdateDevNum(prodId)) {
            res.decreaseDevNum();
        }
        // Only reaching exactly zero starts the fifteen-day countdown that init checks.
        if (res.getDevNum() == 0) {
            res.setResourceState(ResourceState.NEED_DELETED);
            res.setTimestamp(System.currentTimeMillis());
            LogUtil.i(TAG, "delete:no device, and would be deleted after 15 days");
        }
        put(res);
        return 0;
    }

    /**
     * 根据产品ID获取对应的文件管理信息
     *
     * @param prodId 开头字符串
     * @return 文件管理对象
     */
    public LocalResource get(String prodId) {
        String info;
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.e(TAG, "invalid productId");
            return null;
        }
        // Product "p1" in unchecked mode reads key "p1true"; an absent key gives "" and thus null.
        info = sharedPref.getString(prodId + ResourceEnvConfig.getInstance().isUnchecked(), "");
        if (TextUtils.isEmpty(info)) {
            LogUtil.e(TAG, "get failed");
            return null;
        }
        LocalResource res = new LocalResource();
        res.fromJson(info);
        return res;
    }

    public void init() {
        LogUtil.i(TAG, "enter init");
        // The order matters: expired records are queued for deletion before refresh drops them
        // from storage, and the thread starts only after both are done.
        List<LocalResource> localResources = load();
        // 记录空闲插件包
        putUnusedIntoDeleteList(localResources);
        // 删除已使用过或空闲的
        refresh(localResources);
        // 开启删除iot插件包
        startDeleteTask();
    }

    /**
     * Whether first used
     *
     * @return true: is first used false: no
     */
    public boolean isFirstUsed() {
        // True when the preferences are missing or no record has been stored yet.
        if (sharedPref == null) {
            LogUtil.e(TAG, "invalid sharedPref");
            return true;
        }
        return sharedPref.getAll().size() == 0;
    }

    public void setVersionId(String prodId, String versionId) {
        // Must be called for a product before create or update so they record this version.
        prdIdVersionIdMap.put(prodId, versionId);
    }

    /**
     * 更新，已存在，更新，不存在，添加
     *
     * @param prodId 开头字符串
     * @param state ResourceState
     * @param canCleanRes true: 允许删除，false： 不允许删除
     * @return 0 成功 -1 失败
     */
    public int update(String prodId, ResourceState state, boolean canCleanRes) {
        LocalResource res = get(prodId);
        if (res == null) {
            LogUtil.e(TAG, "not exist");
            return -1;
        } else {
            String oldVerId = res.getVersionId();
            String verId = prdIdVersionIdMap.get(prodId);
            // When cleanup is allowed and the version changed, the old version's directory is
            // queued, and the new version's path is removed from the queue so a pending deletion
            // cannot remove fresh files; for example, stored "v1" and mapped "v2" queue "p1/v1",
            // unqueue "p1/v2" and store "v2".
            if (canCleanRes && !oldVerId.equals(verId)) {
                String filePath = prodId + FileUtils.DIR_SEPARATOR + res.getVersionId();
                String checkPath = "";
                if (res.isUnchecked()) {
                    checkPath = FileUtils.DIR_SEPARATOR + "unchecked";
                }
                if (!TextUtils.isEmpty(prodId) && !TextUtils.isEmpty(res.getVersionId())) {
                    putDeleteResource(filePath + checkPath);
                }

                removeDeleteResource(prodId + FileUtils.DIR_SEPARATOR + verId + checkPath);
                res.setVersionId(verId);
            }
        }
        // The state and timestamp are updated even when the version is unchanged or cleanup is
        // off.
        res.setResourceState(state);
        res.setTimestamp(System.currentTimeMillis());
        put(res);
        return 0;
    }
}
