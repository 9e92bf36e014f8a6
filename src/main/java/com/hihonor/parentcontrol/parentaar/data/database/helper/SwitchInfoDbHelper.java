/*
 * Stores switch settings for a parent and a child under the key parentId plus switchType plus
 * either imId or studentId. getSwitchOption looks up the stored option and falls back to "default"
 * when the keys are incomplete or no row matches. insertOrUpdate uses that lookup to choose
 * between insert2 and update2, and it rebuilds the same key clause so the update hits the row the
 * lookup found. Callers reach the helper through a lazily created shared instance. fromCursor and
 * toContentValues map the same six columns.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.SwitchInfo2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * SwitchInfoDB helper
 *
 */
public class SwitchInfoDbHelper extends BaseDbHelper<SwitchInfo2> {
    /**
     * Holds the single shared helper, created on the first getInstance call.
     */
    private static volatile SwitchInfoDbHelper INSTANCE;

    /**
     * get singleton
     *
     * @return SwitchInfoDbHelper
     */
    public static synchronized SwitchInfoDbHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (SwitchInfoDbHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SwitchInfoDbHelper();
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public SwitchInfo2 fromCursor(@NonNull Cursor cursor) {
        SwitchInfo2 info = new SwitchInfo2();
        // A null cursor returns an empty SwitchInfo2 instead of failing.
        if (cursor == null) {
            return info;
        }
        String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String switchType = cursor.getString(cursor.getColumnIndex("switchType"));
        String switchOption = cursor.getString(cursor.getColumnIndex("switchOption"));
        info.setParentId(parentId);
        info.setStudentId(studentId);
        info.setImId(imId);
        info.setDeviceId(deviceId);
        info.setSwitchType(switchType);
        info.setSwitchOption(switchOption);
        return info;
    }

    /**
     * query switch info data
     *
     * @param parentId parentId
     * @param studentId studentId
     * @param imId imId
     * @param switchType switchType
     * @return switch option, or "default" if none is stored or the params are invalid
     */
    public String getSwitchOption(String parentId, String studentId, String imId, String switchType) {
        // parentId and switchType are required, and at least one of studentId or imId must be
        // present. For example, parentId "p" with both studentId and imId empty returns "default"
        // without querying.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))
                || TextUtils.isEmpty(switchType)) {
            Logger2.error(logTag, "getSwitchInfo -> get invalid params parentId");
            return "default";
        }

        String whereClause;
        String[] whereArgs;
        // When imId is set it takes precedence and studentId is ignored. Otherwise only rows whose
        // imId is null match, so records saved with an imId are never found by a lookup that uses
        // only studentId.
        if (!TextUtils.isEmpty(imId)) {
            whereClause = "parentId=? and imId=? and switchType=?";
            whereArgs = new String[]{parentId, imId, switchType};
        } else {
            whereClause = "parentId=? and studentId=? and switchType=? and imId is null";
            whereArgs = new String[]{parentId, studentId, switchType};
        }

        // If several rows match, only the first row's option is returned.
        List<SwitchInfo2> query = super.query2(new SwitchInfo2(), whereClause, whereArgs);
        if (query.size() == 0) {
            return "default";
        } else {
            return query.get(0).getSwitchOption();
        }
    }

    /**
     * build content values for insert
     *
     * @param table SwitchInfo
     * @return content values
     */
    @Override
    @NonNull
    public ContentValues toInsertValues(@NonNull SwitchInfo2 table) {
        return toContentValues(table);
    }

    /**
     * insert or update into db
     *
     * @param info SwitchInfo
     * @return boolean
     */
    public boolean insertOrUpdate(SwitchInfo2 info) {
        // A null record is rejected before any lookup.
        if (info == null) {
            Logger2.error("SwitchInfoDbHelper", "insertOrUpdate -> get null table");
            return false;
        } else {
            String parentId = info.getParentId();
            String studentId = info.getStudentId();
            String imId = info.getImId();
            String switchType = info.getSwitchType();
            // A "default" result covers both a missing row and incomplete keys, so both cases take
            // the insert path.
            if ("default".equals(getSwitchOption(parentId, studentId, imId, switchType))) {
                Logger2.debug("SwitchInfoDbHelper", "insert switch option -> " + switchType + " option:" + info.getSwitchOption());
                return super.insert2(info);
            } else {
                Logger2.debug("SwitchInfoDbHelper", "update switch option -> " + switchType + " option:" + info.getSwitchOption());
                String whereClause;
                String[] whereArgs;
                // The key clause is the same as the one in getSwitchOption, so the update targets
                // the row that the lookup just found.
                if (!TextUtils.isEmpty(imId)) {
                    whereClause = "parentId=? and imId=? and switchType=?";
                    whereArgs = new String[]{parentId, imId, switchType};
                } else {
                    whereClause = "parentId=? and studentId=? and switchType=? and imId is null";
                    whereArgs = new String[]{parentId, studentId, switchType};
                }
                // All six columns are rewritten through toUpdateValues, including the key columns
                // themselves.
                return super.update2(info, whereClause, whereArgs);
            }
        }
    }


    /**
     * imId is written even when it is null. A row saved without an imId therefore stores null,
     * which the "imId is null" lookup clause depends on.
     */
    private ContentValues toContentValues(SwitchInfo2 info) {
        ContentValues values = new ContentValues();
        values.put("parentId", info.getParentId());
        values.put("studentId", info.getStudentId());
        values.put("imId", info.getImId());
        values.put("deviceId", info.getDeviceId());
        values.put("switchType", info.getSwitchType());
        values.put("switchOption", info.getSwitchOption());
        return values;
    }

    /**
     * build content values for update
     *
     * @param table SwitchInfo
     * @return content values
     */
    @Override
    @NonNull
    public ContentValues toUpdateValues(@NonNull SwitchInfo2 table) {
        return toContentValues(table);
    }

}
