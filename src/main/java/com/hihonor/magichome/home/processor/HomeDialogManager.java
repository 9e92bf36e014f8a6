/*
 * Decides whether the home page may show a discovery dialog for a device, based on how often and
 * how recently the user cancelled it. init loads every stored cancel record into a concurrent
 * in-memory map keyed by device id hash. It must run before the other methods, which otherwise log
 * a warning and do nothing or return false. recordCancel updates the map at once and persists the
 * change on a thread pool, while canDisplay and clearCanceledDevices work only on the map. One
 * shared instance is reached through getInstance.
 */
package com.hihonor.magichome.home.processor;

import android.text.TextUtils;

import com.hihonor.magichome.database.DeviceDialogDaoImpl;
import com.hihonor.magichome.database.DeviceDialogEntity;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主页面弹窗管理
 */
public class HomeDialogManager {
    private static final String TAG = "deviceDialog_dialogManager";

    public DeviceDialogDaoImpl dao;
    /**
     * Volatile so other threads see init's completion, and it is set only after the map has been
     * filled.
     */
    public volatile boolean inited = false;

    /**
     * Shared between the caller's thread and the pool threads that persist entries, because the
     * same entity objects stored here are passed to the database writer.
     */
    public final ConcurrentHashMap<String, DeviceDialogEntity> entities = new ConcurrentHashMap<>();

    public static final HomeDialogManager getInstance(){
        return HomeDialogManager.SingleTonHolder.getInstance();
    }

    /**
     * Synchronized together with the inited check, so concurrent callers load the database only
     * once. Null rows are skipped, and a later row with the same hash replaces an earlier one.
     */
    public synchronized void init(){
        if (inited) {
            LogUtil.logInfo(TAG, "data inited already.");
            return;
        }

        dao = new DeviceDialogDaoImpl(HonorApplicationUtil.getContext());

        List<DeviceDialogEntity> entityList = dao.getAll();
        if (entityList != null && entityList.size() > 0) {
            for (DeviceDialogEntity entry : entityList) {
                if (entry == null) {
                    continue;
                }
                entities.put(entry.devIdHash, entry);
            }
        }

        inited = true;
        LogUtil.logInfo(TAG, "data inited.");
    }

    /**
     * 记录设备被取消一次
     */
    public void recordCancel(String devIdHash, String devName){
        if (!inited) {
            LogUtil.logWarn(TAG, "insertOrUpdate: data has not inited");
            return;
        }

        if (TextUtils.isEmpty(devIdHash)) {
            LogUtil.logWarn(TAG, "insertOrUpdate: null devId");
            return;
        }

        // The first cancel creates an entity with a count of 1 and inserts it. Later cancels raise
        // the count, refresh the time and name, and update the stored row.
        DeviceDialogEntity entity = entities.get(devIdHash);
        if (entity == null) {
            entity = new DeviceDialogEntity();
            entity.cancelNum = 1;
            entity.lastCancelTime = System.currentTimeMillis();
            entity.devName = devName;
            entity.devIdHash = devIdHash;
            DeviceDialogEntity finalEntity1 = entity;
            entities.put(devIdHash, finalEntity1);
            DeviceDialogEntity finalEntity2 = entity;
            ThreadPoolManager.getInstance().execute(() -> insertEntity(finalEntity2));
        } else {
            entity.cancelNum++;
            entity.lastCancelTime = System.currentTimeMillis();
            entity.devName = devName;
            entities.put(entity.devIdHash, entity);
            DeviceDialogEntity finalEntity = entity;
            ThreadPoolManager.getInstance().execute(() -> updateEntity(finalEntity));
        }
    }

    /**
     * 新一轮扫描开始时清除内存中的取消计时，被取消过的设备可再次弹窗（数据库中的记录保留）
     */
    public void clearCanceledDevices() {
        if (!inited) {
            LogUtil.logWarn(TAG, "clearCanceledDevices: data has not inited");
            return;
        }
        // Only the in-memory fields are reset and nothing is written to the database, so a later
        // init would load the stored counts again.
        for (DeviceDialogEntity entity : entities.values()) {
            entity.cancelNum = 0;
            entity.lastCancelTime = 0L;
        }
    }

    /**
     * 判断是否弹窗：取消1次后1天、取消2次后7天、取消3次后30天可再次弹窗，取消超过3次不再弹窗
     */
    public boolean canDisplay(String devId){
        boolean show = false;

        if (!inited) {
            LogUtil.logWarn(TAG, "can display: data has not inited");
            return show;
        }

        if (TextUtils.isEmpty(devId)) {
            LogUtil.logWarn(TAG, "can display: null devId");
            return show;
        }

        // The map is keyed by devIdHash values, so the argument must be a device id hash. A device
        // absent from the map is shown on first sight.
        DeviceDialogEntity entity = entities.get(devId);
        if (entity == null) {
            LogUtil.logInfo(TAG, "can display: first show");
            return true;
        }

        // Example: a count of 2 with the last cancel 3 days ago gives 259,200,000 ms, below the
        // 604,800,000 ms seven-day limit, so show stays false. Any count other than 1 to 3 leaves
        // show false.
        switch (entity.cancelNum) {
            case 1:
                if (System.currentTimeMillis() - entity.lastCancelTime > 1 * 24 * 60 * 60 * 1000) {
                    show = true;
                }
                break;
            case 2:
                if (System.currentTimeMillis() - entity.lastCancelTime > 7 * 24 * 60 * 60 * 1000) {
                    show = true;
                }
                break;
            case 3:
                // The long literal keeps the 30-day product, 2,592,000,000 ms, from overflowing
                // int; the 1-day and 7-day products fit in an int.
                if (System.currentTimeMillis() - entity.lastCancelTime > 30L * 24 * 60 * 60 * 1000) {
                    show = true;
                }
            default:
                break;
        }
        // The delay is logged in whole hours: milliseconds divided by 1000, then 60, then 60.
        LogUtil.logInfo(TAG, "can display: cancel num = " + entity.cancelNum + " ,cancel delay = " + (System.currentTimeMillis() - entity.lastCancelTime) / 1000 / 60 / 60 );
        LogUtil.logInfo(TAG, "can display: " + show);
        return show;
    }

    /**
     * Run on the thread pool by recordCancel, and uses the dao that init creates.
     */
    public final void insertEntity(DeviceDialogEntity entity){
        dao.insert(entity);
    }

    public final void updateEntity(DeviceDialogEntity entity){
        dao.update(entity);
    }

    /**
     * The holder's static field is created on first access to the holder, which makes the single
     * instance lazy.
     */
    public static final class SingleTonHolder{
        public static final HomeDialogManager INSTANCE = new HomeDialogManager();

        public static HomeDialogManager getInstance(){
            return SingleTonHolder.INSTANCE;
        }
    }
}
