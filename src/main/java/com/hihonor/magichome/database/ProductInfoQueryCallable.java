/*
 * Looks up a single ProductInfoEntity from tb_productinfo on whichever thread invokes it, using
 * the database of a ProductInfoDao_Impl. The caller supplies a prepared RoomSQLiteQuery. call()
 * wraps queryEntity() in instrumentation hooks, and queryEntity() maps the first cursor row to an
 * entity or returns null when there is none. The query object is kept for the object's whole
 * lifetime and is handed back to Room's pool only in finalize.
 */
package com.hihonor.magichome.database;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

/**
 * 查询数据库的线程类
 */
@NBSInstrumented
class ProductInfoQueryCallable implements Callable {
    /**
     * 插桩对象
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Raw Callable, so the result is an Object: either a ProductInfoEntity or null when the query
     * matched no row.
     */
    @Override
    @Nullable
    public Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        Object result = queryEntity();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    /**
     * Owned by this object from construction onward, because finalize releases it. A caller that
     * also released it would return it to the pool twice.
     */
    final RoomSQLiteQuery statement;
    final ProductInfoDao_Impl dao;

    public ProductInfoQueryCallable(ProductInfoDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Nullable
    public ProductInfoEntity queryEntity() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Runs the caller's query directly on the DAO's database without copying the cursor.
        final Cursor cursor = DBUtil.query(ProductInfoDao_Impl.getDatabase(dao), statement, false, null);
        try {
            ProductInfoEntity entity = null;
            // All thirteen column indexes are resolved before moveToFirst, so a result set missing
            // any of these columns throws even when it has no rows.
            final int prodId = CursorUtil.getColumnIndexOrThrow(cursor, "prod_id");
            final int prodName = CursorUtil.getColumnIndexOrThrow(cursor, "prod_name");
            final int devType = CursorUtil.getColumnIndexOrThrow(cursor, "dev_type");
            final int category = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int manufactureId = CursorUtil.getColumnIndexOrThrow(cursor, "manufacture_id");
            final int manufactureName = CursorUtil.getColumnIndexOrThrow(cursor, "manufacture_name");
            final int baseUrl = CursorUtil.getColumnIndexOrThrow(cursor, "baseUrl");
            final int helpUrl = CursorUtil.getColumnIndexOrThrow(cursor, "help_url");
            final int pluginType = CursorUtil.getColumnIndexOrThrow(cursor, "plugin_type");
            final int ssid = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
            final int offeringCode = CursorUtil.getColumnIndexOrThrow(cursor, "offering_code");
            final int productJson = CursorUtil.getColumnIndexOrThrow(cursor, "product_json");
            final int iconId = CursorUtil.getColumnIndexOrThrow(cursor, "icon_id");
            // Only the first row is mapped. If the query matches two rows, the entity comes from
            // whichever the cursor returns first and the rest are ignored.
            if (cursor.moveToFirst()) {
                entity = new ProductInfoEntity();
                if (cursor.isNull(prodId)) {
                    entity.prodId = null;
                } else {
                    entity.prodId = cursor.getString(prodId);
                }
                if (cursor.isNull(prodName)) {
                    entity.prodName = null;
                } else {
                    entity.prodName = cursor.getString(prodName);
                }
                if (cursor.isNull(devType)) {
                    entity.devType = null;
                } else {
                    entity.devType = cursor.getString(devType);
                }
                if (cursor.isNull(category)) {
                    entity.prodCategory = null;
                } else {
                    entity.prodCategory = cursor.getString(category);
                }
                if (cursor.isNull(manufactureId)) {
                    entity.manufactureId = null;
                } else {
                    entity.manufactureId = cursor.getString(manufactureId);
                }
                if (cursor.isNull(manufactureName)) {
                    entity.manufactureName = null;
                } else {
                    entity.manufactureName = cursor.getString(manufactureName);
                }
                if (cursor.isNull(baseUrl)) {
                    entity.baseUrl = null;
                } else {
                    entity.baseUrl = cursor.getString(baseUrl);
                }
                if (cursor.isNull(helpUrl)) {
                    entity.helpUrl = null;
                } else {
                    entity.helpUrl = cursor.getString(helpUrl);
                }
                if (cursor.isNull(pluginType)) {
                    entity.pluginType = null;
                } else {
                    entity.pluginType = cursor.getString(pluginType);
                }
                if (cursor.isNull(ssid)) {
                    entity.prodSSID = null;
                } else {
                    entity.prodSSID = cursor.getString(ssid);
                }
                if (cursor.isNull(offeringCode)) {
                    entity.offeringCode = null;
                } else {
                    entity.offeringCode = cursor.getString(offeringCode);
                }
                if (cursor.isNull(productJson)) {
                    entity.prodJson = null;
                } else {
                    entity.prodJson = cursor.getString(productJson);
                }
                if (cursor.isNull(iconId)) {
                    entity.iconId = null;
                } else {
                    entity.iconId = cursor.getString(iconId);
                }
            }
            // Stays null when moveToFirst found no row.
            return entity;
        } finally {
            // Only the cursor is closed here; the query object stays bound, so queryEntity can be
            // run again with the same statement.
            cursor.close();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Runs only when the garbage collector finalizes this object, so the query is returned to the
     * pool at an unpredictable time.
     */
    @Override
    public void finalize() {
        statement.release();
    }

}
