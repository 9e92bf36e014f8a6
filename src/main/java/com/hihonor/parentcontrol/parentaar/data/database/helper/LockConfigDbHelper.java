/*
 * Stores one lock configuration row per child user or per education id in a database table and
 * exposes per-field reads and writes on that row. Every lookup builds the same selection: a
 * non-empty education id matches on that column alone, otherwise the user id matches rows whose
 * education id is null. Getters take the first matching row and return one field, or a fixed
 * fallback when no key is given or nothing matches. Updaters read that row, change one field and
 * write the whole record back under the same selection, so a row must already exist;
 * insertOrUpdate is the path that creates it. buildValues and fromCursor map the eight columns in
 * both directions for the base helper.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.LockConfig;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * Table helper for LockConfig records, reached only through getInstance because the constructor is
 * private.
 */
public class LockConfigDbHelper extends BaseDbHelper<LockConfig> {
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile LockConfigDbHelper instance;

    private LockConfigDbHelper() {
    }

    /**
     * The method is already synchronized, so the inner double check adds no further exclusion; the
     * first call creates the single instance and later calls return it.
     */
    public static synchronized LockConfigDbHelper getInstance() {
        if (instance == null) {
            synchronized (LockConfigDbHelper.class) {
                if (instance == null) {
                    instance = new LockConfigDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Read-modify-write: loads the matching row, sets its end time and saves it; when no row
     * matches nothing is written and only an error is logged.
     */
    public void updateEndTime(String userId, String educationId, long endTime) {
        Logger2.info("LockConfigDbHelper", "updateEndTime");
        String whereClause;
        String[] whereArgs;
        // With both keys empty there is no usable selection, so the method returns before touching
        // the database.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "updateEndTime -> null param");
            return;
        }
        // Key choice, e.g. userId "u1", educationId "" gives "userid=? and education_id is null"
        // with {"u1"}; userId "u1", educationId "e7" gives "education_id=?" with {"e7"}, and the
        // user id is then ignored.
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        // No ordering is passed, so if several rows match, which one comes first depends on the
        // query result order.
        List<LockConfig> lockConfigs = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (lockConfigs != null && !lockConfigs.isEmpty()) {
            LockConfig data = lockConfigs.get(0);
            data.setEndTime(endTime);
            // The same where clause is reused, so every row matching the key receives this
            // record's values, not only the first one.
            update2(data, whereClause, whereArgs);
        } else {
            Logger2.error("LockConfigDbHelper", "updateEndTime -> No records found");
        }
    }

    /**
     * Returns the stored lock status, or 0 when both keys are empty or no row matches; callers
     * cannot tell either case from a stored 0.
     */
    @SuppressLint("Range")
    public int getLockStatus(String userId, String educationId) {
        Logger2.error("LockConfigDbHelper", "getLockStatus");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "getLockStatus -> null param");
            return 0;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> list = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (list == null || list.isEmpty()) {
            Logger2.error("LockConfigDbHelper", "getLockStatus -> list is empty");
            return 0;
        }
        LockConfig data = list.get(0);
        int lockStatus = data.getLockStatus();
        Logger2.error("LockConfigDbHelper", "getLockStatus -> lockStatus: " + lockStatus);
        return lockStatus;
    }

    /**
     * Same read-modify-write pattern as updateEndTime, changing only the cloud base time; without
     * an existing row the call is a logged no-op.
     */
    public void updateCloudBaseTime(String userId, String educationId, long cloudBaseTime) {
        Logger2.info("LockConfigDbHelper", "updateCloudBaseTime");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "updateCloudBaseTime -> null param");
            return;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> lockConfigs = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (lockConfigs != null && !lockConfigs.isEmpty()) {
            LockConfig data = lockConfigs.get(0);
            data.setCloudBaseTime(cloudBaseTime);
            update2(data, whereClause, whereArgs);
        } else {
            Logger2.error("LockConfigDbHelper", "updateEndTime -> No records found");
        }
    }

    /**
     * Returns the stored message id, using -1 instead of 0 as the fallback for missing keys or a
     * missing row, so a stored 0 stays distinguishable.
     */
    @SuppressLint("Range")
    public int getMsgId(String userId, String educationId) {
        Logger2.info("LockConfigDbHelper", "getMsgId");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "getMsgId -> null param");
            return -1;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> list = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (list == null || list.isEmpty()) {
            Logger2.error("LockConfigDbHelper", "getMsgId -> list is empty");
            return -1;
        }
        LockConfig data = list.get(0);
        int msgId = data.getMsgId();
        Logger2.error("LockConfigDbHelper", "getMsgId -> msgId: " + msgId);
        return msgId;
    }

    /**
     * Returns the start time of the first matching row, or 0L when both keys are empty or no row
     * exists.
     */
    @SuppressLint("Range")
    public long getStartTime(String userId, String educationId) {
        Logger2.error("LockConfigDbHelper", "getStartTime");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "getStartTime -> null param");
            return 0L;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> list = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (list == null || list.isEmpty()) {
            Logger2.error("LockConfigDbHelper", "getStartTime -> list is empty");
            return 0L;
        }
        LockConfig data = list.get(0);
        long startTime = data.getStartTime();
        Logger2.error("LockConfigDbHelper", "getStartTime -> startTime: " + startTime);
        return startTime;
    }

    /**
     * Sets the start time on the existing row for this key; the early return after the write keeps
     * the error log for the no-row case only.
     */
    public void updateStartTime(String userId, String educationId, long startTime) {
        Logger2.info("LockConfigDbHelper", "updateStartTime");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "updateStartTime -> null param");
            return;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> lockConfigs = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (lockConfigs != null && !lockConfigs.isEmpty()) {
            LockConfig data = lockConfigs.get(0);
            data.setStartTime(startTime);
            update2(data, whereClause, whereArgs);
            return;
        }
        Logger2.error("LockConfigDbHelper", "updateStartTime -> No records found");
    }

    /**
     * Insert values come from buildValues, so an inserted row carries all eight columns.
     */
    @Override
    @NonNull
    public ContentValues toInsertValues(@NonNull LockConfig data) {
        return buildValues(data);
    }

    /**
     * Returns the end time of the first matching row, falling back to 0L exactly like
     * getStartTime.
     */
    @SuppressLint("Range")
    public long getEndTime(String userId, String educationId) {
        Logger2.error("LockConfigDbHelper", "getEndTime");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "getEndTime -> null param");
            return 0L;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> list = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (list == null || list.isEmpty()) {
            Logger2.error("LockConfigDbHelper", "getEndTime -> list is empty");
            return 0L;
        }
        LockConfig data = list.get(0);
        long endTime = data.getEndTime();
        Logger2.error("LockConfigDbHelper", "getEndTime -> endTime: " + endTime);
        return endTime;
    }

    /**
     * Writes a new message id into the existing row for this key; as with the other updaters it
     * never creates a row.
     */
    public void updateMsgId(String userId, String educationId, int msgId) {
        Logger2.info("LockConfigDbHelper", "updateMsgId");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "updateMsgId -> null param");
            return;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> lockConfigs = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (lockConfigs != null && !lockConfigs.isEmpty()) {
            LockConfig data = lockConfigs.get(0);
            data.setMsgId(msgId);
            update2(data, whereClause, whereArgs);
            return;
        }
        Logger2.error("LockConfigDbHelper", "updateEndTime -> No records found");
    }

    /**
     * Unlike the getters it has no guard for both keys being empty, and it uses query2 rather than
     * queryWithOrder; it returns null when nothing matches and is the existence check used by
     * insertOrUpdate.
     */
    @Nullable
    public LockConfig queryLockConfig(String userId, String educationId) {
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> lockConfigs = query2(new LockConfig(), whereClause, whereArgs);
        if (lockConfigs.isEmpty()) {
            Logger2.warn("LockConfigDbHelper", "getLockConfigTable -> query not exist data");
            return null;
        }
        return lockConfigs.get(0);
    }

    /**
     * Builds a LockConfig from the current cursor row by column name; the Range lint is suppressed
     * because getColumnIndex can return -1 for a missing column.
     */
    @Override
    @NonNull
    @SuppressLint("Range")
    public LockConfig fromCursor(@NonNull Cursor cursor) {
        LockConfig data = new LockConfig();
        // The column names here must match those written in buildValues, otherwise a saved field
        // would come back with the cursor's value for a missing column.
        String educationId = cursor.getString(cursor.getColumnIndex("education_id"));
        String userId = cursor.getString(cursor.getColumnIndex("userid"));
        int during = cursor.getInt(cursor.getColumnIndex("during"));
        long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
        int lockStatus = cursor.getInt(cursor.getColumnIndex("lock_status"));
        int msgId = cursor.getInt(cursor.getColumnIndex("msg_id"));
        long cloudBaseTime = cursor.getLong(cursor.getColumnIndex("cloud_base_time"));
        data.setEducationId(educationId);
        data.setUserId(userId);
        data.setDuring(during);
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setLockStatus(lockStatus);
        data.setMsgId(msgId);
        data.setCloudBaseTime(cloudBaseTime);
        return data;
    }

    /**
     * Returns the stored cloud base time, or 0L for missing keys or no matching row.
     */
    @SuppressLint("Range")
    public long getCloudBaseTime(String userId, String educationId) {
        Logger2.error("LockConfigDbHelper", "getCloudBaseTime");
        String whereClause;
        String[] whereArgs;
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(educationId)) {
            Logger2.error("LockConfigDbHelper", "getCloudBaseTime -> null param");
            return 0L;
        }
        if (TextUtils.isEmpty(educationId)) {
            whereClause = "userid=? and education_id is null";
            whereArgs = new String[]{userId};
        } else {
            whereClause = "education_id=?";
            whereArgs = new String[]{educationId};
        }
        List<LockConfig> list = queryWithOrder(new LockConfig(), whereClause, whereArgs, null);
        if (list == null || list.isEmpty()) {
            Logger2.error("LockConfigDbHelper", "getCloudBaseTime -> list is empty");
            return 0L;
        }
        LockConfig data = list.get(0);
        long cloudBaseTime = data.getCloudBaseTime();
        Logger2.error("LockConfigDbHelper", "getCloudBaseTime -> cloudBaseTime: " + cloudBaseTime);
        return cloudBaseTime;
    }

    /**
     * Update values use the same mapping as inserts, so an update overwrites every column,
     * including both key columns, with the record's values.
     */
    @Override
    @NonNull
    public ContentValues toUpdateValues(@NonNull LockConfig data) {
        return buildValues(data);
    }

    /**
     * Upsert keyed by the record's own ids: inserts when no row matches, otherwise overwrites the
     * matching row; the boolean comes from the base insert2 or update2.
     */
    public boolean insertOrUpdate(LockConfig data) {
        Logger2.info("LockConfigDbHelper", "insertOrUpdate");
        String userId = data.getUserId();
        String educationId = data.getEducationId();
        // The lookup applies the same key rule as the where clause chosen below, so the existence
        // check and the update target the same rows.
        LockConfig lockConfig = queryLockConfig(userId, educationId);
        if (lockConfig == null) {
            Logger2.warn("LockConfigDbHelper", "insert(data)");
            return super.insert2(data);
        } else {
            Logger2.warn("LockConfigDbHelper", "update(data)");
            // A record with an empty education id updates the user's row that has no education id;
            // a non-empty one updates by education id alone, even if the stored user id differs.
            if (TextUtils.isEmpty(educationId)) {
                return super.update2(data, "userid=? and education_id is null", new String[]{userId});
            } else {
                return super.update2(data, "education_id=?", new String[]{educationId});
            }
        }
    }

    /**
     * Single column mapping shared by insert and update values; adding a column means changing
     * this method and fromCursor together.
     */
    private ContentValues buildValues(LockConfig data) {
        ContentValues values = new ContentValues();
        values.put("education_id", data.getEducationId());
        values.put("userid", data.getUserId());
        values.put("during", data.getDuring());
        values.put("start_time", data.getStartTime());
        values.put("end_time", data.getEndTime());
        values.put("lock_status", data.getLockStatus());
        values.put("msg_id", data.getMsgId());
        values.put("cloud_base_time", data.getCloudBaseTime());
        return values;
    }

    /**
     * Deletes by education id only; under SQL comparison rules "education_id=?" never matches rows
     * whose education id is null, so per-user rows without one are not removed here.
     */
    public void deleteByEducationId(String educationId) {
        String[] whereArgs = new String[]{educationId};
        super.delete2(new LockConfig(), "education_id=?", whereArgs);
    }
}
