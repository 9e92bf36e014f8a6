/*
 * Stores and queries temperature readings in the TempDataModel table through a RoomDatabase.
 * Writes go either through entity adapters (insert-or-replace, delete by id) or through shared
 * prepared statements for range deletes and sync-flag updates. Each write runs in its own
 * transaction, which is committed only when the statement finishes without throwing. Reads acquire
 * a RoomSQLiteQuery, bind its arguments and turn rows into models through queryList and readModel.
 * deleteCloudData marks rows as not synced, queryTempModelsNotSync lists such rows and
 * updateSyncState flags them as synced.
 */
package com.hihonor.capability.temperature.source;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.capability.temperature.model.TempDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of TempDao over the TempDataModel table (the form Room's processor gives it).
 */
public final class TempDao_Impl implements TempDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TempDataModel> __insertionAdapterOfTempDataModel;

    private final EntityDeletionOrUpdateAdapter<TempDataModel> __deletionAdapterOfTempDataModel;

    /**
     * Shared statements are compiled once and reused; every acquire must be paired with release,
     * which the write methods do in finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocalData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteCloudData;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncState;

    public TempDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTempDataModel = new EntityInsertionAdapter<TempDataModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a model whose id already exists overwrite that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `TempDataModel` (`id`,`userId`,`deviceId`,`formatTemperature`,"
                    + "`measureTime`,`measureType`,`cloudSync`,`state`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TempDataModel value) {
                // Parameter order must match the column list in createQuery: id, userId and
                // deviceId, then the five numeric columns.
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getUserId());
                bindString(stmt, 3, value.getDeviceId());
                stmt.bindLong(4, value.getFormatTemperature());
                stmt.bindLong(5, value.getMeasureTime());
                stmt.bindLong(6, value.getMeasureType());
                stmt.bindLong(7, value.getCloudSync());
                stmt.bindLong(8, value.getState());
            }
        };
        this.__deletionAdapterOfTempDataModel = new EntityDeletionOrUpdateAdapter<TempDataModel>(__db) {
            @Override
            public String createQuery() {
                // Matches on id only, so the other fields of the passed model do not matter.
                return "DELETE FROM `TempDataModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TempDataModel value) {
                bindString(stmt, 1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteLocalData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes unsynced readings in the inclusive range outright; synced ones are left
                // for deleteCloudData.
                return "DELETE FROM TempDataModel WHERE cloudSync=" + TempDataModel.TEMP_NOT_SYNC_CLOUD
                    + " AND measureTime>=? AND measureTime<=? AND measureType=? AND deviceId=? AND userId=?";
            }
        };
        this.__preparedStmtOfDeleteCloudData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Synced readings are not removed but set to the delete state and marked not
                // synced, so queryTempModelsNotSync returns them on the next sync.
                return "UPDATE TempDataModel SET state=" + TempDataModel.TEMP_STATE_DELETE
                    + ", cloudSync=" + TempDataModel.TEMP_NOT_SYNC_CLOUD
                    + " WHERE cloudSync=" + TempDataModel.TEMP_IS_SYNC_CLOUD
                    + " AND measureTime>=? AND measureTime<=? AND measureType=? AND deviceId=? AND userId=?";
            }
        };
        this.__preparedStmtOfUpdateSyncState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks every unsynced row of the user as synced, including rows that
                // deleteCloudData put into the delete state.
                return "UPDATE TempDataModel SET cloudSync=" + TempDataModel.TEMP_IS_SYNC_CLOUD
                    + " WHERE cloudSync=" + TempDataModel.TEMP_NOT_SYNC_CLOUD + " AND userId=?";
            }
        };
    }

    /**
     * Binds a null string as SQL NULL; a NULL bound into a condition such as deviceId=? matches no
     * row, since NULL never equals anything in SQL.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    @Override
    public void deleteTempModel(TempDataModel tempDataModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the DELETE for this one model; the transaction commits only if it does
            // not throw.
            __deletionAdapterOfTempDataModel.handle(tempDataModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertTempModels(List<TempDataModel> tempDataModels) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All models are inserted in one transaction, so if one fails none are kept; the array
            // holds one row id per model in list order.
            long[] result = __insertionAdapterOfTempDataModel.insertAndReturnIdsArray(tempDataModels);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLocalData(long startTime, long endTime, int measureType, String deviceId, String userId) {
        runRangeStatement(__preparedStmtOfDeleteLocalData, startTime, endTime, measureType, deviceId, userId);
    }

    @Override
    public void deleteCloudData(long startTime, long endTime, int measureType, String deviceId, String userId) {
        runRangeStatement(__preparedStmtOfDeleteCloudData, startTime, endTime, measureType, deviceId, userId);
    }

    /**
     * Bind order follows the placeholders that both range statements share: start time, end time,
     * measure type, device id, user id. Both bounds are inclusive, so startTime 100 and endTime
     * 200 affect readings at 100 and at 200.
     */
    private void runRangeStatement(SharedSQLiteStatement statement, long startTime, long endTime, int measureType,
            String deviceId, String userId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        stmt.bindLong(1, startTime);
        stmt.bindLong(2, endTime);
        stmt.bindLong(3, measureType);
        bindString(stmt, 4, deviceId);
        bindString(stmt, 5, userId);
        // Arguments are bound before the transaction starts; release in finally returns the
        // statement even if the update throws.
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(stmt);
        }
    }

    @Override
    public void updateSyncState(String userId) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = __preparedStmtOfUpdateSyncState.acquire();
        bindString(stmt, 1, userId);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSyncState.release(stmt);
        }
    }

    @Override
    public List<TempDataModel> queryTempModels(long startTime, long endTime, String deviceId, String userId) {
        // Returns the readings of one device and user in the inclusive range that have state 1,
        // oldest first; the second argument of acquire is the placeholder count and must match the
        // four bound values.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TempDataModel WHERE measureTime>=? "
            + "AND measureTime<=? AND deviceId=? AND userId=? AND state = 1 ORDER BY measureTime ASC", 4);
        query.bindLong(1, startTime);
        query.bindLong(2, endTime);
        bindString(query, 3, deviceId);
        bindString(query, 4, userId);
        return queryList(query);
    }

    @Override
    public List<TempDataModel> queryTempModelsNotSync(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TempDataModel WHERE cloudSync="
            + TempDataModel.TEMP_NOT_SYNC_CLOUD + " AND userId=?", 1);
        bindString(query, 1, userId);
        return queryList(query);
    }

    @Override
    public List<TempDataModel> getCurrentModelList(String userId, int limit, long endTime) {
        // LIMIT 0,? skips no rows and takes at most limit rows, newest first: with limit 5 and
        // endTime T it returns the five latest readings at or before T.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TempDataModel WHERE state=1 AND userId=? "
            + "AND measureTime<=? ORDER BY measureTime DESC LIMIT 0,?", 3);
        bindString(query, 1, userId);
        query.bindLong(2, endTime);
        query.bindLong(3, limit);
        return queryList(query);
    }

    @Override
    public List<TempDataModel> getCurrentModelList(String deviceId, String userId, int limit, long endTime) {
        // Same as the user-only overload but restricted to one device, so the placeholders shift:
        // deviceId is 1 and limit is 4.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TempDataModel WHERE state=1 AND deviceId=? "
            + "AND userId=? AND measureTime<=? ORDER BY measureTime DESC LIMIT 0,?", 4);
        bindString(query, 1, deviceId);
        bindString(query, 2, userId);
        query.bindLong(3, endTime);
        query.bindLong(4, limit);
        return queryList(query);
    }

    @Override
    public List<TempDataModel> queryTempModelsByType(long startTime, long endTime, int measureType, String deviceId,
            String userId) {
        // Unlike queryTempModels, this also filters by measureType and sorts newest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TempDataModel WHERE measureTime>=? "
            + "AND measureTime<=? AND measureType=? AND deviceId=? AND userId=? AND state = 1 "
            + "ORDER BY measureTime DESC", 5);
        query.bindLong(1, startTime);
        query.bindLong(2, endTime);
        query.bindLong(3, measureType);
        bindString(query, 4, deviceId);
        bindString(query, 5, userId);
        return queryList(query);
    }

    @Override
    public LiveData<TempDataModel> getDatabaseState() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TempDataModel LIMIT 0,1", 0);
        // The LiveData re-runs the Callable whenever the invalidation tracker sees a change to
        // TempDataModel, so observers get the first row again after each write; false means the
        // Callable does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"TempDataModel"}, false,
            new Callable<TempDataModel>() {
                @Override
                public TempDataModel call() {
                    Cursor cursor = DBUtil.query(__db, query, false, null);
                    try {
                        // An empty table yields null rather than an exception.
                        return cursor.moveToFirst() ? readModel(cursor) : null;
                    } finally {
                        cursor.close();
                    }
                }

                @Override
                protected void finalize() {
                    query.release();
                }
            });
    }

    @Override
    public TempDataModel verifyDatabase() {
        // Reads at most one row; null means the table is empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TempDataModel LIMIT 0,1", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            return cursor.moveToFirst() ? readModel(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private List<TempDataModel> queryList(RoomSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // getCount sizes the list up front; an empty result gives an empty list, not null.
            List<TempDataModel> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readModel(cursor));
            }
            return result;
        } finally {
            // The cursor is closed and the query released in finally, so callers must not reuse
            // the query after this returns.
            cursor.close();
            query.release();
        }
    }

    /**
     * Columns are looked up by name, so the column order of SELECT * does not matter, but a
     * missing column makes getColumnIndexOrThrow throw.
     */
    private static TempDataModel readModel(Cursor cursor) {
        TempDataModel model = new TempDataModel();
        model.setId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
        int userId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
        int deviceId = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
        // userId and deviceId are checked for NULL and kept as null in the model.
        model.setUserId(cursor.isNull(userId) ? null : cursor.getString(userId));
        model.setDeviceId(cursor.isNull(deviceId) ? null : cursor.getString(deviceId));
        model.setFormatTemperature(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "formatTemperature")));
        model.setMeasureTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "measureTime")));
        model.setMeasureType(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "measureType")));
        model.setCloudSync(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "cloudSync")));
        model.setState(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "state")));
        return model;
    }
}
