/*
 * Stores daily time-allowance rules (a name, a total time and a set of days) for a child, and
 * answers how much time applies today. It does this through the generic query2, insert2, update2
 * and delete2 calls inherited from BaseDbHelper. Each operation picks its rows the same way: by
 * imId when an imId is given, or else by student_id with imId null. Inserting a rule first trims
 * the days it shares from the child's other rules, updating or deleting those rules.
 * parseTodayTime then returns the total of the first stored rule whose days include today's
 * weekday index.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.TimeRule;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常禁用时间规则
 *
 */

public class DailyTimeRuleDbHelper extends BaseDbHelper<TimeRule> {

    /**
     * DailyTimeRuleDbHelper
     */
    private DailyTimeRuleDbHelper() {

    }

    /**
     * getInstance
     *
     * @return DailyTimeRuleDbHelper
     */
    public static synchronized DailyTimeRuleDbHelper getInstance() {

        // The method is synchronized, so the inner synchronized block and the second null check
        // only repeat the same guard; the result is one shared instance for the process.
        if (instance == null) {
            synchronized (DailyTimeRuleDbHelper.class) {
                if (instance == null) {
                    instance = new DailyTimeRuleDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * This field is lazily filled by getInstance and never reset.
     */
    private static volatile DailyTimeRuleDbHelper instance;

    /**
     * 从游标读取一条规则
     *
     * @param cursor 游标
     * @return TimeRule
     */
    @NonNull
    @Override
    public TimeRule fromCursor(@NonNull Cursor cursor) {
        // An empty TimeRule comes back for a null cursor. Otherwise each field is read by column
        // name from the cursor's current row, so the caller must have positioned the cursor first.
        TimeRule timeRule = new TimeRule();
        if (cursor == null) {
            return timeRule;
        }
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
        String studentId = cursor.getString(cursor.getColumnIndex("student_id"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
        String ruleName = cursor.getString(cursor.getColumnIndex("rule_name"));
        int totalTime = cursor.getInt(cursor.getColumnIndex("total_time"));
        String days = cursor.getString(cursor.getColumnIndex("days"));
        timeRule.setId(id);
        timeRule.setParentId(parentId);
        timeRule.setStudentId(studentId);
        timeRule.setImId(imId);
        timeRule.setDeviceId(deviceId);
        timeRule.setRuleName(ruleName);
        timeRule.setTotalTime(totalTime);
        timeRule.setDays(days);
        return timeRule;
    }

    /**
     * deleteRulesByUid
     *
     * @param studentId studentId
     * @param imId      imId
     * @return boolean
     */
    public boolean deleteRulesByUid(String studentId, String imId) {
        boolean result;
        String selection;
        String[] selectionArgs;
        // No parent_id filter is applied here. A non-empty imId deletes every row with that imId
        // whatever its student_id; without one, only rows for studentId that have no imId are
        // deleted.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=?";
            selectionArgs = new String[]{
                imId
            };
        } else {
            selection = "student_id=? and imId is null";
            selectionArgs = new String[]{
                studentId
            };
        }
        result = super.delete2(new TimeRule(), selection, selectionArgs);
        return result;
    }

    /**
     * 根据UID删除规则
     *
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @return boolean
     */
    public boolean deleteRuleTimeByUid(String parentId, String studentId, String imId) {
        Logger2.debug("DailyTimeRuleDbHelper", "deleteRuleTimeByUid -> begin");
        boolean result;
        String selection;
        String[] selectionArgs;
        // This does the same as deleteRulesByUid but also restricts the delete to rows owned by
        // parentId.
        if (!TextUtils.isEmpty(imId)) {
            selection = "parent_id=? and imId=?";
            selectionArgs = new String[]{parentId, imId};
        } else {
            selection = "parent_id=? and student_id=? and imId is null";
            selectionArgs = new String[]{parentId, studentId};
        }
        result = super.delete2(new TimeRule(), selection, selectionArgs);
        return result;
    }

    /**
     * parseTodayTime
     *
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @return 今日可用时长（毫秒），没有匹配规则时返回 -1
     */
    public long parseTodayTime(String parentId, String studentId, String imId) {
        // A missing parentId, or a missing studentId and imId together, gives the same -1 that
        // means "no rule applies".
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error("DailyTimeRuleDbHelper", "parseTodayTime -> get empty id");
            return -1;
        }

        final String selection;
        final String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "parent_id =? and imId =? ";
            selectionArgs = new String[]{parentId, imId};
        } else {
            selection = "parent_id =? and student_id =? and imId is null";
            selectionArgs = new String[]{parentId, studentId};
        }

        // A single query loads every rule of this parent and child; the days matching happens in
        // memory below.
        List<TimeRule> ruleList = super.query2(new TimeRule(), selection, selectionArgs);
        if(ruleList.isEmpty()) {
            Logger2.error("DailyTimeRuleDbHelper", "parseTodayTime -> query empty data");
            return -1;
        }

        // The weekday index from TimeUtils2 must use the same numbering as the day values stored
        // in each rule's days string, since containsDay compares them directly.
        int today = TimeUtils2.getWeekdayIndex();
        for(TimeRule rule: ruleList) {
            if(rule == null) {
                continue;
            }

            // The row is wrapped in a DailyTimeRule only to parse its days string into a
            // DaySection. Rows whose days cannot be parsed give a null section and are skipped.
            DailyTimeRule dailyTimeRule = new DailyTimeRule(rule.getId(),
                    rule.getRuleName(), rule.getTotalTime(), rule.getDays());
            DailyTimeRule.DaySection section = dailyTimeRule.getDaySection();
            if (section == null) {
                continue;
            }
            if(section.containsDay(today)) {
                // The first matching rule in query order wins. The stored total is multiplied by
                // 60000 to give milliseconds: a total_time of 90 returns 5,400,000. The L suffix
                // makes the product a long, so large totals cannot overflow int.
                return dailyTimeRule.getTotalTime() * 60000L;
            }
        }
        return -1;
    }

    /**
     * deleteRuleTime
     *
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @param _id       _id
     * @return boolean
     */
    public boolean deleteRuleTime(String parentId, String studentId, String imId, int _id) {
        boolean result;
        // This deletes one rule by its id, still scoped by parent and by imId or student, so an id
        // belonging to another child matches nothing and the result reports the failure.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.warn("DailyTimeRuleDbHelper", "deleteRuleTime -> null parameter");
            return false;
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
        result = super.delete2(new TimeRule(), selection, selectionArgs);
        return result;
    }

    /**
     * Checking valid rule
     *
     * @param dailyTimeRule DailyTimeRule
     * @return is valid rule, true , else false.
     */
    private boolean isValidRule(DailyTimeRule dailyTimeRule) {
        // A rule needs a name and a days string; the total time is not checked here.
        if (dailyTimeRule == null) {
            return false;
        }
        if (dailyTimeRule.getRuleName() == null) {
            return false;
        }
        return dailyTimeRule.getDays() != null;
    }

    /**
     * insert online rules
     *
     * @param dailyTimeRule dailyTimeRule
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @return boolean
     */
    public boolean insertRule(DailyTimeRule dailyTimeRule, String parentId, String studentId, String imId) {
        // The rule and the ids are checked here; the rule's own fields are checked next in
        // isValidRule.
        if (dailyTimeRule == null ||
            TextUtils.isEmpty(parentId) ||
            (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(logTag, "insertRule -> get null params");
            return false;
        }

        TimeRule timeRule;
        if (!isValidRule(dailyTimeRule)) {
            Logger2.error(logTag, "insertRule -> invalid rule");
            return false;
        } else if (removeConflictingRules(dailyTimeRule, parentId, studentId, imId)) {
            return false;
        } else {
            // The owner ids are set on the row after copying the rule, so the same DailyTimeRule
            // can be stored for different children.
            timeRule = new TimeRule(dailyTimeRule);
            timeRule.setParentId(parentId);
            timeRule.setStudentId(studentId);
            timeRule.setImId(imId);
        }

        // The result is whatever insert2 reports; the row's id is not in the values built by
        // toContentValues.
        return super.insert2(timeRule);
    }

    /**
     * update online rules
     *
     * @param parentId  parentId
     * @param studentId studentId
     * @param dailyTimeRule imId
     * @param timeRule  timeRule
     * @return boolean
     */

    public boolean updateRuleTime(String parentId, String studentId, String dailyTimeRule, DailyTimeRule timeRule) {
        // The String parameter dailyTimeRule is used as the imId: it is stored in the imId column
        // and selects rows by imId when non-empty.
        if (timeRule == null ||
            TextUtils.isEmpty(parentId) ||
            (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(dailyTimeRule))) {
            Logger2.error(logTag, "updateRulesTime -> get null params");
            return false;
        }

        // Every column in toContentValues is overwritten from the rule and ids, including imId,
        // which is written as null when dailyTimeRule is null.
        TimeRule rule = new TimeRule(timeRule);
        rule.setParentId(parentId);
        rule.setStudentId(studentId);
        rule.setImId(dailyTimeRule);

        String selection;
        String[] selectionArgs;

        // The row is chosen by timeRule.getId(), so an update needs a rule that was first loaded
        // from this table.
        if (!TextUtils.isEmpty(dailyTimeRule)) {
            selection = "parent_id=? and imId=? and id=?";
            selectionArgs = new String[]{parentId, dailyTimeRule, String.valueOf(timeRule.getId())};
        } else {
            selection = "parent_id=? and student_id=? and id=? and imId is null";
            selectionArgs = new String[]{parentId, studentId, String.valueOf(timeRule.getId())};
        }

        boolean result = super.update2(rule,selection, selectionArgs);
        if (!result) {
            Logger2.error(logTag, "updateRules() ->> update status failed. _id: " + timeRule.getId());
            return false;
        }

        return true;
    }

    /**
     * getRuleTime
     *
     * @param parentId  parentId
     * @param studentId studentId
     * @param imId      imId
     * @return List<DailyTimeRule>
     */
    public List<DailyTimeRule> getRuleTime(String parentId, String studentId, String imId) {

        // Empty ids give an empty list, the same result as a query that finds nothing.
        if (TextUtils.isEmpty(parentId) || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(logTag, "getRuleTime -> get null params");
            return new ArrayList<>(0);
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

        List<TimeRule> timeRuleList = super.query2(new TimeRule(), selection, selectionArgs);
        List<DailyTimeRule> list = new ArrayList<>(0);
        if (timeRuleList.size() == 0) {
            Logger2.debug(logTag, "getRuleTime -> query no ruleTime");
            return list;
        }

        // Only id, name, total time and days are carried over. The owner ids are dropped because
        // the caller already knows them.
        for(TimeRule timeRule: timeRuleList) {
            DailyTimeRule dailyTimeRule = new DailyTimeRule(timeRule.getId(),
                    timeRule.getRuleName(),
                    timeRule.getTotalTime(), timeRule.getDays());
            list.add(dailyTimeRule);
        }


        return list;
    }

    /**
     * This is shared by insert and update. It leaves out id and device_id, so an update never
     * changes a row's id and never writes its device_id.
     */
    private ContentValues toContentValues(TimeRule rule) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("parent_id", rule.getParentId());
        contentValues.put("student_id", rule.getStudentId());
        contentValues.put("imId", rule.getImId());
        contentValues.put("rule_name", rule.getRuleName());
        contentValues.put("days", rule.getDays());
        contentValues.put("total_time", rule.getTotalTime());
        return contentValues;
    }

    /**
     * Removing overlapped day  rule
     *
     * @param rule rule
     * @param parentId parentId
     * @param studentId studentId
     * @param imId imId
     * @return true if an existing rule was updated with its remaining days.
     */
    private boolean removeConflictingRules(DailyTimeRule rule, String parentId, String studentId, String imId) {
        // This loads all rules of the same owner and removes the new rule's days from each of
        // them. Example: the new rule has days 1,2 and an old rule has days 1,2,3. The old rule
        // becomes "3" and is updated, and true is returned. An old rule with only days 1,2 is
        // deleted instead, which does not set the result.
        List<DailyTimeRule> ruleList = getRuleTime(parentId, studentId, imId);
        if (ruleList.isEmpty()) {
            return false;
        }
        boolean result = false;
        for (DailyTimeRule oldRule : ruleList) {
            // The rule being inserted may already exist with the same id; it is not compared with
            // itself.
            if (rule.getId() == oldRule.getId()) {
                continue;
            }
            // removeAll returns true only when at least one shared day was removed, so rules with
            // no overlap are left alone.
            boolean isUpdate = oldRule.getDayList().removeAll(rule.getDayList());
            if (isUpdate) {
                if (oldRule.getDayList().isEmpty()) {
                    deleteRuleTime(parentId, studentId, imId, oldRule.getId());
                } else {
                    // 更新数据库数据
                    oldRule.setDays(joinWithSeparator(oldRule.getDayList(), ","));
                    // imId is passed as updateRuleTime's dailyTimeRule argument, so the update
                    // uses the same imId/student_id matching as the read above.
                    updateRuleTime(parentId, studentId, imId, oldRule);
                    result = true;
                }

            }
        }
        return result;
    }

    /**
     * This is called only with a non-empty day list (removeConflictingRules checks for emptiness
     * first), so there is always a trailing separator to cut off.
     */
    private String joinWithSeparator(List<Integer> dayList, String separator) {
        StringBuilder builder = new StringBuilder();
        int size = dayList.size();
        for (int i = 0; i < size; i++) {
            builder.append(dayList.get(i));
            builder.append(separator);
        }

        // This removes only the last character, which assumes a one-character separator: days 3
        // and 5 with "," build "3,5," and return "3,5".
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    /**
     * Inserts and updates build identical values, both from toContentValues.
     */
    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull TimeRule timeRule) {
        return toContentValues(timeRule);
    }

    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull TimeRule timeRule) {
        return toContentValues(timeRule);
    }
}
