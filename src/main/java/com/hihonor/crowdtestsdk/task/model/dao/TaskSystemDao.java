/*
 * Stores crowd-test tasks as rows of a content provider and maps them to and from TaskSystemEntity
 * objects, keeping each task's content rows in TaskContentDao in step. insertAll updates or
 * inserts rows by task id, and deleteAll and deleteNotExistFromTaskId remove task rows together
 * with their content rows. The query methods build selections from task type, the current time
 * formatted by SdfConstants, measure source and user status, keep the first row for each id, and
 * rebuild entities through getTaskSystemEntityFromCursor. selectAll and selectFromRange both start
 * from getTaskSystemEntities, then sort by a computed weight or cut a 15-item page.
 */
package com.hihonor.crowdtestsdk.task.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.util.ObjectUtil;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.db.TaskSystemConstants;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.util.TaskOrderComparator;
import com.huawei.androidcommon.utils.IOUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务列表Dao
 */
public class TaskSystemDao {
    /**
     * Context实例
     */
    public Context mContext = AppContext.getContext();

    /**
     * 将指定测试来源和任务类型下待处理的任务加入列表
     *
     * @param measureSource   测试来源
     * @param judgeMessageNm  是否只加入消息数大于0的任务
     * @param inListTaskModel 输出的任务列表
     * @param taskType        任务类型
     */
    private void addNeedPostStatusTasks(String measureSource, boolean judgeMessageNm,
                                        List<TaskSystemEntity> inListTaskModel, String taskType) {
        // The helper returns null rather than an empty list when no row matches, so the null check
        // below is required before iterating.
        List<TaskSystemEntity> listTemp = getTaskListFromCurrentMeasureSourceAndTaskType(taskType, measureSource);

        if (listTemp == null || listTemp.isEmpty()) {
            return;
        }

        // 是否判断消息数
        if (judgeMessageNm) {
            // Keeps only tasks whose message number is above zero; tasks with zero or negative
            // counts are dropped.
            for (TaskSystemEntity curTask : listTemp) {
                if (curTask.getMessageNumber() > 0) {
                    inListTaskModel.add(curTask);
                }
            }
        } else {
            inListTaskModel.addAll(listTemp);
        }
    }

    /**
     * 获取ContentValues
     *
     * @param entity TaskSystemEntity
     * @return ContentValues
     */
    private ContentValues getContentValues(TaskSystemEntity entity) {
        // Writes the scalar fields only. The content list, allAcceptanceValue and weight are not
        // stored here; content rows are written separately through TaskContentDao in insertAll.
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("taskName", entity.getTaskName());
        values.put("taskType", entity.getTaskType());
        values.put("taskDesc", entity.getTaskDesc());
        values.put("triggerCondition", entity.getTriggerCondition());
        values.put("stageTaskProcess", entity.getStageTaskProcess());
        values.put("stageTaskNumber", entity.getStageTaskNumber());
        values.put("isAllowQuit", entity.getIsAllowQuit());
        values.put("stageTaskStatistic", entity.getStageTaskStatistic());
        values.put("upperLimitSingleDayIntegral", entity.getUpperLimitSingleDayIntegral());
        values.put("taskProcess", entity.getTaskProcess());
        values.put("userTaskStatus", entity.getUserTaskStatus());
        values.put("lastUpdatedDate", entity.getLastUpdatedDate());
        values.put("endDate", entity.getEndDate());
        values.put("projectName", entity.getProjectName());
        values.put("unRead", entity.getUnRead());
        values.put("remarks", entity.getRemarks());
        values.put("startDate", entity.getStartDate());
        values.put("stagePointAdded", entity.getStagePointAdded());
        values.put("gatherBegin", entity.getGatherStartTime());
        values.put("gatherEnd", entity.getGatherEndTime());
        values.put("specialTaskType", entity.getSpecialTaskType());
        values.put("uploadCount", entity.getUploadCount());
        values.put("maxUploadCount", entity.getMaxUploadCount());
        values.put("singleTotalIntegral", entity.getSingleTotalIntegral());
        values.put("taskSketch", entity.getTaskSketch());
        values.put("downLoadUrl", entity.getDownLoadUrl());
        values.put("gpDescription", entity.getGpDescription());

        // 根据任务内容的测试来源确定当前测试来源
        boolean isHasTask0 = false;
        // Derives currentMeasureSource from the contents. Any content marked task_measure_type_0
        // (case-insensitive) gives type_0, a non-empty list without one gives type_1, and a null
        // or empty list also gives type_0. For example, sources [task_measure_type_1,
        // TASK_MEASURE_TYPE_0] give task_measure_type_0, and [task_measure_type_1] alone gives
        // task_measure_type_1.
        List<TaskContentEntity> temp = entity.getTaskContents();

        if (null != temp && !temp.isEmpty()) {
            for (TaskContentEntity contentModel : temp) {
                // The loop keeps scanning after a match; one match anywhere in the list is enough
                // to set the flag.
                if ("task_measure_type_0".equalsIgnoreCase(contentModel.getMeasureSource())) {
                    isHasTask0 = true;
                }
            }

            if (isHasTask0) {
                values.put("currentMeasureSource", "task_measure_type_0");
            } else {
                values.put("currentMeasureSource", "task_measure_type_1");
            }
        } else {
            values.put("currentMeasureSource", "task_measure_type_0");
        }
        return values;
    }

    /**
     * 获取Cursor
     *
     * @param entity TaskSystemEntity
     * @return Cursor
     */
    private Cursor getCursor(TaskSystemEntity entity) {
        // Returns null for a null entity, so callers must handle a null cursor; insertAll already
        // skips null entities before calling this.
        if (entity == null) {
            return null;
        }
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        String where = "id=?";
        String[] selectionArgs = new String[]{String.valueOf(entity.getId())};
        return mContext.getContentResolver().
                query(uri, null, where, selectionArgs, null);
    }

    /**
     * 获取Cursor
     *
     * @param taskId taskId
     * @return 游标
     */
    private Cursor getCursorFromTaskId(long taskId) {
        // A negative id returns null without querying, which makes selectFromTaskId return null
        // and updateUnRead do nothing.
        if (taskId < 0) {
            return null;
        }
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        String where = "id=?";
        String[] selectionArgs = new String[]{String.valueOf(taskId)};
        return mContext.getContentResolver().
                query(uri, null, where, selectionArgs, null);
    }

    /**
     * 获取TaskSystemEntity list
     *
     * @param taskType 任务类型
     * @return List 任务列表
     */
    private List<TaskSystemEntity> getTaskSystemEntities(String taskType) {
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        String where = null;
        String[] selectionArgs = null;
        // Task type 1 is matched by type alone, so expired tasks are included. Types 2, 3 and 4
        // also require endDate to be later than the current formatted time. For any other type,
        // where and selectionArgs stay null and every row in the table is returned.
        if ("task_type_1".equalsIgnoreCase(taskType)) {
            selectionArgs = new String[]{taskType};
            where = "taskType=?";
        } else if ("task_type_2".equalsIgnoreCase(taskType) || "task_type_3".equalsIgnoreCase(taskType)
                || "task_type_4".equalsIgnoreCase(taskType)) {
            // endDate is compared against the string produced by SdfConstants for the current
            // time, so the comparison depends on both values using the same format.
            selectionArgs = new String[]{taskType, SdfConstants.getDateTimeShortMillisToCommon(System.currentTimeMillis())};
            where = "taskType=? AND endDate>?";
        }
        if (ObjectUtil.isEmpty(uri) || ObjectUtil.isEmpty(mContext)) {
            return null;
        }
        Cursor cursor = mContext.getContentResolver().query(uri, null, where, selectionArgs, null);
        List<TaskSystemEntity> list = null;
        List<Long> existId = new ArrayList<>();
        // Returns null, not an empty list, when the cursor is null or has no rows. Callers such as
        // selectAll and selectFromRange pass that null on or return null themselves.
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<>();
            long taskId;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                taskId = cursor.getLong(1);
                // Column 1 holds the task id. When several rows share an id, only the first one
                // read is turned into an entity.
                if (!existId.contains(taskId)) {
                    existId.add(taskId);
                    list.add(getTaskSystemEntityFromCursor(cursor));
                }
                cursor.moveToNext();
            }
        }
        // Reached whether or not the cursor is null or empty.
        IOUtils.a(cursor);
        return list;
    }

    /**
     * 从cursor中构建TaskSystemEntity
     *
     * @param cursor Cursor实例
     * @return 任务实体
     */
    private TaskSystemEntity getTaskSystemEntityFromCursor(Cursor cursor) {
        // Columns are read by fixed position, so the order must match the provider's column order.
        // Position 1 is the task id, 14 is lastUpdatedDate and 15 is endDate. Positions 8 and 16
        // are not read; task contents and the acceptance value are loaded by separate
        // TaskContentDao queries keyed on the id set just before.
        TaskSystemEntity entity = new TaskSystemEntity();
        entity.setId(cursor.getLong(1));
        entity.setTaskName(cursor.getString(2));
        entity.setTaskType(cursor.getString(3));
        entity.setTaskDesc(cursor.getString(4));
        entity.setTriggerCondition(cursor.getString(5));
        entity.setStageTaskProcess(cursor.getInt(6));
        entity.setStageTaskNumber(cursor.getInt(7));
        // This runs a separate TaskContentDao query for every entity built, so building a list of
        // n tasks triggers n such lookups, plus n more at position 16.
        entity.setTaskContents(new TaskContentDao().selectFromTaskId(entity.getId()));
        entity.setIsAllowQuit(cursor.getString(9));
        entity.setStageTaskStatistic(cursor.getString(10));
        entity.setUpperLimitSingleDayIntegral(cursor.getFloat(11));
        entity.setTaskProcess(cursor.getInt(12));
        entity.setUserTaskStatus(cursor.getString(13));
        entity.setLastUpdatedDate(cursor.getString(14));
        entity.setEndDate(cursor.getString(15));
        entity.setAllAcceptanceValue(new TaskContentDao().getAllAcceptanceValueFromTaskId(entity.getId()));
        entity.setProjectName(cursor.getString(17));
        entity.setUnRead(cursor.getInt(18));
        entity.setRemarks(cursor.getString(19));
        entity.setStartDate(cursor.getString(20));
        // Positions 21 and 22 are read out of order: 22 holds stagePointAdded and 21 holds
        // currentMeasureSource.
        entity.setStagePointAdded(cursor.getInt(22));
        entity.setCurrentMeasureSource(cursor.getString(21));
        entity.setGatherStartTime(cursor.getString(23));
        entity.setGatherEndTime(cursor.getString(24));
        entity.setSpecialTaskType(cursor.getString(25));
        entity.setUploadCount(cursor.getInt(26));
        entity.setMaxUploadCount(cursor.getInt(27));
        entity.setSingleTotalIntegral(cursor.getFloat(28));
        entity.setTaskSketch(cursor.getString(29));
        entity.setDownLoadUrl(cursor.getString(30));
        entity.setGpDescription(cursor.getString(31));
        return entity;
    }

    /**
     * deleteAll 删除所有值
     */
    public void deleteAll() {
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        mContext.getContentResolver().
                delete(uri, null, null);
        // Task rows are deleted first, then all content rows through TaskContentDao.
        new TaskContentDao().deleteAll();
    }

    /**
     * 删除该类型下id不在给定列表中的任务
     *
     * @param taskType 任务类型
     * @param taskIds  List
     */
    public void deleteNotExistFromTaskId(String taskType, List<Long> taskIds) {
        // A null list leaves the table unchanged. An empty list instead deletes every task of the
        // given type, because no id is contained in it.
        if (taskIds == null) {
            return;
        }
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        String where = "taskType=?";
        String[] selectionArgs = new String[]{taskType};
        Cursor cursor = mContext.getContentResolver().query(uri, null, where, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            long taskId;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                taskId = cursor.getLong(1);
                if (!taskIds.contains(taskId)) {
                    // Each row is deleted through its provider _id appended to
                    // CONTENT_ID_URI_BASE, not through the task id, and the task's content rows
                    // are removed right after.
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    Uri insertUri = Uri.withAppendedPath(TaskSystemConstants.CONTENT_ID_URI_BASE, id);
                    mContext.getContentResolver().delete(insertUri, null, null);
                    new TaskContentDao().deleteFromTaskId(taskId);
                }
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);
    }

    /**
     * 获取最后一条更新时间
     *
     * @param taskType 任务类型
     * @return LastUpdatedDate
     */
    public String getLastUpdatedDate(String taskType) {
        // Defaults to the formatted form of time 0. This default is also returned when the context
        // is null or no unexpired task of the type exists.
        String ret = SdfConstants.getDateTimeShortMillisToCommon(0L);
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        String where = "endDate>? AND taskType=?";
        String[] selectionArgs = new String[]
                {SdfConstants.getDateTimeShortMillisToCommon(System.currentTimeMillis()), taskType};
        if (mContext == null) {
            return ret;
        }
        // Sorting by lastUpdatedDate in descending order makes the first row the newest. Column 14
        // is the same lastUpdatedDate column the entity mapper reads.
        Cursor cursor = mContext.getContentResolver().
                query(uri, null, where, selectionArgs, "lastUpdatedDate DESC");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                ret = cursor.getString(14);
            }
        }
        IOUtils.a(cursor);
        return ret;
    }

    /**
     * 获取指定测试来源下状态为2、4、5的任务列表
     *
     * @param taskType       任务类型
     * @param measureSource  任务来源
     * @param judgeMessageNm 是否判断消息数
     * @return List<TaskSystemEntity>
     */
    public List<TaskSystemEntity> getTaskListFromCurrentMeasureSource(
            String taskType, String measureSource, boolean judgeMessageNm) {
        // Always returns a non-null list, possibly empty, even when the underlying query returns
        // null.
        List<TaskSystemEntity> list = new ArrayList<>();
        addNeedPostStatusTasks(measureSource, judgeMessageNm, list, taskType);
        return list;
    }

    /**
     * 获取指定任务类型和测试来源下状态为2、4、5的任务列表
     *
     * @param taskType 任务类型
     * @param measureSource 任务来源
     * @return List<TaskSystemEntity>
     */
    public List<TaskSystemEntity> getTaskListFromCurrentMeasureSourceAndTaskType(String taskType, String measureSource) {
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        String where = null;
        String[] selectionArgs = null;
        String userTaskStatus2 = "task_instance_user_status_2";
        String userTaskStatus4 = "task_instance_user_status_4";
        String userTaskStatus5 = "task_instance_user_status_5";

        // Restricts results to the measure source and to user statuses 2, 4 and 5. Type 1 ignores
        // endDate, while types 2 to 4 also require endDate after now. For any other type, no
        // selection is applied and every row is returned regardless of source or status.
        if ("task_type_1".equalsIgnoreCase(taskType)) {
            selectionArgs = new String[]{taskType, measureSource, userTaskStatus2, userTaskStatus4, userTaskStatus5};
            where = "taskType=? AND currentMeasureSource=? AND userTaskStatus IN (?,?,?)";
        } else if ("task_type_2".equalsIgnoreCase(taskType) || "task_type_3".equalsIgnoreCase(taskType)
                || "task_type_4".equalsIgnoreCase(taskType)) {
            selectionArgs = new String[]{taskType,
                    SdfConstants.getDateTimeShortMillisToCommon(System.currentTimeMillis()), measureSource,
                    userTaskStatus2, userTaskStatus4, userTaskStatus5};
            where = "taskType=? AND endDate>? AND currentMeasureSource=? AND userTaskStatus IN (?,?,?)";
        }
        Cursor cursor = mContext.getContentResolver().query(uri, null, where, selectionArgs, null);
        List<TaskSystemEntity> list = null;
        List<Long> existId = new ArrayList<>();
        // Returns null when nothing matches. addNeedPostStatusTasks relies on its null check for
        // this case.
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<>();
            long taskId;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                taskId = cursor.getLong(1);
                if (!existId.contains(taskId)) {
                    existId.add(taskId);
                    list.add(getTaskSystemEntityFromCursor(cursor));
                }
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);
        return list;
    }

    /**
     * getTaskListFromStatus 根据状态获取
     *
     * @param taskType       任务类型
     * @param userTaskStatus 状态
     * @return List<TaskSystemEntity> 任务列表
     */
    public List<TaskSystemEntity> getTaskListFromStatus(String taskType, String userTaskStatus) {
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        // Unlike getTaskSystemEntities, the expiry filter applies here to every task type,
        // including type 1.
        String where = "taskType=? AND endDate>? AND userTaskStatus =?";
        String[] selectionArgs = new String[]{taskType,
                SdfConstants.getDateTimeShortMillisToCommon(System.currentTimeMillis()), userTaskStatus};
        Cursor cursor = mContext.getContentResolver().query(uri, null, where, selectionArgs, null);
        List<TaskSystemEntity> list = null;
        List<Long> existId = new ArrayList<>();
        // Duplicate ids are dropped the same way as in the other list queries, and the method
        // returns null when no row matches.
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<>();
            long taskId;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                taskId = cursor.getLong(1);
                if (!existId.contains(taskId)) {
                    existId.add(taskId);
                    list.add(getTaskSystemEntityFromCursor(cursor));
                }
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);
        return list;
    }

    /**
     * 插入数据
     *
     * @param list List<TaskSystemEntity> 任务列表
     */
    public void insertAll(List<TaskSystemEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Cursor cursor;
        ContentValues values;
        for (TaskSystemEntity entity : list) {
            // Entities that are null or have a negative id are skipped silently, and the rest of
            // the list is still processed.
            if (entity == null || entity.getId() < 0) {
                continue;
            }
            cursor = getCursor(entity);
            // If a row with the same task id already exists, it is updated through its _id and its
            // old content rows are deleted. Otherwise a new row is inserted. In both cases the
            // entity's current contents are inserted afterwards, so an update replaces the stored
            // contents.
            if (cursor != null && cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                Uri insertUri = Uri.withAppendedPath(TaskSystemConstants.CONTENT_ID_URI_BASE, id);
                values = getContentValues(entity);
                mContext.getContentResolver().update(insertUri, values, null, null);
                new TaskContentDao().deleteFromTaskId(entity.getId());
            } else {
                values = getContentValues(entity);
                mContext.getContentResolver().
                        insert(TaskSystemConstants.CONTENT_URI_TASK_SYSTEM, values);
            }
            IOUtils.a(cursor);
            List<TaskContentEntity> taskContents = entity.getTaskContents();
            new TaskContentDao().insertAll(taskContents);
        }
    }

    /**
     * 是否存在状态不为task_instance_user_status_5的指定任务
     *
     * @param taskId 任务id
     * @return 是否存在该任务
     */
    public boolean isHadTask(long taskId) {
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        String status = "task_instance_user_status_5";
        // Tasks in status 5 count as absent. Under SQL comparison rules, a row whose
        // userTaskStatus is NULL does not satisfy != either, so it also yields false.
        String where = "id=? AND userTaskStatus!=?";
        String[] selectionArgs = new String[]{String.valueOf(taskId), status};
        Cursor cursor = mContext.getContentResolver().
                query(uri, null, where, selectionArgs, null);
        boolean isHadTask = false;
        if (cursor != null && cursor.moveToFirst()) {
            isHadTask = true;
        }
        IOUtils.a(cursor);
        return isHadTask;
    }

    /**
     * 当前有无任务
     *
     * @return 当前有无任务
     */
    public boolean isHasTask() {
        Uri uri = TaskSystemConstants.CONTENT_URI_TASK_SYSTEM;
        // Checks tasks of every type; only rows whose endDate is later than the current formatted
        // time count.
        String where = "endDate>?";
        String[] selectionArgs = new String[]
                {SdfConstants.getDateTimeShortMillisToCommon(System.currentTimeMillis())};
        Cursor cursor = mContext.getContentResolver().
                query(uri, null, where, selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            IOUtils.a(cursor);
            return true;
        }
        IOUtils.a(cursor);
        return false;
    }

    /**
     * selectAll 获取指定类型的任务列表，可按权重排序
     *
     * @param taskType      任务类型
     * @param needSort      是否需要排序
     * @return List<TaskSystemEntity> 任务列表
     */
    public List<TaskSystemEntity> selectAll(String taskType, boolean needSort) {
        List<TaskSystemEntity> taskList = getTaskSystemEntities(taskType);
        // Without sorting, the helper's result is returned as is, which may be null.
        if (!needSort) {
            return taskList;
        }

        if (taskList == null || taskList.isEmpty()) {
            return taskList;
        }
        // 根据任务状态和未读标志计算排序权重
        int weight;
        // The weight is summed from independent checks and written into each entity in place.
        // Status 4 gets 10 plus 2 for the shared 2-or-4 check, status 0 or 1 gets 3, status 2 gets
        // 2 and status 5 gets 1, plus 4 when unRead is 0. For example, status 4 with unRead 0
        // gives 10+4+2=16, and status 2 with unRead 1 gives 2.
        for (TaskSystemEntity entity : taskList) {
            weight = 0;
            if ("task_instance_user_status_4".equalsIgnoreCase(entity.getUserTaskStatus())) {
                weight = 10;
            }
            if (entity.getUnRead() == 0) {
                weight += 4;
            }
            if ("task_instance_user_status_0".equalsIgnoreCase(entity.getUserTaskStatus())
                    || "task_instance_user_status_1".equalsIgnoreCase(entity.getUserTaskStatus())) {
                weight += 3;
            }
            if ("task_instance_user_status_2".equalsIgnoreCase(entity.getUserTaskStatus())
                    || "task_instance_user_status_4".equalsIgnoreCase(entity.getUserTaskStatus())) {
                weight += 2;
            }
            if ("task_instance_user_status_5".equalsIgnoreCase(entity.getUserTaskStatus())) {
                weight += 1;
            }
            entity.setWeight(weight);
        }
        // The ordering by weight is decided by TaskOrderComparator; this method only supplies the
        // weights.
        Collections.sort(taskList, new TaskOrderComparator());
        return taskList;
    }

    /**
     * 分页获取列表，每页最多15条
     *
     * @param taskType 任务类型
     * @param index    第几页
     * @return 任务列表
     */
    public List<TaskSystemEntity> selectFromRange(String taskType, int index) {
        // Pages are zero-based with 15 items each. Index 2 covers positions 30 to 44: with 40
        // tasks it returns positions 30 to 39, and with 29 tasks it returns null. With exactly 30
        // tasks, it returns an empty sublist rather than null.
        int maxIndex = index * 15;
        int maxTopIndex = maxIndex + 15;
        List<TaskSystemEntity> ret;
        // No sort is applied, so pages follow the order of rows from the helper query.
        List<TaskSystemEntity> taskList = getTaskSystemEntities(taskType);
        if (taskList == null) {
            return null;
        }
        // A negative index makes the start negative, so the final branch calls subList with a
        // negative start, which throws IndexOutOfBoundsException.
        if (taskList.size() < maxIndex) {
            // 当前页超过列表最后一页
            return null;
        } else if (taskList.size() >= maxIndex && taskList.size() < maxTopIndex) {
            // 该页有数据，不填充满
            ret = taskList.subList(maxIndex, taskList.size());
        } else if (taskList.size() >= maxTopIndex) {
            // 该页记录填充满
            ret = taskList.subList(maxIndex, maxTopIndex);
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * selectFromTaskId : 通过任务id查询任务
     *
     * @param taskId : 任务id
     * @return TaskSystemEntity : 任务实体
     */
    public TaskSystemEntity selectFromTaskId(long taskId) {
        // Only the first row for the id is mapped. A negative id or a missing row yields null.
        Cursor cursor = getCursorFromTaskId(taskId);
        TaskSystemEntity entity = null;
        if (cursor != null && cursor.moveToFirst()) {
            entity = getTaskSystemEntityFromCursor(cursor);
        }
        IOUtils.a(cursor);
        return entity;
    }

    /**
     * 更新任务的未读标志
     *
     * @param taskId 任务id
     * @param unread 未读
     */
    public void updateUnRead(long taskId, int unread) {
        // Looks up the row's provider _id from the task id and updates only the unRead column. If
        // no row has that id, nothing is written.
        Cursor cursor = getCursorFromTaskId(taskId);
        if (cursor != null && cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            Uri insertUri = Uri.withAppendedPath(TaskSystemConstants.CONTENT_ID_URI_BASE, id);
            ContentValues values = new ContentValues();
            values.put("unRead", unread);
            mContext.getContentResolver().update(insertUri, values, null, null);
        }
        IOUtils.a(cursor);
    }
}
