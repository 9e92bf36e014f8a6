/*
 * Keeps one saved study-time record per child in the study-duration table. insertStudyTask first
 * deletes the child's existing rows through existStudyData, then, when given a usable window,
 * builds a StudyDurationTable and inserts it with insert2. Rows are written by toInsertValues and
 * read by queryAllStudyDatas and fromCursor. As in the other helpers, a child is matched by imId
 * when one is present, and otherwise by studentId on rows with no imId.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.StudyDurationTable;
import com.hihonor.parentcontrol.parentaar.data.study.StudyTimeWindow;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * study duration information save database
 *
 */
public class StudyDurationHelper extends BaseDbHelper<StudyDurationTable> {
    private static final String TAG = "StudyDurationHelper";
    private static volatile StudyDurationHelper instance;

    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull StudyDurationTable model) {
        // This is the column mapping used when the inherited insert path writes a model.
        return buildValues(model);

    }

    private ContentValues buildValues(StudyDurationTable table) {
        ContentValues values = new ContentValues();
        values.put("studentId", table.getStudentId());
        values.put("imId", table.getImId());
        values.put("deviceModelId", table.getDeviceModelId());
        values.put("todayStudyTime", table.getTodayStudyTime());
        values.put("yesterdayTime", table.getYesterdayTime());
        values.put("isEmpty", table.getIsEmpty());
        return values;
    }

    /**
     * query information data
     *
     * @param studentId studentId
     * @param imId imId
     * @return list of StudyDurationTable
     */
    public List<StudyDurationTable> queryAllStudyDatas(String studentId, String imId) {
        String whereCause;
        String[] args;
        // A non-empty imId alone selects the rows; otherwise the studentId is used, restricted to
        // rows with a null imId.
        if (!TextUtils.isEmpty(imId)) {
            whereCause = "imId=?";
            args = new String[]{imId};
        } else {
            whereCause = "studentId=? and imId is null";
            args = new String[]{studentId};
        }
        Logger2.info(TAG, "queryAllStudyDatas");
        return query2(new StudyDurationTable(), whereCause, args);
    }

    /**
     * data parsing
     *
     * @param cursor cursor
     * @return StudyDurationTable
     */
    @Override
    @Nullable
    public StudyDurationTable fromCursor(@NonNull Cursor cursor) {
        StudyDurationTable table = new StudyDurationTable();
        // A null cursor yields null here, unlike the alert-rule helper, so callers of this parser
        // must handle null.
        if (cursor == null) {
            Logger2.error(TAG, "parseCursor cursor is null");
            return null;
        }
        String deviceModeId = cursor.getString(cursor.getColumnIndex("deviceModelId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        long todayStudyTime = cursor.getLong(cursor.getColumnIndex("todayStudyTime"));
        long yesterdayTime = cursor.getLong(cursor.getColumnIndex("yesterdayTime"));
        String isempty = cursor.getString(cursor.getColumnIndex("isEmpty"));
        table.setDeviceModelId(deviceModeId);
        table.setStudentId(studentId);
        table.setImId(imId);
        table.setTodayStudyTime(todayStudyTime);
        table.setYesterdayTime(yesterdayTime);
        table.setIsEmpty(isempty);
        return table;
    }

    /**
     * insert study task
     *
     * @param deviceModelId deviceModelId
     * @param studentId studentId
     * @param imId imId
     * @param table study time data
     */
    public void insertStudyTask(String deviceModelId, String studentId, String imId, StudyTimeWindow table) {
        // The return value is ignored. The call removes all stored rows for this child before
        // anything else, so the old rows are gone even when the method then returns early without
        // inserting.
        existStudyData(studentId, imId);
        if (table == null || table.isEnabled()) {
            Logger2.error(TAG, "insertStudyTask -> get null table");
            return;
        }
        StudyDurationTable studyDurationTable = new StudyDurationTable();
        studyDurationTable.setDeviceModelId(deviceModelId);
        studyDurationTable.setStudentId(studentId);
        studyDurationTable.setImId(imId);
        // The window's startTime is written to todayStudyTime and its endTime to yesterdayTime,
        // and its enabled flag is stored as a string in isEmpty.
        studyDurationTable.setTodayStudyTime(table.startTime);
        studyDurationTable.setYesterdayTime(table.endTime);
        studyDurationTable.setIsEmpty(String.valueOf(table.enabled));
        Logger2.info(TAG, "insertStudyTask todayStudyTime = " + table.startTime);
        insert2(studyDurationTable);
    }

    /**
     * if study data is exist
     *
     * @param studentId studentId
     * @param imId imId
     */
    public boolean existStudyData(String studentId, String imId) {
        String whereCause;
        String[] args;
        if (!TextUtils.isEmpty(imId)) {
            whereCause = "imId=?";
            args = new String[]{imId};
        } else {
            whereCause = "studentId=? and imId is null";
            args = new String[]{studentId};
        }
        // This deletes the matching rows rather than only checking for them, and returns the
        // result of delete2.
        return delete2(new StudyDurationTable(), whereCause, args);
    }

    /**
     * Db Instance
     *
     * @return instance {@link StudyDurationHelper}
     */
    public static synchronized StudyDurationHelper getInstance() {
        // The method is synchronized and also locks on the class inside, so creation happens at
        // most once.
        if (instance == null) {
            synchronized (StudyDurationHelper.class) {
                if (instance == null) {
                    instance = new StudyDurationHelper();
                }
            }
        }
        return instance;
    }
}
