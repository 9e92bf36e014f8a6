/*
 * Reads and writes deactivation time rules (a start, an end and a days string per child) through a
 * ContentResolver at DeactivationTime.contentUri. There is no direct database access. Every public
 * method first checks its arguments and logs and returns early on bad ones. It then selects rows
 * by parent and imId when an imId is given, or by parent and student_id with imId null otherwise.
 * Rules must pass isValidRule both before they are written and when they are read back, so rows
 * that fail it are skipped by getRules. Errors from the provider are logged and dropped instead of
 * thrown, so callers get no success signal from the write methods.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.DeactivationTime;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通过 ContentProvider 读写停用时间规则
 *
 */

public class DeactivationTimeProviderHelper {

    /**
     * Instances come only from getInstance.
     */
    private DeactivationTimeProviderHelper() {

    }

    /**
     * getInstance
     *
     * @return DeactivationTimeProviderHelper
     */
    public static synchronized DeactivationTimeProviderHelper getInstance() {
        // Because the method is synchronized, concurrent first calls still create a single
        // instance.
        if (instance == null) {
            instance = new DeactivationTimeProviderHelper();
        }
        return instance;
    }


    /**
     * Every call goes to DeactivationTime.contentUri, so all methods here act on the same provider
     * table.
     */
    private static Uri getContentUri() {
        return DeactivationTime.contentUri;
    }

    private static volatile DeactivationTimeProviderHelper instance;

    /**
     * getRules
     *
     * @param context   context
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @return List<DeactivationTimeRule>
     */
    public List<DeactivationTimeRule> getRules(Context context, String parentId, String studentId, String imId) {

        Logger2.debug("DeactivationTimeProviderHelper", "getRules enter");
        List<DeactivationTimeRule> list = new ArrayList<>(0);
        // Bad arguments give an empty list rather than null, so callers can iterate the result
        // without checking.
        if (context == null || TextUtils.isEmpty(parentId) ||
            (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error("DeactivationTimeProviderHelper", "getRules -> get null para");
            return list;
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "parent_id=? and imId=?";
            selectionArgs = new String[]{parentId, imId};
        } else {
            selection = "parent_id=? and student_id=? and imId is null";
            selectionArgs = new String[]{parentId, studentId};
        }
        Cursor cursor = null;
        try {
            // A null projection asks the provider for all columns, and a null sort order leaves
            // the row order to the provider; the list is sorted afterwards.
            cursor = context.getContentResolver()
                    .query(getContentUri(), null, selection, selectionArgs, null);
            // A null cursor and a cursor with no rows both give the empty list. Starting from
            // moveToFirst lets the do-while read the first row before advancing.
            if (cursor == null || !cursor.moveToFirst()) {
                Logger2.warn("DeactivationTimeProviderHelper", "getRules -> get null cursor");
                return list;
            }

            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                int endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                String days = cursor.getString(cursor.getColumnIndex("days"));
                final DeactivationTimeRule timeRule = new DeactivationTimeRule(id, startTime, endTime, days);
                // Rows are checked with the same rule as on insert, so bad data already stored is
                // logged and left out instead of returned.
                if (isValidRule(timeRule)) {
                    list.add(timeRule);
                } else {
                    Logger2.warn("DeactivationTimeProviderHelper", "getRules -> Error -> find invalid rule data.");
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            // All exceptions are caught here, not only IllegalArgumentException. On any failure
            // the rows read so far are kept and still sorted and returned.
            Logger2.error("DeactivationTimeProviderHelper", "getRules -> IllegalArgumentException");
        } finally {
            CursorUtils.close(cursor);
        }

        // This sort uses DeactivationTimeRule's natural ordering, so the returned order does not
        // depend on the provider.
        Collections.sort(list);
        return list;
    }

    /**
     * insertRule
     *
     * @param context           context
     * @param parentId          parentId
     * @param studentId         studentId
     * @param imId              imId
     * @param timeRule timeRule
     */
    public void insertRule(Context context, String parentId, String studentId, String imId,
                           DeactivationTimeRule timeRule) {
        Logger2.debug("DeactivationTimeProviderHelper", "insertRule enter");
        if (context == null || timeRule == null || TextUtils.isEmpty(parentId)
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error("DeactivationTimeProviderHelper", "insertRule -> get null params");
            return;
        }
        // An invalid rule is never sent to the provider. The isValidRule example below shows which
        // start and end values pass.
        if (!isValidRule(timeRule)) {
            Logger2.error("DeactivationTimeProviderHelper", "insertRule -> invalid rule");
            return;
        }
        try {
            // Any id held by timeRule is not written, since buildContentValues has no id column,
            // so the new row's id is left to the provider.
            context.getContentResolver().insert(getContentUri(),
                    buildContentValues(parentId, studentId, imId, timeRule));
        } catch (IllegalArgumentException e) {
            Logger2.error("DeactivationTimeProviderHelper", "insertRule -> IllegalArgumentException");
        }
    }

    /**
     * deleteRuleByUid
     *
     * @param context   context
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     */
    public void deleteRuleByUid(Context context, String parentId, String studentId, String imId) {
        Logger2.debug("DeactivationTimeProviderHelper", "deleteRuleByUid -> enter");

        String selection;
        String[] selectionArgs;
        // Without this check a blank parentId would reach the selection and could match unintended
        // rows.
        if (context == null || TextUtils.isEmpty(parentId) ||
                (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error("DeactivationTimeProviderHelper", "deleteRuleByUid -> get null context");
            return;
        }
        // A non-empty imId takes priority over studentId, and every row of this parent with that
        // imId is deleted.
        if (!TextUtils.isEmpty(imId)) {
            selection = "parent_id=? and imId=?";
            selectionArgs = new String[]{parentId, imId};
        } else {
            selection = "parent_id=? and student_id=? and imId is null";
            selectionArgs = new String[]{parentId, studentId};
        }
        try {
            context.getContentResolver().delete(getContentUri(), selection, selectionArgs);
        } catch (IllegalArgumentException e) {
            Logger2.error("DeactivationTimeProviderHelper", "deleteRuleByUid -> IllegalArgumentException");
        }
    }

    /**
     * deleteRule
     *
     * @param context   context
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @param _id       _id
     */
    public void deleteRule(Context context, String parentId, String studentId, String imId, int _id) {
        Logger2.debug("DeactivationTimeProviderHelper", "deleteRule enter");
        if (context == null || TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId)
                && TextUtils.isEmpty(imId))) {
            Logger2.error("DeactivationTimeProviderHelper", "deleteRule -> get null para");
            return;
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "parent_id=? and imId=? and id=?";
            selectionArgs = new String[]{parentId, imId, String.valueOf(_id)};
        } else {
            selection = "parent_id=? and student_id=? and id=? and imId is null";
            selectionArgs = new String[]{
                parentId, studentId, String.valueOf(_id)
            };
        }
        try {
            // The number of deleted rows is discarded, so a delete that matches nothing is not
            // reported.
            context.getContentResolver().delete(getContentUri(), selection, selectionArgs);
        } catch (IllegalArgumentException e) {
            Logger2.error("DeactivationTimeProviderHelper", "deleteRule -> IllegalArgumentException");
        }
    }

    /**
     * updateRule
     *
     * @param context   context
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @param timeRule  timeRule
     */

    public void updateRule(Context context, String parentId, String studentId, String imId,
                           DeactivationTimeRule timeRule) {
        // These are the same checks as insertRule, so an update can never write a rule that
        // insertRule would refuse.
        if (context == null || timeRule == null || TextUtils.isEmpty(parentId)
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error("DeactivationTimeProviderHelper", "updateRule -> get null params");
            return;
        }
        if (!isValidRule(timeRule)) {
            Logger2.error("DeactivationTimeProviderHelper", "updateRule -> invalid rule");
            return;
        }

        String selection;
        String[] selectionArgs;
        // The row is matched by the rule's id inside the owner scope, so a rule from another child
        // or parent updates nothing.
        if (!TextUtils.isEmpty(imId)) {
            selection = "parent_id=? and imId=? and id=?";
            selectionArgs =
                new String[]{
                    parentId, imId, String.valueOf(timeRule.getId())
                };
        } else {
            selection = "parent_id=? and student_id=? and id=? and imId is null";
            selectionArgs =
                new String[]{
                    parentId, studentId, String.valueOf(timeRule.getId())
                };
        }
        try {
            // The values also rewrite the owner columns. With a non-empty imId, the student_id
            // column is overwritten with the given studentId, even if that is null.
            context.getContentResolver().update(getContentUri(),
                    buildContentValues(parentId, studentId, imId, timeRule), selection, selectionArgs);
        } catch (IllegalArgumentException e) {
            Logger2.error("DeactivationTimeProviderHelper", "updateRule -> IllegalArgumentException");
        }
    }

    private ContentValues buildContentValues(String parentId, String studentId, String imId,
                                             DeactivationTimeRule timeRule) {
        Logger2.debug("DeactivationTimeProviderHelper", "buildContentValues enter");
        ContentValues contentValues = new ContentValues();
        // Callers have already checked these values, so the empty ContentValues returned here is
        // only reached if this method is called directly with bad input.
        if (timeRule == null || TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId)
                && TextUtils.isEmpty(imId))) {
            Logger2.debug("DeactivationTimeProviderHelper", "get null para");
            return contentValues;
        }
        contentValues.put("parent_id", parentId);
        contentValues.put("student_id", studentId);
        contentValues.put("imId", imId);
        contentValues.put("start_time", timeRule.getStart());
        contentValues.put("end_time", timeRule.getEnd());
        contentValues.put("days", timeRule.getDays());
        return contentValues;
    }

    /**
     * Callers must check timeRule for null first, because getEnd is called on it directly.
     */
    private static boolean isValidRule(DeactivationTimeRule timeRule) {
        // The end must be strictly after the start, so a span of zero or less fails.
        if (timeRule.getEnd() <= timeRule.getStart()) {
            return false;
        }
        // The start must lie in 0 to 1440 and the span must not exceed 1440, but the end itself
        // may go past 1440. Examples: start 1300 with end 1900 gives a span of 600 and passes;
        // start 100 with end 1600 gives a span of 1500 and fails.
        return timeRule.getStart() >= 0 && timeRule.getStart() <= 1440
                && timeRule.getEnd() >= 0 && timeRule.getEnd() - timeRule.getStart() <= 1440;
    }
}
