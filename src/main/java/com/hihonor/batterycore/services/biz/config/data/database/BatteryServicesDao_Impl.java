/*
 * Room DAO over the batteryConfig table. insert writes one entity, deleteAllBatteryConfigs removes
 * the rows of one env, and queryBatteryConfigs reads that env's rows ordered by timeStamp
 * descending. The insertion adapter and the delete statement are built once in the constructor and
 * reused for every call. The query object is taken from Room's pool and returned after each read.
 * Each method first asserts that it is not inside a suspending transaction, then runs on the
 * caller's thread.
 */
package com.hihonor.batterycore.services.biz.config.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.batterycore.services.biz.config.data.database.model.BatteryConfigEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of BatteryServicesDao over the batteryConfig table (the form Room's processor gives it).
 */
public final class BatteryServicesDao_Impl implements BatteryServicesDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BatteryConfigEntity> __insertionAdapterOfBatteryConfigEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllBatteryConfigs;

    public BatteryServicesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBatteryConfigEntity = new EntityInsertionAdapter<BatteryConfigEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting an entity whose env already exists overwrites that
                // row instead of failing. env is the table's primary key.
                return "INSERT OR REPLACE INTO `batteryConfig` (`env`,`versionCode`,`supportDevices`,`timeStamp`) "
                    + "VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BatteryConfigEntity value) {
                // Placeholders are 1-based and follow the column order of the INSERT. A null
                // string becomes SQL NULL through bindString.
                bindString(stmt, 1, value.getEnv());
                bindString(stmt, 2, value.getVersionCode());
                bindString(stmt, 3, value.getSupportDevices());
                stmt.bindLong(4, value.getTimeStamp());
            }
        };
        this.__preparedStmtOfDeleteAllBatteryConfigs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM batteryConfig WHERE env = ?";
            }
        };
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(BatteryConfigEntity entity) {
        __db.assertNotSuspendingTransaction();
        // The single insert runs in its own transaction. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBatteryConfigEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllBatteryConfigs(String env) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. The release in finally gives it back
        // even when the update throws, and it comes after endTransaction.
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAllBatteryConfigs.acquire();
        bindString(stmt, 1, env);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllBatteryConfigs.release(stmt);
        }
    }

    @Override
    public List<BatteryConfigEntity> queryBatteryConfigs(String env) {
        // The second argument is the number of bound arguments: here the one env placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM batteryConfig WHERE env = ? ORDER BY timeStamp DESC", 1);
        if (env == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, env);
        }
        __db.assertNotSuspendingTransaction();
        // false keeps the cursor from being copied into memory, and the null cancellation signal
        // means the read cannot be cancelled.
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // Column indexes are looked up once by name, so the loop does not rely on the column
            // order of SELECT *. A missing column throws.
            int indexOfEnv = CursorUtil.getColumnIndexOrThrow(cursor, "env");
            int indexOfVersionCode = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
            int indexOfSupportDevices = CursorUtil.getColumnIndexOrThrow(cursor, "supportDevices");
            int indexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            List<BatteryConfigEntity> result = new ArrayList<BatteryConfigEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns are checked with isNull so that NULL maps to null. timeStamp is
                // read directly because the table declares it NOT NULL.
                result.add(new BatteryConfigEntity(
                    cursor.isNull(indexOfEnv) ? null : cursor.getString(indexOfEnv),
                    cursor.isNull(indexOfVersionCode) ? null : cursor.getString(indexOfVersionCode),
                    cursor.isNull(indexOfSupportDevices) ? null : cursor.getString(indexOfSupportDevices),
                    cursor.getLong(indexOfTimeStamp)));
            }
            return result;
        } finally {
            // Runs even when getColumnIndexOrThrow throws, so the cursor is always closed and the
            // query returned to the pool.
            cursor.close();
            query.release();
        }
    }
}
