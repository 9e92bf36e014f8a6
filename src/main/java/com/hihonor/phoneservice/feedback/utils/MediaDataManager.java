/*
 * Keeps media entity records in a local xUtils SQLite database and offers lookups, inserts,
 * deletes and single-column updates on them. One lazily created instance builds a single
 * DaoConfig, and each method passes that config to x.getDb, so every operation goes to the same
 * database. Opening it turns on write-ahead logging, and upgrading from version 1 or 2 adds a uri
 * column and rewrites the existing rows. Each method catches DbException and only logs it, so a
 * failed query returns null just like a query with no match.
 */
package com.hihonor.phoneservice.feedback.utils;

import android.content.Context;

import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.hihonor.phoneservice.feedback.entity.MediaEntity;

import java.util.List;

import org.xutilsfaqedition.DbManager;
import org.xutilsfaqedition.common.util.KeyValue;
import org.xutilsfaqedition.db.sqlite.WhereBuilder;
import org.xutilsfaqedition.ex.DbException;
import org.xutilsfaqedition.x;

public class MediaDataManager {
    public static final String TAG = "MediaDataManager";
    public static MediaDataManager mInstance;
    public static final String DB_NAME = "db_media_data";
    /**
     * Raising this above the stored version makes onUpgrade run with both numbers; that listener
     * acts only when the old version is 1 or 2.
     */
    public static final int DB_VERSION = 3;
    /**
     * Built once in the constructor and passed to x.getDb by every method below.
     */
    public DbManager.DaoConfig mDaoConfig;

    public MediaDataManager() {
        initDb();
    }

    public static MediaDataManager getInstance(Context context) {
        // The outer null test skips locking once the instance exists; the inner test stops two
        // threads that both saw null from each creating a manager.
        if (mInstance == null) {
            synchronized (MediaDataManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaDataManager();
                }
            }
        }
        return mInstance;
    }

    private void initDb() {
        mDaoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true)
                .setTableCreateListener(null)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        //开启数据库的同时也开启多线程读取
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // A database already at version 3 skips this block. The column is added
                        // first so findAll can map rows onto MediaEntity, then saveOrUpdate writes
                        // every row back through that mapping. A DbException from either step is
                        // logged and the upgrade continues.
                        if (oldVersion == 1 || oldVersion == 2) {
                            try {
                                db.addColumn(MediaEntity.class, "uri");
                                final List<MediaEntity> oldAllEntityList = db.findAll(MediaEntity.class);
                                db.saveOrUpdate(oldAllEntityList);
                            } catch (DbException e) {
                                FaqLogger.e(TAG, e.getMessage());
                            }
                        }

                    }
                });
    }


    /**
     * 获取所有记录的视频
     */
    public List<MediaEntity> getAllMedias() {
        // Stays null if the query throws, so callers get null rather than an empty list on
        // failure.
        List<MediaEntity> result = null;
        try {
            result = x.getDb(mDaoConfig).selector(MediaEntity.class).findAll();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getAllMedias error :" + e.getMessage());
        }
        return result;
    }

    public MediaEntity getMediaEntityByUrl(String url) {
        MediaEntity media = null;
        try {
            // findFirst with no ordering returns one matching row; if several rows share a url,
            // the database decides which.
            media = x.getDb(mDaoConfig).selector(MediaEntity.class)
                    .where("url", "=", url)
                    .findFirst();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getMediaEntityByUrl error :" + e.getMessage());
        }
        return media;
    }

    public MediaEntity getMediaEntityByPath(String filePath) {
        MediaEntity media = null;
        try {
            media = x.getDb(mDaoConfig).selector(MediaEntity.class)
                    .where("path", "=", filePath)
                    .orderBy("updateTime", true)
                    .findFirst();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getMediaEntityByPath error :" + e.getMessage());
        }
        return media;
    }

    public MediaEntity getMediaEntityByAttach(String attach) {
        MediaEntity media = null;
        try {
            media = x.getDb(mDaoConfig).selector(MediaEntity.class)
                    .where("attach", "=", attach)
                    .findFirst();
        } catch (DbException e) {
            FaqLogger.e(TAG, "getMediaEntityByAttach error :" + e.getMessage());
        }
        return media;
    }

    /**
     * 保存视频数据
     *
     * @param entity 视频对象
     */
    public void saveMediaEntity(MediaEntity entity) {
        try {
            // save inserts a new row, unlike the saveOrUpdate used during upgrade; a failing
            // insert is only logged.
            x.getDb(mDaoConfig).save(entity);
        } catch (DbException e) {
            FaqLogger.e(TAG, "saveMediaEntity error :" + e.getMessage());
        }
    }

    /**
     * 删除视频记录
     *
     * @param entity 视频对象
     */

    public void deleteMediaEntity(MediaEntity entity) {
        try {
            // Removes the stored row matching this entity's id.
            x.getDb(mDaoConfig).delete(entity);
        } catch (DbException e) {
            FaqLogger.e(TAG, "deleteMediaEntity error :" + e.getMessage());
        }
    }

    public void updateDurationByAttach(String attach, Long duration) {
        try {
            // Changes only the duration column, on every row whose attach matches; no match is not
            // an error.
            x.getDb(mDaoConfig).update(MediaEntity.class,
                    WhereBuilder.b().and("attach", "=", attach), new KeyValue("duration", duration));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateDuration error :" + e.getMessage());
        }
    }

    /**
     * Each update method below has the same form: an equality test on one column and one KeyValue
     * written to every matching row.
     */
    public void updateAttachByCache(String cache, String attach) {
        try {
            x.getDb(mDaoConfig).update(MediaEntity.class,
                    WhereBuilder.b().and("cache", "=", cache), new KeyValue("attach", attach));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByPath error :" + e.getMessage());
        }
    }

    public void updateAttachByPath(String filePath, String attach) {
        try {
            x.getDb(mDaoConfig).update(MediaEntity.class,
                    WhereBuilder.b().and("path", "=", filePath), new KeyValue("attach", attach));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByPath error :" + e.getMessage());
        }
    }

    public void updateCacheByAttach(String attach, String cache) {
        try {
            x.getDb(mDaoConfig).update(MediaEntity.class,
                    WhereBuilder.b().and("attach", "=", attach), new KeyValue("cache", cache));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByAttach error :" + e.getMessage());
        }
    }

    public void updateCacheByPath(String filePath, String cache) {
        try {
            // Every row with this path gets the new cache, while getMediaEntityByPath reads back
            // only the one with the newest updateTime.
            x.getDb(mDaoConfig).update(MediaEntity.class,
                    WhereBuilder.b().and("path", "=", filePath), new KeyValue("cache", cache));
        } catch (DbException e) {
            FaqLogger.e(TAG, "updateCacheByPath error :" + e.getMessage());
        }
    }

}
