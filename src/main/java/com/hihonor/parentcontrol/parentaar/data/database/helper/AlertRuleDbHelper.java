/*
 * Stores place-alert rules for the signed-in parent in the place-alarm content provider and reads
 * them back. setAlertRule is the write entry point: it validates the rule, checks whether a row
 * with the same ruleId exists for the child, then either updates that row or inserts a new one
 * with a generated ruleId. A child is matched by imId when one is given, and otherwise by usrId on
 * rows whose imId is null. Writes and deletes by child stamp or filter on the parent id of the
 * current login. All reads go through getRules2, which turns each cursor row into an AlertRule.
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

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.PlaceAlarmColumns;
import com.hihonor.parentcontrol.parentaar.datastructure.AlertRule;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusMarker;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点提醒数据库的增删改查
 *
 */
public class AlertRuleDbHelper extends BaseDbHelper<AlertRule> implements EventBusMarker {

    private static final String TAG = "AlertRuleDbHelper";

    /**
     * Singleton reference; it is volatile so the double-checked locking in getInstance never hands
     * another thread a partly built object.
     */
    private static volatile AlertRuleDbHelper alertRuleDbHelper;

    /**
     * get AlertRuleDbHelper Instance
     *
     * @return AlertRuleDbHelper
     */
    public static AlertRuleDbHelper getInstance() {
        // The first check skips the lock once the instance exists; the second check, under the
        // lock, stops two threads that both saw null from creating two instances.
        if (alertRuleDbHelper == null) {
            synchronized (AlertRuleDbHelper.class) {
                if (alertRuleDbHelper == null) {
                    alertRuleDbHelper = new AlertRuleDbHelper();
                }
            }
        }
        return alertRuleDbHelper;
    }

    /**
     * AlertRule rules modified.
     *
     * @param context context
     * @param rule    The alarm rule.
     * @return Success|failed.
     */
    private boolean updateRule(Context context, AlertRule rule) {
        // isInsert is false, so no ruleId is put into the values and the matched row keeps its
        // ruleId.
        ContentValues values = makeContentValues(context, rule, false);

        int numOfRow = 0;
        try {
            Logger2.info(TAG, "updateRules, ruleId = " + rule.getRuleId() + ", userId = "
                    + StringUtils2.maskExceptLast4(rule.getUserId()));
            String whereCause;
            String[] args;
            // This where clause must match the one in existAlertRule2, so the update hits the same
            // row the existence check found. A non-empty imId takes precedence; without one, the
            // row is found by usrId among rows that have no imId.
            if (!TextUtils.isEmpty(rule.getImId())) {
                whereCause = "ruleId=? and imId=?";
                args = new String[]{String.valueOf(rule.getRuleId()), rule.getImId()};
            } else {
                whereCause = "ruleId=? and usrId=? and imId is null";
                args = new String[]{String.valueOf(rule.getRuleId()), rule.getUserId()};
            }
            numOfRow = context.getContentResolver().update(getContentUri(), values, whereCause, args);
        } catch (SQLException databaseError) {
            Logger2.error(TAG, "updateRules -> SQLException");
        }
        // numOfRow stays 0 both when no row matched and when the update threw SQLException, so
        // either case returns false.
        if (numOfRow == 0) {
            Logger2.error(TAG, "updateRules() -> "
                    + "failed. studentId: " + StringUtils2.maskAccount(rule.getUserId())
                    + " placeName="
                    + rule.getPlaceName());
            return false;
        }

        Logger2.debug(TAG, "updateRules() -> success. studentId: " + StringUtils2.maskAccount(rule.getUserId())
                + " placeName="
                + rule.getPlaceName());
        return true;
    }

    @SuppressLint({"Range"})
    @NonNull
    @Override
    public AlertRule fromCursor(@NonNull Cursor cursor) {
        AlertRule alertRule = new AlertRule();
        // This is a guard against a null cursor despite the annotation; the caller then gets an
        // empty AlertRule rather than null.
        if (cursor == null) {
            return alertRule;
        }
        alertRule.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        alertRule.setRuleId(cursor.getInt(cursor.getColumnIndex("ruleId")));
        alertRule.setUserId(cursor.getString(cursor.getColumnIndex("usrId")));
        alertRule.setImId(cursor.getString(cursor.getColumnIndex("imId")));
        alertRule.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
        alertRule.setUserName(cursor.getString(cursor.getColumnIndex("usrName")));
        alertRule.setPlaceName(cursor.getString(cursor.getColumnIndex("placeName")));
        alertRule.setRepeatDay(cursor.getString(cursor.getColumnIndex("repeatDay")));
        alertRule.setSkipHoliday(cursor.getInt(cursor.getColumnIndex("skipHoliday")));
        // The startTime column is read into the rule's alarm time, mirroring makeContentValues,
        // which writes getAlarmTime into startTime.
        alertRule.setAlarmTime(cursor.getInt(cursor.getColumnIndex("startTime")));
        alertRule.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
        alertRule.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
        alertRule.setPlaceAddress(cursor.getString(cursor.getColumnIndex("placeAddress")));
        alertRule.setAlertSwitch(cursor.getInt(cursor.getColumnIndex("alertSwitch")));
        return alertRule;
    }


    /**
     * set AlertRule rule
     *
     * @param context context
     * @param rule    rule
     * @return is success
     */
    public synchronized boolean setAlertRule(Context context, AlertRule rule) {
        if (context == null) {
            return false;
        }
        if (rule == null) {
            return false;
        }
        // Rejected rules never reach the provider; see isAlertRuleInvalid2 for what counts as
        // invalid.
        if (isAlertRuleInvalid2(rule)) {
            return false;
        }
        // The rule is updated when its ruleId already exists for the same child, and inserted
        // otherwise.
        boolean isExist = existAlertRule2(context, rule);
        Logger2.debug(TAG, "setAlertRule existAlertRule :" + isExist + " rule:" + rule);
        if (isExist) {
            return updateRule(context, rule);
        }
        return insertRule(context, rule);
    }

    /**
     * Delete the alarm rules.
     *
     * @param context       context
     * @param usrId         usrId
     * @param imId          imId
     * @param isQueryLegacy The is query legacy.
     * @return Whether it is successful or not.
     */
    public boolean deleteAlertRulesByUsrId(Context context, String usrId, String imId, boolean isQueryLegacy) {
        Logger2.info(TAG, "deleteAlertRulesByUsrId, isLegacy = " + isQueryLegacy);
        // If no account is logged in, parentId is an empty string, so only rows stored with an
        // empty parentId can match.
        String parentId = getCurrentParentId();
        // usrId must be non-empty even when imId is given and usrId would not be part of the
        // filter.
        if (context == null || TextUtils.isEmpty(usrId)) {
            Logger2.warn(TAG, "deleteAlertRulesByUsrName ->> get invalid parameters.");
            return false;
        }
        int numOfRow = 0;
        try {
            // Legacy mode limits the delete to rows whose ruleId is null, so rows that have a
            // ruleId survive. Non-legacy mode deletes every rule of the child under this parent.
            if (isQueryLegacy) {
                String whereCause;
                String[] args;
                if (!TextUtils.isEmpty(imId)) {
                    whereCause = "imId=? and parentId=? and ruleId IS NULL";
                    args = new String[]{imId, parentId};
                } else {
                    whereCause = "usrId=? and parentId=? and ruleId IS NULL and imId is null";
                    args = new String[]{usrId, parentId};
                }
                numOfRow = context.getContentResolver().delete(getContentUri(), whereCause, args);
            } else {
                String whereCause;
                String[] args;
                if (!TextUtils.isEmpty(imId)) {
                    whereCause = "imId=? and parentId=?";
                    args = new String[]{imId, parentId};
                } else {
                    whereCause = "usrId=? and parentId=? and imId is null";
                    args = new String[]{usrId, parentId};
                }
                numOfRow = context.getContentResolver().delete(getContentUri(), whereCause, args);
            }
        } catch (SQLException databaseError) {
            Logger2.error(TAG, "deleteAlertRulesByUsrName -> SQLException");
        }

        // A delete that matches nothing counts as failure, as does one that threw SQLException.
        if (numOfRow == 0) {
            Logger2.error(TAG, "deleteAlertRulesByUsrName() -> "
                    + "failed. studentId: " + StringUtils2.maskAccount(usrId));
            return false;
        }
        Logger2.debug(TAG, "deleteAlertRulesByUsrName() -> "
                + "success. studentId: " + StringUtils2.maskAccount(usrId));
        return true;
    }

    /**
     * Get current login parent ID.
     *
     * @return userId.
     */
    private String getCurrentParentId() {
        // The parent id comes from the current login each time it is needed, so rules written
        // under one account are not matched after switching to another.
        AccountInfo loginInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (loginInfo == null) {
            return "";
        }
        return loginInfo.getUserId();
    }

    /**
     * Insert alert rule.
     *
     * @param context context
     * @param rule    rule
     * @return Whether it is successful or not.
     */
    private boolean insertRule(Context context, AlertRule rule) {
        // isInsert is true, so a fresh ruleId is generated and stored in the new row.
        ContentValues values = makeContentValues(context, rule, true);
        Uri insertResult = null;
        try {
            insertResult = context.getContentResolver().insert(getContentUri(), values);
        } catch (SQLException databaseError) {
            Logger2.error(TAG, "insertRules -> SQLException");
        }
        // A null insert result means the provider returned no row URI or the insert threw
        // SQLException.
        if (insertResult == null) {
            Logger2.error(TAG, "insertRules() -> failed. studentId: "
                    + StringUtils2.maskAccount(rule.getUserId())
                    + " placeName=" + rule.getPlaceName());
            return false;
        }

        Logger2.debug(TAG, "insertRules() success:  studentId: "
                + StringUtils2.maskAccount(rule.getUserId()) + " placeName:" + rule.getPlaceName());
        return true;
    }

    private ContentValues makeContentValues(Context context, AlertRule rule, boolean isInsert) {
        ContentValues values = new ContentValues();
        // A missing parent id is only logged. The row is still written, with an empty or null
        // parentId that later parent-filtered queries will not match.
        String parentId = getCurrentParentId();
        if (TextUtils.isEmpty(parentId)) {
            Logger2.error(TAG, "makeContentValues: parentId is null");
        }
        if (isInsert) {
            int ruleId = generateRuleId(context, rule.getUserId(), rule.getImId());
            Logger2.info(TAG, "generateRuleId, ruleId = " + ruleId);
            values.put("ruleId", ruleId);
        }
        values.put("imId", rule.getImId());
        values.put("usrId", rule.getUserId());
        values.put("usrName", rule.getUserName());
        values.put("placeName", rule.getPlaceName());
        // The rule's day section is stored as its string form in repeatDay, which fromCursor reads
        // back with setRepeatDay.
        values.put("repeatDay", rule.getDaySection().toString());
        values.put("skipHoliday", rule.getSkipHoliday());
        values.put("startTime", rule.getAlarmTime());
        values.put("lat", rule.getLatitude());
        values.put("lng", rule.getLongitude());
        values.put("placeAddress", rule.getPlaceAddress());
        values.put("alertSwitch", rule.getAlertSwitch());
        values.put("parentId", parentId);
        return values;
    }

    /**
     * The ruleId alternates between 1 and 2 based on the first stored rule for the child. With no
     * rules, the result is 1. If the first row has ruleId 1, the result is 2. If it has ruleId 2
     * or anything else, the result is 1.
     */
    private int generateRuleId(Context context, String userId, String imId) {
        List<AlertRule> alertRules = queryRulesByUser(context, userId, imId);
        if (alertRules == null || alertRules.isEmpty()) {
            return 1;
        }
        AlertRule lastRule = alertRules.get(0);
        if (lastRule.getRuleId() == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Query alert rule list according to userId.
     *
     * @param context context
     * @param userId  userId
     * @param imId    imId
     * @return List of alarm rules.
     */
    public List<AlertRule> queryRulesByUser(Context context, String userId, String imId) {
        String whereCause;
        String[] args;
        List<AlertRule> alertRules = new ArrayList<>();
        // A null userId gives an empty list even when imId is set. An empty userId is still
        // allowed.
        if (context == null || userId == null) {
            return alertRules;
        }
        if (!TextUtils.isEmpty(imId)) {
            whereCause = "imId=?";
            args = new String[]{imId};
        } else {
            whereCause = "usrId=? and imId is null";
            args = new String[]{userId};
        }

        return getRules2(context, whereCause, args);
    }

    /**
     * 获取地点提醒表的Content Uri
     *
     * @return 地点提醒表的Content Uri
     */
    public Uri getContentUri() {
        // Every query, insert, update and delete in this helper goes through this single URI.
        return PlaceAlarmColumns.placeAlarmUri;
    }

    private boolean existAlertRule2(Context context, AlertRule rule) {
        boolean isRuleExist = false;
        Cursor cursor = null;
        try {
            Logger2.info(TAG, "existAlertRule, ruleId = " + rule.getRuleId() + ", userId = "
                    + StringUtils2.maskExceptLast4(rule.getUserId()));
            String whereCause;
            String[] args;
            if (!TextUtils.isEmpty(rule.getImId())) {
                whereCause = "ruleId=? and imId=?";
                args = new String[]{String.valueOf(rule.getRuleId()), rule.getImId()};
            } else {
                whereCause = "ruleId=? and usrId=? and imId is null";
                args = new String[]{String.valueOf(rule.getRuleId()), rule.getUserId()};
            }
            cursor = context.getContentResolver().query(getContentUri(),
                    null, whereCause, args, null);
            // moveToFirst returning true means at least one row matched. The cursor is always
            // closed in finally, even after an exception.
            if (cursor != null && cursor.moveToFirst()) {
                isRuleExist = true;
            }
        } catch (SQLException databaseError) {
            Logger2.error(TAG, "existAlertRule() ->> failed");
        } finally {
            CursorUtils.close(cursor);
        }
        return isRuleExist;
    }


    @SuppressLint({"Range"})
    private List<AlertRule> cursorToRuleList(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String ruleId = cursor.getString(cursor.getColumnIndex("ruleId"));
        String userId = cursor.getString(cursor.getColumnIndex("usrId"));
        String userName = cursor.getString(cursor.getColumnIndex("usrName"));
        String placeName = cursor.getString(cursor.getColumnIndex("placeName"));
        String repeatDay = cursor.getString(cursor.getColumnIndex("repeatDay"));
        int skipHoliday = cursor.getInt(cursor.getColumnIndex("skipHoliday"));
        int startTime = cursor.getInt(cursor.getColumnIndex("startTime"));
        double latitude = cursor.getDouble(cursor.getColumnIndex("lat"));
        double longitude = cursor.getDouble(cursor.getColumnIndex("lng"));
        String placeAddress = cursor.getString(cursor.getColumnIndex("placeAddress"));
        String alertSwitch = cursor.getString(cursor.getColumnIndex("alertSwitch"));
        String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));

        ContentValues value = new ContentValues();
        value.put("_id", id);
        value.put("ruleId", ruleId);
        value.put("imId", imId);
        value.put("usrId", userId);
        value.put("usrName", userName);
        value.put("placeName", placeName);
        value.put("repeatDay", repeatDay);
        value.put("skipHoliday", skipHoliday);
        value.put("startTime", startTime);
        value.put("lat", latitude);
        value.put("lng", longitude);
        value.put("placeAddress", placeAddress);
        value.put("alertSwitch", alertSwitch);
        value.put("parentId", parentId);
        List<AlertRule> rules = new ArrayList<>();
        AlertRule alertRule = new AlertRule(value);
        rules.add(alertRule);
        return rules;
    }


    /**
     * delete Alert Rule
     *
     * @param context context
     * @param userId  userId
     * @param imId    imId
     * @return is success
     */
    public boolean deleteAlertRules(Context context, String userId, String imId) {
        // This delegates with isQueryLegacy false, so every rule of the child under the current
        // parent is removed, whatever its ruleId.
        return deleteAlertRulesByUsrId(context, userId, imId, false);
    }

    private boolean isAlertRuleInvalid2(AlertRule rule) {
        String imId = rule.getImId();
        String userId = rule.getUserId();
        String placeName = rule.getPlaceName();
        // A rule is invalid only when both imId and userId are null, or when placeName is null.
        // Empty strings pass this check.
        if ((imId == null && userId == null) || placeName == null) {
            Logger2.error(TAG, "isAlertRuleInvalid() -> rule is Invalid, studentId:");
            return true;
        }
        return false;
    }

    /**
     * get all LocalRules
     *
     * @param context context
     * @return List<AlertRule>
     */
    public List<AlertRule> getLocalRules(Context context) {
        List<AlertRule> localRules = new ArrayList<>();
        if (context == null) {
            Logger2.warn(TAG, "getLocalRules error, context is null.");
            return localRules;
        }
        // The where clause "1=1" with no arguments matches every row, regardless of parent or
        // child.
        return getRules2(context, "1=1", new String[]{});
    }

    /**
     * delete AlertRule2
     *
     * @param context   context
     * @param alertRule alertRule
     * @return is success
     */
    public boolean deleteAlertRule2(Context context, AlertRule alertRule) {
        if (context == null || alertRule == null) {
            return false;
        }
        String placeName = alertRule.getPlaceName();
        int numOfRow = 0;
        try {
            // The row is deleted by its database _id, so the rule must come from a query, which
            // fills in the id.
            String whereCause = "_id=?";
            String[] args = {String.valueOf(alertRule.getId())};
            numOfRow = context.getContentResolver().delete(getContentUri(), whereCause, args);
        } catch (SQLException databaseError) {
            Logger2.error(TAG, "deleteAlertRule -> SQLException");
        }
        if (numOfRow == 0) {
            Logger2.error(TAG, "deleteAlertRule() -> failed. studentId: "
                    + StringUtils2.maskAccount(alertRule.getUserId())
                    + " placeName=" + placeName);
            return false;
        }
        Logger2.debug(TAG, "deleteAlertRule() -> success. studentId: "
                + StringUtils2.maskAccount(alertRule.getUserId()) + " placeName=" + placeName);
        return true;
    }


    /**
     * Get alert rule through id.
     *
     * @param context context
     * @param id      id
     * @return List of alarm rules.
     */
    public synchronized List<AlertRule> getAlertRulesById(Context context, int id) {
        String whereCause;
        String[] args;
        List<AlertRule> alertRules = new ArrayList<>();
        // An id of -1 is treated as "no id" and yields an empty list without touching the
        // provider.
        if (context == null || id == -1) {
            return alertRules;
        }
        whereCause = "_id=?";
        args = new String[]{String.valueOf(id)};
        return getRules2(context, whereCause, args);
    }

    /**
     * get All Rules
     *
     * @param context context
     * @return List<AlertRule>
     */
    public List<AlertRule> getAllRules(Context context) {
        String whereCause;
        String[] args;
        List<AlertRule> alertRules = new ArrayList<>();
        // The parentId filter uses the current login; when no one is logged in, it is the empty
        // string.
        String parentId = getCurrentParentId();
        if (context == null) {
            Logger2.warn(TAG, "getAllRules error, context is null or parentId is null");
            return alertRules;
        }
        whereCause = "parentId=?";
        args = new String[]{parentId};
        return getRules2(context, whereCause, args);
    }

    private List<AlertRule> getRules2(Context context, String whereCause, String[] args) {
        List<AlertRule> localRules = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(getContentUri(),
                    null, whereCause, args, null);
            // The cursor is walked from first to last row, appending each converted row. A null or
            // empty cursor gives an empty list.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        List<AlertRule> rules = cursorToRuleList(cursor);
                        localRules.addAll(rules);
                    } while (cursor.moveToNext());
                }
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "getRules() ->> failed . illegal args");
        } catch (Exception e) {
            Logger2.error(TAG, "getRules() ->> failed . exception");
        } finally {
            CursorUtils.close(cursor);
        }
        return localRules;
    }
}
