/*
 * Persists and reads sign records in the sign_record table through one static DbHelper created on
 * first use. insert and update copy every SignRecord field except the id into ContentValues,
 * storing booleans as 1 or 0, inside a transaction, and return -1 for null input or a caught
 * exception. queryRecords selects rows by imId, or by user id when imId is empty, and rebuilds
 * each row with SignRecord.readFromCursor; createTable defines the columns all of these use.
 */
package com.hihonor.parentcontrol.parentaar.agreement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.database.DbHelper;
import com.hihonor.parentcontrol.parentaar.tms.bean.SignRecord;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 签署记录操作
 *
 */
public class SignRecordDbUtil {
    private static final String TAG = "SignRecordDbUtil";

    /**
     * Once created it is shared by every call; it is built from the first context passed, and
     * later contexts are ignored.
     */
    private static DbHelper dbHelper = null;

    /**
     * Projection for queryRecords; readFromCursor looks columns up by name, so the order here does
     * not matter.
     */
    private static final String[] columns = new String[]{
            "id",
            "user_id",
            "imId",
            "agr_type",
            "country", "language",
            "version", "sign_time",
            "is_agree", "latest_version",
            "need_sign", "upload_result",
            "update_time", "branch_id"
    };

    /**
     * 插入一条新纪录
     *
     * @param context 上下文
     * @param record  签署记录
     * @return 插入记录ID
     */
    public static long insert(Context context, SignRecord record) {
        if (context == null) {
            return -1;
        }
        if (record == null) {
            return -1;
        }
        // Stays -1 unless insert runs; SQLiteDatabase.insert itself returns the new row id, or -1
        // on error.
        long retValue = -1;
        SQLiteDatabase database = null;
        try {
            database = getWritableDb(context);
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("user_id", record.getUserId());
            values.put("imId", record.getImId());
            values.put("agr_type", record.getAgreeType());
            values.put("country", record.getCountry());
            values.put("language", record.getLanguage());
            values.put("version", record.getVersion());
            values.put("sign_time", record.getSignTime());
            values.put("is_agree", record.isAgree() ? 1 : 0);
            values.put("latest_version", record.getLatestVersion());
            values.put("need_sign", record.isNeedSign() ? 1 : 0);
            values.put("upload_result", record.isUploadResult() ? 1 : 0);
            values.put("update_time", record.getUpdateTime());
            values.put("branch_id", record.getBranchId());
            retValue = database.insert("sign_record", null, values);
            // Marks the transaction for commit; if any step before it throws, endTransaction in
            // finally rolls the insert back.
            database.setTransactionSuccessful();
        } catch (IllegalStateException | SQLException ex) {
            Logger2.error(TAG, "deleteAllNotAgreedRecords Exception " + ex.toString());
        } catch (Exception ex) {
            Logger2.error(TAG, "insert Exception");
        } finally {
            // database is null only when opening failed, before any transaction began, so
            // endTransaction must be skipped then.
            if (database != null) {
                database.endTransaction();
            }
        }
        return retValue;
    }

    /**
     * Overwrites the row whose id equals record.getRecordId() with the record's other fields;
     * returns the number of rows changed, 0 when no row has that id, or -1 on null input or a
     * caught exception.
     */
    public static long update(Context context, SignRecord record) {
        if (context == null) {
            return -1;
        }
        if (record == null) {
            return -1;
        }
        long retValue = -1;
        SQLiteDatabase database = null;
        try {
            database = getWritableDb(context);
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("user_id", record.getUserId());
            values.put("imId", record.getImId());
            values.put("agr_type", record.getAgreeType());
            values.put("country", record.getCountry());
            values.put("language", record.getLanguage());
            values.put("version", record.getVersion());
            values.put("sign_time", record.getSignTime());
            values.put("is_agree", record.isAgree() ? 1 : 0);
            values.put("latest_version", record.getLatestVersion());
            values.put("need_sign", record.isNeedSign() ? 1 : 0);
            values.put("upload_result", record.isUploadResult() ? 1 : 0);
            values.put("update_time", record.getUpdateTime());
            values.put("branch_id", record.getBranchId());
            // The id is bound as a string, so recordId 42 binds "42"; recordId is set only by
            // SignRecord.readFromCursor, so the record should come from a query.
            retValue = database.update("sign_record", values,
                    "id = ?", new String[]{"" + record.getRecordId()});
            database.setTransactionSuccessful();
        } catch (IllegalStateException ex) {
            Logger2.error(TAG, "deleteAllNotAgreedRecords Exception " + ex.toString());
        } catch (SQLException ex) {
            Logger2.error(TAG, "deleteAllNotAgreedRecords Exception " + ex.toString());
        } catch (Exception ex) {
            Logger2.error(TAG, "update Exception");
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
        return retValue;
    }

    /**
     * 查询指定用户指定的签署结果
     *
     * @param context 上下文
     * @param userId  用户Id
     * @param imId    imId，非空时按imId查询
     * @param isAgree 是否同意
     * @return 指定用户指定的签署结果
     */
    public static List<SignRecord> queryRecords(Context context, String userId, String imId, boolean isAgree) {
        String whereSentence;
        String[] whereArgs;
        // A non-empty imId takes priority and the user id is ignored, so imId "abc" with isAgree
        // true binds {"abc", "1"}; is_agree is compared with 1 or 0 to match how insert and update
        // store it.
        if (!TextUtils.isEmpty(imId)) {
            whereSentence = "imId=? and is_agree = ?";
            whereArgs = new String[]{imId, isAgree ? "1" : "0"};
        } else {
            // Without imId only rows whose imId column is SQL NULL match; a row holding an
            // empty-string imId is not NULL and is not returned here.
            whereSentence = "user_id = ? and is_agree = ? and imId is null";
            whereArgs = new String[]{userId, isAgree ? "1" : "0"};
        }
        // Returned empty, never null, when nothing matches or a SQLException is caught; other
        // exceptions are not caught and reach the caller.
        List<SignRecord> list = new ArrayList<>(0);
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getReadableDb(context);
            cursor = database.query("sign_record", columns, whereSentence,
                    whereArgs, null, null, null, null);
            while (cursor.moveToNext()) {
                SignRecord record = new SignRecord();
                record.readFromCursor(cursor);
                list.add(record);
            }
        } catch (SQLException ex) {
            Logger2.error(TAG, "deleteAllNotAgreedRecords Exception " + ex.toString());
        } finally {
            // The cursor is closed even when reading fails, releasing its database resources.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static SQLiteDatabase getWritableDb(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper.getWritableDatabase();
    }

    private static SQLiteDatabase getReadableDb(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper.getReadableDatabase();
    }

    /**
     * 创建签署记录表
     *
     * @param db SQLiteDatabase
     */
    public static void createTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // IF NOT EXISTS makes repeated calls harmless; SQL errors are only logged, so the caller
        // cannot tell whether the table exists afterwards.
        try {
            // user_id, imId, country and language are the only nullable columns; the rest except
            // id are NOT NULL, and insert fills them from primitive getters, so they are never
            // null there.
            db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "sign_record" + " ("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                    + "user_id" + " TEXT,"
                    + "imId" + " TEXT,"
                    + "agr_type" + " INTEGER NOT NULL ,"
                    + "country" + " TEXT,"
                    + "language" + " TEXT,"
                    + "version" + " INTEGER NOT NULL,"
                    + "sign_time" + " INTEGER NOT NULL,"
                    + "is_agree" + " INTEGER NOT NULL,"
                    + "latest_version" + " INTEGER NOT NULL,"
                    + "need_sign" + " INTEGER NOT NULL,"
                    + "upload_result" + " INTEGER NOT NULL,"
                    + "update_time" + " INTEGER NOT NULL,"
                    + "branch_id" + " TEXT NOT NULL ); ");
        } catch (SQLException ex) {
            Logger2.error(TAG, "createSignRecordTable -> SQLException");
        } catch (Exception ex) {
            Logger2.error(TAG, "createSignRecordTable -> Exception");
        }
    }
}
