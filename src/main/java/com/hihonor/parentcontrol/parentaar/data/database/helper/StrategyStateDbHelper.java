/*
 * Records the save result of a parent's strategy of a given type for a child: one row per parent,
 * child key and strategy type, holding an int saveResult. getStrategyRes finds that row and
 * returns its saveResult, returning -1 both for invalid arguments and when no row exists.
 * insertOrUpdate treats -1 as the signal to insert, and otherwise updates the row found using the
 * same selection. The child key is imId when it is non-empty, and otherwise studentId among rows
 * whose imId is null.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

public class StrategyStateDbHelper extends BaseDbHelper<StrategyState> {

    private static volatile StrategyStateDbHelper instance;

    /**
     * The method is synchronized on the class, so the inner lock on the same class is taken while
     * already held. The volatile field lets the unlocked first check see a fully built helper.
     */
    public static synchronized StrategyStateDbHelper getInstance() {
        if (instance == null) {
            synchronized (StrategyStateDbHelper.class) {
                if (instance == null) {
                    instance = new StrategyStateDbHelper();
                }
            }
        }
        return instance;
    }

    @Override
    @NonNull
    public StrategyState fromCursor(@NonNull Cursor cursor) {
        StrategyState table = new StrategyState();
        // A null cursor yields an empty StrategyState rather than null.
        if (cursor == null) {
            return table;
        }
        String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String strategyType = cursor.getString(cursor.getColumnIndex("strategyType"));
        int saveRes = cursor.getInt(cursor.getColumnIndex("saveResult"));
        table.setParentId(parentId);
        table.setStudentId(studentId);
        table.setImId(imId);
        table.setDeviceId(deviceId);
        table.setStrategyType(strategyType);
        table.setSaveResult(saveRes);
        return table;
    }

    public int getStrategyRes(String parentId, String studentId,String imId, String strategyType) {
        // parentId, strategyType and at least one of studentId or imId must be non-empty;
        // otherwise -1 is returned without querying.
        if (TextUtils.isEmpty(parentId)
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))
                || TextUtils.isEmpty(strategyType)) {
            Logger2.error(logTag, "getStrategyRes -> get invalid params parentId");
            return -1;
        }
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "parentId=? and imId=? and strategyType=?";
            selectionArgs = new String[]{parentId, imId, strategyType};
        } else {
            selection = "parentId=? and studentId=? and strategyType=? and imId is null";
            selectionArgs = new String[]{parentId, studentId, strategyType};
        }
        List<StrategyState> strategyStates = super.query2(new StrategyState(), selection, selectionArgs);
        // -1 means no row matched. When several rows match, only the first row's saveResult is
        // used.
        if (strategyStates.size() == 0) {
            return -1;
        } else {
            return strategyStates.get(0).getSaveResult();
        }
    }

    @Override
    @NonNull
    public ContentValues toInsertValues(@NonNull StrategyState table) {
        return toContentValues(table);
    }

    /**
     * 插入或更新策略保存结果
     *
     * @param table 要插入或更新的数据
     * @return 结果
     */
    public boolean insertOrUpdate(StrategyState table) {
        if (table == null) {
            Logger2.error("StrategyStateHelper", "insertOrUpdate -> get null table");
            return false;
        }

        String parentId = table.getParentId();
        String studentId = table.getStudentId();
        String imId = table.getImId();
        String strategyType = table.getStrategyType();
        Logger2.debug("StrategyStateHelper", "insertOrUpdate -> " + table.toString());

        // The lookup doubles as an existence check, and -1 leads to an insert. Because
        // getStrategyRes also returns -1 for invalid keys, a table with an empty parentId, for
        // example, is inserted rather than rejected.
        int saveRes = getStrategyRes(parentId, studentId, imId, strategyType);
        if (saveRes == -1) {
            Logger2.debug("StrategyStateHelper", "insert strategy save result -> " + strategyType);
            return super.insert2(table);
        } else {
            Logger2.debug("StrategyStateHelper", "update strategy save result -> " + strategyType);
            String selection;
            String[] selectionArgs;
            // Uses the same selection as getStrategyRes so update2 targets the row just found;
            // keep the two copies in step.
            if (!TextUtils.isEmpty(imId)) {
                selection = "parentId=? and imId=? and strategyType=?";
                selectionArgs = new String[]{parentId, imId, strategyType};
            } else {
                selection = "parentId=? and studentId=? and strategyType=? and imId is null";
                selectionArgs = new String[]{parentId, studentId, strategyType};
            }
            return super.update2(table, selection, selectionArgs);
        }
    }

    /**
     * Writes all six columns that fromCursor reads, so an update overwrites deviceId and
     * saveResult together with the key columns.
     */
    private ContentValues toContentValues(StrategyState table) {
        ContentValues values = new ContentValues();
        values.put("parentId", table.getParentId());
        values.put("studentId", table.getStudentId());
        values.put("imId", table.getImId());
        values.put("deviceId", table.getDeviceId());
        values.put("strategyType", table.getStrategyType());
        values.put("saveResult", table.getSaveResult());
        return values;
    }

    @Override
    @NonNull
    public ContentValues getUpdateValues(@NonNull StrategyState table) {
        return toContentValues(table);
    }
}
