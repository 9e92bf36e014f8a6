/*
 * Declares the Room database of the ad SDK over the BaseAdInfo and AdUnitConfig tables, and hands
 * out one shared instance through getDatabase plus a DAO for each table.
 */
package com.hihonor.adsdk.base.converter;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.hihonor.adsdk.base.bean.AdUnitConfig;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.dp.dao.AdUnitConfigDao;
import com.hihonor.adsdk.base.dp.dao.BaseAdInfoDao;

/**
 * 广告SDK数据库：缓存的广告和广告单元配置
 */
@Database(entities = { BaseAdInfo.class, AdUnitConfig.class }, version = 1, exportSchema = false)
@TypeConverters(RoomConverters.class)
public abstract class AdDatabase extends RoomDatabase {
    private static final String DB_NAME = "hnadsdk.db";

    // Declared volatile so that a thread seeing a non-null value also sees the fully built
    // database in the double-checked lock below.
    private static volatile AdDatabase sInstance;

    /**
     * 获取数据库实例
     *
     * @param context 上下文
     * @return AdDatabase
     */
    public static AdDatabase getDatabase(Context context) {
        if (sInstance == null) {
            synchronized (AdDatabase.class) {
                if (sInstance == null) {
                    // Uses the application context so the singleton keeps no Activity alive; with
                    // fallbackToDestructiveMigration, a version change that has no migration drops
                    // and recreates the tables, and the cached rows are lost.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), AdDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }

    /**
     * 广告数据访问
     *
     * @return BaseAdInfoDao
     */
    public abstract BaseAdInfoDao getBaseAdInfoDao();

    /**
     * 广告单元数据访问
     *
     * @return AdUnitConfigDao
     */
    public abstract AdUnitConfigDao getAdUnitConfigDao();
}
