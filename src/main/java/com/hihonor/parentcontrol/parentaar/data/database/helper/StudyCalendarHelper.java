/*
 * Persists a child's study schedule in SQLite through the BaseDbHelper methods insert2, query2 and
 * delete2. Rows are keyed by imId when one is given, and otherwise by studentId with a null imId.
 * saveStudyTask replaces a child's rows: it deletes them with the same key rule as
 * deleteByStudentId, then turns each StudyTask into a StudyCalendarTable and inserts it, with
 * getInsertValues supplying the column values. fromCursor maps a result row back using the column
 * names that buildContentValues writes, so the two must change together. One shared instance comes
 * from getInstance.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.edu.bean.StudyTask;
import com.hihonor.parentcontrol.parentaar.data.StudyCalendarTable;
import com.hihonor.parentcontrol.parentaar.data.study.StudyTaskList;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * 日程数据实现类
 */
public class StudyCalendarHelper extends BaseDbHelper<StudyCalendarTable> {
    private static final String TAG = "StudyCalendarHelper";
    /**
     * Declared volatile so that a thread which sees it non-null also sees a fully built helper;
     * getInstance assigns it once.
     */
    private static volatile StudyCalendarHelper instance;

    @Nullable
    @Override
    public StudyCalendarTable fromCursor(@NonNull Cursor cursor) {
        StudyCalendarTable studyCalendarTable = new StudyCalendarTable();
        if (cursor == null) {
            Logger2.error(TAG, "parseCursor cursor is null");
            return null;
        }

        String deviceModelId = cursor.getString(cursor.getColumnIndex("deviceModelId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String taskId = cursor.getString(cursor.getColumnIndex("taskId"));
        String taskUUId = cursor.getString(cursor.getColumnIndex("taskUUId"));
        long startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        long endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        String taskName = cursor.getString(cursor.getColumnIndex("taskName"));
        int taskStatus = cursor.getInt(cursor.getColumnIndex("taskStatus"));

        studyCalendarTable.setDeviceModelId(deviceModelId);
        studyCalendarTable.setStudentId(studentId);
        studyCalendarTable.setImId(imId);
        studyCalendarTable.setTaskId(taskId);
        studyCalendarTable.setTaskUUId(taskUUId);
        studyCalendarTable.setStartTime(startTime);
        studyCalendarTable.setEndTime(endTime);
        studyCalendarTable.setTaskName(taskName);
        studyCalendarTable.setTaskStatus(taskStatus);
        return studyCalendarTable;
    }

    /**
     * 保存数据到sqllite
     *
     * @param deviceModelId 设备型号
     * @param studentId 孩子id
     * @param imId 孩子imId
     * @param studyTaskList 日程数据
     */
    public void saveStudyTask(String deviceModelId, String studentId, String imId, StudyTaskList studyTaskList) {
        Logger2.info(TAG, "saveStudyTask");
        // 保存的时候，先将旧数据删除
        deleteByStudentId(studentId, imId);
        // The delete runs before these checks, so a null list or an empty task list still clears
        // the child's stored schedule. If both ids are empty, the delete is skipped and returns
        // false, but the tasks are still inserted.
        if (studyTaskList == null) {
            Logger2.error(TAG, "saveStudyTask -> get null data");
            return;
        }
        List<StudyTask> studyTasks = studyTaskList.getTasks();
        if (studyTasks == null || studyTasks.isEmpty()) {
            Logger2.error(TAG, "saveStudyTask -> get null table");
            return;
        }
        for (StudyTask studyTask : studyTasks) {
            StudyCalendarTable studyCalendarTable = new StudyCalendarTable();
            studyCalendarTable.setDeviceModelId(deviceModelId);
            studyCalendarTable.setStudentId(studentId);
            studyCalendarTable.setImId(imId);
            // The task id is stored as its String.valueOf text, which matches the string column
            // that fromCursor reads back.
            studyCalendarTable.setTaskId(String.valueOf(studyTask.taskId));
            studyCalendarTable.setTaskUUId(studyTask.taskUUId);
            studyCalendarTable.setStartTime(studyTask.startTime);
            studyCalendarTable.setEndTime(studyTask.endTime);
            studyCalendarTable.setTaskName(studyTask.taskName);
            studyCalendarTable.setTaskStatus(studyTask.taskStatus);
            insert2(studyCalendarTable);
        }
    }

    /**
     * The keys here are the column names that fromCursor reads. startTime and endTime are stored
     * as longs and taskStatus as an int.
     */
    private ContentValues buildContentValues(StudyCalendarTable studyCalendarTable) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("studentId", studyCalendarTable.getStudentId());
        contentValues.put("imId", studyCalendarTable.getImId());
        contentValues.put("deviceModelId", studyCalendarTable.getDeviceModelId());
        contentValues.put("taskId", studyCalendarTable.getTaskId());
        contentValues.put("taskUUId", studyCalendarTable.getTaskUUId());
        contentValues.put("startTime", studyCalendarTable.getStartTime());
        contentValues.put("endTime", studyCalendarTable.getEndTime());
        contentValues.put("taskName", studyCalendarTable.getTaskName());
        contentValues.put("taskStatus", studyCalendarTable.getTaskStatus());
        return contentValues;
    }

    @NonNull
    @Override
    public ContentValues getInsertValues(@NonNull StudyCalendarTable table) {
        return buildContentValues(table);
    }

    /**
     * 查询孩子的日程数据
     *
     * @param studentId 孩子id
     * @param imId 孩子imId
     * @return List 返回结果列表
     */
    public List<StudyCalendarTable> queryByStudent(String studentId, String imId) {
        String selection;
        String[] param;
        // Example: imId "im7" gives "imId=?" with ["im7"], whatever studentId is. An imId of null
        // or "" with studentId "s1" gives "studentId=? and imId is null" with ["s1"], so rows
        // saved under an imId are not returned by a query on studentId alone.
        if (!TextUtils.isEmpty(imId)) {
            param = new String[]{imId};
            selection = "imId=?";
        } else {
            // 没有imId时，按studentId匹配imId为空的记录
            param = new String[]{studentId};
            selection = "studentId=? and imId is null";
        }
        return query2(new StudyCalendarTable(), selection, param);
    }

    /**
     * 根据孩子Id删除数据
     *
     * @param studentId 孩子Id
     * @param imId 孩子imId
     * @return 删除结果
     */
    public boolean deleteByStudentId(String studentId, String imId) {
        // When both ids are empty there is no usable key, so nothing is deleted and the method
        // returns false. Otherwise it returns the result of delete2.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "deleteByStudentId -> get invalid params");
            return false;
        }
        String selection;
        String[] param;
        // This uses the same key rule as queryByStudent, so saveStudyTask replaces exactly the
        // rows that a query with the same ids would return.
        if (!TextUtils.isEmpty(imId)) {
            param = new String[]{imId};
            selection = "imId=?";
        } else {
            // 没有imId时，按studentId匹配imId为空的记录
            param = new String[]{studentId};
            selection = "studentId=? and imId is null";
        }
        return super.delete2(new StudyCalendarTable(), selection, param);
    }

    /**
     * Creates the shared helper lazily on the first call; later calls return the same object.
     */
    public static synchronized StudyCalendarHelper getInstance() {
        if (instance == null) {
            synchronized (StudyCalendarHelper.class) {
                if (instance == null) {
                    instance = new StudyCalendarHelper();
                }
            }
        }
        return instance;
    }
}
