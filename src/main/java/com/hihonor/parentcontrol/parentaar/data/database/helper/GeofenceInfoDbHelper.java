/*
 * Stores, looks up and deletes a child's geofence rules through the ContentResolver at one table
 * URI, using one shared instance. A row is matched by ruleId plus imId when the imId is non-empty,
 * and otherwise by ruleId plus usrId with imId null. The same two-way key choice appears in the
 * existence check, the update and the deletes. saveGeofenceInfo runs the write path: it validates
 * the input, queries whether the rule exists, then updates or inserts a ContentValues built by
 * toContentValues, which stamps the current parentId onto the row. Reads go through queryRules,
 * which turns each cursor row into a GeofenceInfo via cursorToInfoList, and a SQLException from
 * the resolver is logged and reported as false or an empty list.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.GeofenceColumns;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusMarker;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏信息数据库操作
 */
public class GeofenceInfoDbHelper extends BaseDbHelper<GeofenceInfo> implements EventBusMarker {
    private static final String TAG = "GeofenceDbHelper";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * threads that skip the lock.
     */
    private static volatile GeofenceInfoDbHelper instance;

    private GeofenceInfoDbHelper() {
    }

    /**
     * get instance
     *
     * @return GeofenceDbHelper
     */
    public static GeofenceInfoDbHelper getInstance() {
        // The first null check avoids locking once the instance exists. The second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (GeofenceInfoDbHelper.class) {
                if (instance == null) {
                    instance = new GeofenceInfoDbHelper();
                }
            }
        }
        return instance;
    }

    @SuppressLint({})
    @NonNull
    @Override
    public GeofenceInfo fromCursor(@NonNull Cursor cursor) {
        // Returns an empty GeofenceInfo rather than null for a null cursor. Otherwise it reads
        // only the row the cursor is on, so the caller must position it first. endTime, parentId
        // and radius are not read here, unlike in cursorToInfoList.
        GeofenceInfo info = new GeofenceInfo();
        if (cursor == null) {
            return info;
        }
        info.setImId(cursor.getString(cursor.getColumnIndex("imId")));
        info.setUserId(cursor.getString(cursor.getColumnIndex("usrId")));
        info.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
        info.setUserName(cursor.getString(cursor.getColumnIndex("usrName")));
        info.setRuleId(cursor.getString(cursor.getColumnIndex("ruleId")));
        info.setPlaceName(cursor.getString(cursor.getColumnIndex("placeName")));
        info.setGeofenceId(cursor.getString(cursor.getColumnIndex("geofenceId")));
        info.setSimpleAddress(cursor.getString(cursor.getColumnIndex("simpleAddress")));
        info.setRepeatDay(cursor.getString(cursor.getColumnIndex("repeatDay")));
        info.setSkipHoliday(cursor.getInt(cursor.getColumnIndex("skipHoliday")));
        info.setStartTime(cursor.getInt(cursor.getColumnIndex("startTime")));
        info.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
        info.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
        info.setPlaceAddress(cursor.getString(cursor.getColumnIndex("placeAddress")));
        info.setAlertSwitch(cursor.getInt(cursor.getColumnIndex("alertSwitch")));
        return info;
    }

    /**
     * 如果围栏不存在则插入，否则覆盖已有的围栏
     *
     * @param context context
     * @param info    info
     * @return true 成功或者覆盖成功
     */
    public synchronized boolean saveGeofenceInfo(Context context, GeofenceInfo info) {
        // isInvalid rejects only a null userId, so an empty userId still gets through to the
        // database.
        if (context == null || info == null || isInvalid(info)) {
            return false;
        }
        // The existence check and the write that follows run under this method's lock. That
        // serializes them with getRules3 on the shared instance, but not with the unsynchronized
        // delete methods. Saving the same ruleId and imId twice inserts the first time and updates
        // the second.
        boolean existGeoFenceInfo = existsGeofenceInfo(context, info);
        Logger2.debug(TAG, "setGeoFenceInfo existGeoFenceInfo : rule:");
        if (existGeoFenceInfo) {
            return updateRule(context, info);
        } else {
            return insertRule(context, info);
        }
    }

    /**
     * 删除对应儿童的所有围栏信息
     *
     * @param context   上下文
     * @param studentId 儿童id
     * @param imId      imId
     * @return 删除成功或者失败
     */
    public boolean deleteByUsrName(Context context, String studentId, String imId) {
        // parentId comes from the current login state. An empty value aborts before any delete.
        String parentId = AccountLoginClient.getInstance().getParentId();
        // A null studentId is rejected even when an imId is given, and a studentId and imId that
        // are both empty are rejected too.
        if (context == null || studentId == null
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) || TextUtils.isEmpty(parentId)) {
            Logger2.warn(TAG, "deleteGeoFenceInfosByUsrName ->> get invalid parameters.");
            return false;
        }
        int affectedRowNum = 0;
        try {
            String whereClause;
            String[] whereArgs;
            // Example: imId "" and studentId "s1" take the else branch and delete rows matching
            // usrId "s1", the current parentId and a null imId.
            if (!TextUtils.isEmpty(imId)) {
                whereClause = "imId=? and parentId=?";
                whereArgs = new String[] {imId, parentId};
            } else {
                whereClause = "usrId=? and parentId=? and imId is null";
                whereArgs = new String[] {studentId, parentId};
            }
            affectedRowNum = context.getContentResolver()
                    .delete(getContentUri(), whereClause, whereArgs);
        } catch (SQLException e) {
            Logger2.error(TAG, "deleteGeoFenceInfoByUsrName -> SQLException");
        }
        // Zero rows covers both "nothing matched" and a caught SQLException, so a false return
        // does not say which one happened.
        if (affectedRowNum == 0) {
            Logger2.error(TAG, "deleteGeoFenceInfoByUsrName() -> failed. studentId: ");
            return false;
        }
        Logger2.debug(TAG, "deleteGeoFenceInfoByUsrName() -> success. studentId: ");
        return true;
    }

    /**
     * 获取地理围栏表的URI
     *
     * @return uri
     */
    public Uri getContentUri() {
        // Every query, insert, update and delete in this class targets this single URI.
        return GeofenceColumns.geofenceUri;
    }

    private boolean insertRule(Context context, GeofenceInfo info) {
        ContentValues value = toContentValues(info);
        Uri insertUri = null;
        try {
            insertUri = context.getContentResolver().insert(getContentUri(), value);
        } catch (SQLException e) {
            Logger2.error(TAG, "insertRules -> SQLException");
        }
        // insert leaves the URI null when no row was created, and a caught SQLException also
        // leaves it null; both cases end as false.
        if (insertUri == null) {
            Logger2.error(TAG, "insertRules() -> failed. studentId: " + " placeName=");
            return false;
        }
        Logger2.debug(TAG, "insertRules() success:  studentId:  placeName:");
        return true;
    }

    private boolean updateRule(Context context, GeofenceInfo info) {
        // The update rewrites every column from toContentValues, including parentId taken from the
        // current login rather than from info.
        ContentValues value = toContentValues(info);
        int affectedRowNum = 0;
        try {
            String whereClause;
            String[] whereArgs;
            // This where clause must stay identical to the one in existsGeofenceInfo. If they
            // differed, a rule reported as existing could match nothing here and the save would
            // return false.
            if (!TextUtils.isEmpty(info.getImId())) {
                whereClause = "ruleId=? and imId=?";
                whereArgs = new String[] {String.valueOf(info.getRuleId()), info.getImId()};
            } else {
                whereClause = "ruleId=? and usrId=? and imId is null";
                whereArgs = new String[] {String.valueOf(info.getRuleId()), info.getUserId()};
            }
            affectedRowNum = context.getContentResolver()
                    .update(getContentUri(), value, whereClause, whereArgs);
        } catch (SQLException e) {
            Logger2.error(TAG, "updateRules -> SQLException");
        }
        if (affectedRowNum == 0) {
            Logger2.error(TAG,
                    "updateRules() -> failed. studentId: " + " placeName=" + info.getPlaceName());
            return false;
        }
        Logger2.debug(TAG,
                "updateRules() success, " + "studentId: " + " placeName:" + info.getPlaceName());
        return true;
    }

    /**
     * Only a null userId counts as invalid; no other field is checked.
     */
    private boolean isInvalid(GeofenceInfo rule) {
        if (rule.getUserId() == null) {
            Logger2.error(TAG, "isGeoFenceInfoInvalid() -> rule is Invalid, studentId: ");
            return true;
        }
        return false;
    }

    private boolean existsGeofenceInfo(Context context, GeofenceInfo geoFenceInfo) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            String selection;
            String[] selectionArgs;
            // A non-empty imId takes precedence over usrId. The imId-null condition in the else
            // branch keeps rows that have an imId out of usrId-based matches.
            if (!TextUtils.isEmpty(geoFenceInfo.getImId())) {
                selection = "ruleId=? and imId=?";
                selectionArgs = new String[] {String.valueOf(geoFenceInfo.getRuleId()),
                        geoFenceInfo.getImId()};
            } else {
                selection = "ruleId=? and usrId=? and imId is null";
                selectionArgs = new String[] {String.valueOf(geoFenceInfo.getRuleId()),
                        geoFenceInfo.getUserId()};
            }
            cursor = context.getContentResolver().query(getContentUri(), null,
                     selection, selectionArgs, null);
            // moveToFirst succeeds only when at least one row matched, which is all that is needed
            // to choose an update.
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (SQLException e) {
            // On SQLException exists stays false, so saveGeofenceInfo goes on to insert.
            Logger2.error(TAG, "existGeoFenceInfo() ->> failed");
        } finally {
            // Closes the cursor on every path, including after an exception.
            CursorUtils.close(cursor);
        }
        return exists;
    }

    /**
     * 删除指定围栏
     *
     * @param context context
     * @param info    info
     * @return true -- 成功或者 已删除
     */
    public boolean deleteGeofenceInfo(Context context, GeofenceInfo info) {
        if (context == null || info == null) {
            return false;
        }
        int affectedRowNum = 0;
        String studentId = info.getUserId();
        String ruleId = info.getRuleId();
        String imId = info.getImId();
        try {
            String selection;
            String[] selectionArgs;
            // Unlike deleteByUsrName, neither branch filters by parentId.
            if (!TextUtils.isEmpty(imId)) {
                selection = "imId=? and ruleId=?";
                selectionArgs = new String[] {imId, ruleId};
            } else {
                selectionArgs = new String[] {studentId, ruleId};
                selection = "usrId=? and ruleId=? and imId is null";
            }
            affectedRowNum = context.getContentResolver()
                    .delete(getContentUri(), selection, selectionArgs);
        } catch (SQLException e) {
            Logger2.error(TAG, "deleteGeoFenceInfo -> SQLException");
        }
        // Returns false whenever no row matched, including for a rule that is no longer in the
        // table.
        if (affectedRowNum == 0) {
            Logger2.error(TAG, "deleteGeoFenceInfo() -> failed. studentId: " + " placeName=");
            return false;
        }
        Logger2.debug(TAG, "deleteGeoFenceInfo() -> success. studentId: " + " placeName=");
        return true;
    }

    private ContentValues toContentValues(GeofenceInfo info) {
        ContentValues values = new ContentValues();
        // The parentId is read from the current login state at write time, not from the
        // GeofenceInfo.
        String parentId = AccountLoginClient.getInstance().getParentId();
        values.put("imId", info.getImId());
        values.put("usrId", info.getUserId());
        values.put("usrName", info.getUserName());
        values.put("ruleId", info.getRuleId());
        values.put("placeName", info.getPlaceName());
        values.put("geofenceId", info.getGeofenceId());
        values.put("simpleAddress", info.getSimpleAddress());
        // getDaySection must not be null here, otherwise toString throws a NullPointerException.
        values.put("repeatDay", info.getDaySection().toString());
        values.put("skipHoliday", info.getSkipHoliday());
        values.put("startTime", info.getStartTime());
        values.put("endTime", info.getEndTime());
        values.put("lat", info.getLatitude());
        values.put("lng", info.getLongitude());
        values.put("placeAddress", info.getPlaceAddress());
        values.put("alertSwitch", info.getAlertSwitch());
        values.put("parentId", parentId);
        values.put("radius", info.getRadius());
        return values;
    }

    /**
     * 获取最新的围栏数据
     *
     * @param context context
     * @param parentId parentId
     * @param ruleId ruleId
     * @return 属于某个地理围栏的所有响应规则
     */
    public synchronized List<GeofenceInfo> getRules3(Context context, String parentId, int ruleId) {
        List<GeofenceInfo> rules = new ArrayList<>();
        // A ruleId of -1 returns an empty list without querying. parentId is not checked and is
        // bound exactly as given.
        if (context == null || ruleId == -1) {
            return rules;
        }
        return queryRules(
                context, "ruleId=? AND parentId=?",
                new String[] {String.valueOf(ruleId), parentId});
    }

    /**
     * Runs the query and collects one GeofenceInfo per row. It never throws: any exception is
     * logged and the rows gathered so far are returned.
     */
    private List<GeofenceInfo> queryRules(Context context, String selection, String[] args) {
        List<GeofenceInfo> rules = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(getContentUri(), null,
                            selection, args, null);
            // Each pass appends the one-element list from cursorToInfoList. If an exception hits
            // mid-loop, the earlier rows are kept.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    rules.addAll(cursorToInfoList(cursor));
                } while (cursor.moveToNext());
            }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException is logged separately from other exceptions, but both end
            // with the same partial or empty list.
            Logger2.error(TAG, "getRules() ->> failed . illegal args");
        } catch (Exception e) {
            Logger2.error(TAG, "getRules() ->> failed . exception");
        } finally {
            CursorUtils.close(cursor);
        }
        return rules;
    }

    /**
     * 获取对应儿童的所有围栏信息
     *
     * @param context   上下文
     * @param studentId 儿童id
     * @param imId      imId
     * @return 围栏信息列表
     */
    public List<GeofenceInfo> getRulesByStudent(Context context,
        String studentId, String imId) { // 以usrId和imId为检索依据
        List<GeofenceInfo> results = new ArrayList<>();
        String parentId = AccountLoginClient.getInstance().getParentId();
        // Only a studentId and imId that are both null are rejected. With studentId "s1" and imId
        // "", the else branch queries usrId "s1", the current parentId and a null imId.
        if (context == null || (studentId == null && imId == null)
                || TextUtils.isEmpty(parentId)) {
            return results;
        }
        String[] selectionArgs;
        String selection;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[] {imId, parentId};
            selection = "imId=? and parentId=?";
        } else {
            selectionArgs = new String[] {studentId, parentId};
            selection = "usrId=? and parentId=? and imId is null";
        }
        return queryRules(context, selection, selectionArgs);
    }

    /**
     * 解析数据库查询到的数据
     *
     * @param cursor cursor
     * @return list
     */
    @SuppressLint({})
    private List<GeofenceInfo> cursorToInfoList(Cursor cursor) {
        // Reads the row at the cursor's current position; queryRules moves the cursor between
        // calls.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String usrId = cursor.getString(cursor.getColumnIndex("usrId"));
        String usrName = cursor.getString(cursor.getColumnIndex("usrName"));
        String ruleId = cursor.getString(cursor.getColumnIndex("ruleId"));
        String placeName = cursor.getString(cursor.getColumnIndex("placeName"));
        String geoId = cursor.getString(cursor.getColumnIndex("geofenceId"));
        String simpleAdd = cursor.getString(cursor.getColumnIndex("simpleAddress"));
        String repeatDay = cursor.getString(cursor.getColumnIndex("repeatDay"));
        int skipHoliday = cursor.getInt(cursor.getColumnIndex("skipHoliday"));
        int startTime = cursor.getInt(cursor.getColumnIndex("startTime"));
        int endTime = cursor.getInt(cursor.getColumnIndex("endTime"));
        double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
        String placeAdd = cursor.getString(cursor.getColumnIndex("placeAddress"));
        // alertSwitch is read as a String here, whereas fromCursor reads it with getInt.
        String alertSwitch = cursor.getString(cursor.getColumnIndex("alertSwitch"));
        String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        int radius = cursor.getInt(cursor.getColumnIndex("radius"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));

        // The row is repacked into ContentValues keyed by column name, and GeofenceInfo's
        // ContentValues constructor builds the object from it.
        ContentValues value = new ContentValues();
        value.put("imId", imId);
        value.put("usrId", usrId);
        value.put("usrName", usrName);
        value.put("ruleId", ruleId);
        value.put("placeName", placeName);
        value.put("geofenceId", geoId);
        value.put("simpleAddress", simpleAdd);
        value.put("repeatDay", repeatDay);
        value.put("skipHoliday", skipHoliday);
        value.put("startTime", startTime);
        value.put("endTime", endTime);
        value.put("lat", lat);
        value.put("lng", lng);
        value.put("placeAddress", placeAdd);
        value.put("alertSwitch", alertSwitch);
        value.put("parentId", parentId);
        value.put("radius", radius);
        // The list always holds exactly one element, matching queryRules' use of addAll once per
        // row.
        List<GeofenceInfo> geoList = new ArrayList<>();
        GeofenceInfo info = new GeofenceInfo(value);
        geoList.add(info);
        return geoList;
    }
}
