/*
 * Holds per-ad-unit configs in an in-memory map keyed by unit id and persists them in the ad
 * database. Configs from a response reach the map through saveAdUnitConfigToMemory and the
 * database through saveAdUnitConfigToDB, which writes on a worker thread. loadUnitConfigs copies
 * stored rows back into the map, also on a worker. getAdUnitConfigs and getAdUnitSlot read only
 * the map, so they find nothing for a unit until a memory save or a completed load has put its
 * config there. A single instance is shared through the nested holder.
 */
package com.hihonor.adsdk.base.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.converter.AdDatabase;
import com.hihonor.adsdk.base.dp.dao.AdUnitConfigDao;
import com.hihonor.adsdk.base.dp.dao.BaseAdInfoDao;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeHashMap;
import com.hihonor.adsdk.common.thread.MonitorConfig;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class UnitConfigManager {
    private static final String TAG = "UnitConfigManager";

    /**
     * Keyed by unit id; a later put with the same id replaces the earlier config, and nothing in
     * this class removes entries.
     */
    private final SafeHashMap<String, AdUnitConfig> configMap = new SafeHashMap<>();

    /**
     * The holder's static field is created when the holder class is first initialised, which the
     * JVM makes thread-safe without explicit locking.
     */
    public static final class InstanceHolder {
        private static final UnitConfigManager INSTANCE = new UnitConfigManager();

        private InstanceHolder() { }

        public static UnitConfigManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    private UnitConfigManager() { }

    public static UnitConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Prunes stored configs before inserting. With no ad rows at all, every config is deleted;
     * otherwise only configs whose unit id is absent from the ad table go. For example, ads for
     * units A and B with stored configs A and C delete C, then the incoming configs are inserted.
     */
    private void saveUnitConfigsToDb(List configs) {
        try {
            Context context = getContext();
            if (context == null) {
                Logger2.i(TAG, "saveAdUnitConfigToDB context is null");
                return;
            }
            AdDatabase dbInstance = AdDatabase.getDatabase(context);
            BaseAdInfoDao adInfoDao = dbInstance.getBaseAdInfoDao();
            AdUnitConfigDao configDao = dbInstance.getAdUnitConfigDao();

            List ids = adInfoDao.getUnitIds();
            Logger2.i(TAG, "Found " + ids.size() + " distinct ad unit IDs");

            if (CollectionUtils2.isEmpty(ids)) {
                Logger2.d(TAG, "Deleting all ad unit configs");
                configDao.deleteAll();
            } else {
                Logger2.d(TAG, "Deleting configs not in current ad units");
                configDao.deleteNotIn(ids);
            }

            // insertAll returns one row id per inserted config, and its size is logged as the
            // saved count.
            List<Long> insertedIds = configDao.insertAll(configs);
            Logger2.i(TAG, "Successfully saved " + insertedIds.size() + " ad unit configs");
        } catch (Exception e) {
            Logger2.e(TAG, "Failed to save ad unit configs", e);
        }
    }

    public void loadUnitConfigs() {
        loadUnitConfigsFromDbAsync();
    }

    /**
     * Returns before anything is written; a null response or empty config list queues no work.
     */
    public void saveAdUnitConfigToDB(@NonNull BaseAdInfoResp resp) {
        if (resp == null) {
            Logger2.i(TAG, "saveAdUnitConfigToDB:resp is null");
            return;
        }
        List configs = resp.getUnitConfigs();
        if (CollectionUtils2.isEmpty((Collection) configs)) {
            Logger2.i(TAG, "saveAdUnitConfigToDB:adUnitConfigs is null");
            return;
        }
        Logger2.i(TAG, "saveAdUnitConfigToDB:adUnitConfigs size:" + CollectionUtils2.size(configs));
        MonitorConfig.runOnWorker(() -> saveUnitConfigsToDb(configs));
    }

    public void saveAdUnitConfigToMemory(@NonNull BaseAdInfoResp resp) {
        if (resp == null) {
            Logger2.e(TAG, "saveAdUnitConfigToMemory: resp is null");
            return;
        }

        List<AdUnitConfig> configs = resp.getUnitConfigs();
        if (CollectionUtils2.isEmpty(configs)) {
            Logger2.i(TAG, "saveAdUnitConfigToMemory: unitConfigs is empty");
            return;
        }

        Logger2.d(TAG, "saveAdUnitConfigToMemory: processing " + configs.size() + " configs");

        for (AdUnitConfig config : configs) {
            if (config != null) {
                putAdUnitConfig(config);
            } else {
                Logger2.w(TAG, "saveAdUnitConfigToMemory: encountered null config");
            }
        }
    }

    @WorkerThread
    private void loadUnitConfigsFromDbAsync() {
        MonitorConfig.runOnWorker(() -> loadUnitConfigsFromDb());
    }

    /**
     * Each row goes through putAdUnitConfig, so rows with an empty unit id are skipped, and a row
     * replaces any entry already in the map with the same unit id. Any exception is logged and the
     * map keeps whatever was put before it.
     */
    private void loadUnitConfigsFromDb() {
        try {
            Context context=getContext();
            if (context == null) {
                Logger2.i(TAG, "loadAdUnitConfigFromDB context is null");
                return;
            }
            List configList = AdDatabase.getDatabase(context).getAdUnitConfigDao().getAll();
            
            Logger2.d(TAG, "loadAdUnitConfigFromDB isEmpty:" + CollectionUtils2.isEmpty(configList));
            if (!CollectionUtils2.isNotEmpty(configList)) {
                return;
            }
            
            for(Object config:configList){
               getInstance().putAdUnitConfig((AdUnitConfig) config);
            }
            
        } catch (Exception e) {
            Logger2.e(TAG, "loadAdUnitConfigFromDB:", e);
        }
    }

    /**
     * Returns null for empty input, a missing context or any exception. Otherwise it returns the
     * mapped configs for the distinct non-empty unit ids among the ads, in HashSet order. For
     * example, ads for units A, A and B with only A in the map give a one-element list holding A's
     * config.
     */
    public List<AdUnitConfig> getAdUnitConfigs(List<BaseAdInfo> adInfos) {
        List<AdUnitConfig> resultList = null;
        if (CollectionUtils2.isEmpty(adInfos)) {
            Logger2.i(TAG, "getAdUnitConfig:baseAdInfoList is null");
            return null;
        }
        
        try {
            Context context=getContext();
            if (context == null) {
                Logger2.i(TAG, "getAdUnitConfig context is null");
                return null;
            }
            
            HashSet<String> uniqueAdUnitIds = new HashSet<String>();
            for (BaseAdInfo adInfo : adInfos) {
                if(adInfo!=null&&!TextUtils.isEmpty(adInfo.getAdUnitId())){
                    uniqueAdUnitIds.add(adInfo.getAdUnitId());
                }
            }
            
            resultList=new ArrayList<>(uniqueAdUnitIds.size());
            for (String uniqueAdUnitId : uniqueAdUnitIds) {
                AdUnitConfig config=configMap.get(uniqueAdUnitId);
                if(config!=null){
                    resultList.add(config);
                }
            }
            
            int size=CollectionUtils2.size(resultList);
            Logger2.i(TAG,"getAdUnitConfig Success Size:"+size);
        }catch (Exception e) {
            Logger2.e(TAG, "getAdUnitConfig:", e);
            return null;
        }
        
        return resultList;
    }

    /**
     * Returns null when the ad is null or its unit id has no config in the map.
     */
    public String getAdUnitSlot(@NonNull BaseAdInfo baseAdInfo) {
        if(baseAdInfo==null){
            Logger2.i(TAG, "getAdUnitSlot:baseAdInfo is null");
            return null;
        }

        String adUnitId = baseAdInfo.getAdUnitId();
        AdUnitConfig config = configMap.get(adUnitId);
        if (config == null) {
            Logger2.i(TAG, "getAdUnitSlot:adUnitConfig is null");
            return null;
        }
        
        Logger2.d(TAG, "getAdUnitSlot:" +config.getUnitSlot() );
        return config.getUnitSlot();
    }

    private void putAdUnitConfig(AdUnitConfig adUnitConfig) {
        // Null configs or ones without a unit id are ignored, since the unit id is the map key.
        if(adUnitConfig == null||TextUtils.isEmpty(adUnitConfig.getUnitId())){
            Logger2.i(TAG, "putAdUnitConfig:unitId or adUnitConfig is null");
            return;
        }


        configMap.put(adUnitConfig.getUnitId(), adUnitConfig);
        Logger2.d(TAG, "putAdUnitConfig:" + configMap);
    }

    private Context getContext() {
        return HnAds.get().getContext();
    }
}
