/*
 * Stores and reads task stage content rows through a ContentResolver at
 * TaskContentConstants.CONTENT_URI_TASK_CONTENT, where a row is identified by its taskId and
 * stageTaskOrder pair. insertAll upserts: for each entity it queries that pair, then either
 * updates the first matching row by its _ID or inserts a new one, holding the shared LOCK across
 * the query and the write. The readers query by taskId sorted by stageTaskOrder ascending and read
 * columns by fixed position, so they depend on the provider's column order. Each cursor opened
 * here is passed to IOUtils.a once the method is done with it.
 */
package com.hihonor.crowdtestsdk.task.model.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.db.TaskContentConstants;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.huawei.androidcommon.utils.IOUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskContentDao {
    /**
     * Shared by every instance, and only insertAll takes it in this class, so the query and the
     * write for one entity do not interleave with another insertAll call.
     */
    public static final Object LOCK = new Object();

    /**
     * Taken from AppContext when the DAO is created and used for every ContentResolver call.
     */
    public Context mContext = AppContext.getContext();

    /**
     * Returns null for a null entity, and otherwise the provider's cursor over rows whose taskId
     * and stageTaskOrder both equal the entity's.
     */
    private Cursor getCursor(TaskContentEntity entity) {
        if (entity == null) {
            return null;
        }
        Uri uri = TaskContentConstants.CONTENT_URI_TASK_CONTENT;
        String selection = "taskId=? AND stageTaskOrder=?";
        String[] selectionArgs = {String.valueOf(entity.getTaskId()), String.valueOf(entity.getStageTaskOrder())};
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
        return cursor;
    }

    /**
     * Expects the cursor to be already positioned on a row. Columns are read by index: 0 is
     * skipped, and 1 to 13 map to id, stageTaskOrder, taskId, stageTaskType, stageTaskContent,
     * acceptanceType, acceptanceSecondType, acceptanceValue, singleIntegral, appPackageName,
     * appVersion, measureSource and extraAttributes.
     */
    private TaskContentEntity getTaskContentEntityFromCursor(Cursor cursor) {
        TaskContentEntity listEntity = new TaskContentEntity();
        listEntity.setId(cursor.getLong(1));
        listEntity.setStageTaskOrder(cursor.getInt(2));
        listEntity.setTaskId(cursor.getLong(3));
        listEntity.setStageTaskType(cursor.getString(4));
        listEntity.setStageTaskContent(cursor.getString(5));
        listEntity.setAcceptanceType(cursor.getString(6));
        listEntity.setAcceptanceSecondType(cursor.getString(7));
        listEntity.setAcceptanceValue(cursor.getInt(8));
        listEntity.setSingleIntegral(cursor.getDouble(9));
        listEntity.setAppPackageName(cursor.getString(10));
        listEntity.setAppVersion(cursor.getString(11));
        listEntity.setMeasureSource(cursor.getString(12));
        listEntity.setExtraAttributes(cursor.getString(13));
        return listEntity;
    }

    /**
     * Holds only the six stage content and acceptance columns, leaving out the key columns,
     * package, version, measure source and extra attributes.
     */
    private ContentValues getUpdateContentValues(TaskContentEntity entity) {
        ContentValues values = new ContentValues();
        values.put("stageTaskType", entity.getStageTaskType());
        values.put("stageTaskContent", entity.getStageTaskContent());
        values.put("acceptanceType", entity.getAcceptanceType());
        values.put("acceptanceSecondType", entity.getAcceptanceSecondType());
        values.put("acceptanceValue", entity.getAcceptanceValue());
        values.put("singleIntegral", entity.getSingleIntegral());
        return values;
    }

    /**
     * Holds all thirteen columns, including id, taskId and stageTaskOrder, so an update with these
     * values rewrites those too.
     */
    private ContentValues getContentValues(TaskContentEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("stageTaskOrder", entity.getStageTaskOrder());
        values.put("taskId", entity.getTaskId());
        values.put("stageTaskType", entity.getStageTaskType());
        values.put("stageTaskContent", entity.getStageTaskContent());
        values.put("acceptanceType", entity.getAcceptanceType());
        values.put("acceptanceSecondType", entity.getAcceptanceSecondType());
        values.put("acceptanceValue", entity.getAcceptanceValue());
        values.put("singleIntegral", entity.getSingleIntegral());
        values.put("appPackageName", entity.getAppPackageName());
        values.put("appVersion", entity.getAppVersion());
        values.put("measureSource", entity.getMeasureSource());
        values.put("extraAttributes", entity.getExtraAttributes());
        return values;
    }

    public void insertAll(final List<TaskContentEntity> entities) {

        if (entities == null || entities.isEmpty()) {
            return;
        }
        Cursor cursor = null;
        for (TaskContentEntity entity : entities) {
            // Null entities and those with a negative stage order or task id are skipped, while
            // zero is accepted.
            if (entity == null || entity.getStageTaskOrder() < 0 || entity.getTaskId() < 0) {
                continue;
            }

            // The lock covers one entity at a time, so other writers can get in between two
            // entities of the same list.
            synchronized (LOCK) {
                cursor = getCursor(entity);
                if (cursor != null && cursor.moveToFirst()) {
                    // update data if exist
                    String rowId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                    Uri uri = Uri.withAppendedPath(TaskContentConstants.CONTENT_URI_TASK_CONTENT, rowId);
                    ContentValues values = getContentValues(entity);
                    mContext.getContentResolver().update(uri, values, null, null);
                } else {
                    // insert value
                    ContentValues values = getContentValues(entity);
                    mContext.getContentResolver().insert(TaskContentConstants.CONTENT_URI_TASK_CONTENT, values);
                }
                IOUtils.a(cursor);
            }
        }
    }

    /**
     * Rows arrive sorted by stageTaskOrder, and the first row seen for each order is kept, so
     * orders 1, 1, 2 give two entities. A null or empty cursor gives an empty list.
     */
    public List<TaskContentEntity> selectFromTaskId(long taskId) {
        List<TaskContentEntity> listResult = new ArrayList<TaskContentEntity>();
        Uri uri = TaskContentConstants.CONTENT_URI_TASK_CONTENT;
        String selection = "taskId=?";
        String[] selectionArgs = {String.valueOf(taskId)};
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, "stageTaskOrder ASC");
        List<Integer> stageTaskOrders = new ArrayList<Integer>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.isAfterLast()) {
                    break;
                }
                int stageTaskOrder = cursor.getInt(2);
                if (!stageTaskOrders.contains(stageTaskOrder)) {
                    stageTaskOrders.add(stageTaskOrder);
                    listResult.add(getTaskContentEntityFromCursor(cursor));
                }
                cursor.moveToNext();
            }

        }
        IOUtils.a(cursor);
        return listResult;
    }

    /**
     * 累加各阶段的验收值，类型8不计入，每个阶段只计一次
     */
    public int getAllAcceptanceValueFromTaskId(long taskId) {
        // Rows (order 1, value 5), (order 1, value 7), (order 2, stage_task_type_8, value 3) and
        // (order 3, value 4) sum to 5 + 4 = 9. A type 8 row is skipped before its order is
        // recorded, so a later row of another type with that order still counts.
        int allAcceptanceValue = 0;
        Uri uri = TaskContentConstants.CONTENT_URI_TASK_CONTENT;
        String selection = "taskId=?";
        String[] selectionArgs = {String.valueOf(taskId)};
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, "stageTaskOrder ASC");
        List<Integer> stageTaskOrders = new ArrayList<Integer>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.isAfterLast()) {
                    break;
                }
                // equalsIgnoreCase called on the literal returns false for a null type, so rows
                // without a type are counted.
                if ("stage_task_type_8".equalsIgnoreCase(cursor.getString(4))) {
                    cursor.moveToNext();
                    continue;
                }
                int stageTaskOrder = cursor.getInt(2);
                if (!stageTaskOrders.contains(stageTaskOrder)) {
                    stageTaskOrders.add(stageTaskOrder);
                    allAcceptanceValue = allAcceptanceValue + cursor.getInt(8);
                }
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);
        return allAcceptanceValue;
    }

    /**
     * A null selection deletes every row under the URI, for all tasks.
     */
    public void deleteAll() {
        Uri uri = TaskContentConstants.CONTENT_URI_TASK_CONTENT;
        mContext.getContentResolver().delete(uri,null,null );
    }

    public void deleteFromTaskId(long taskId) {
        Uri uri = TaskContentConstants.CONTENT_URI_TASK_CONTENT;
        String selections = "taskId=?";
        String[] selectionArgs = {String.valueOf(taskId)};
        mContext.getContentResolver().delete(uri, selections, selectionArgs);
    }

    /**
     * Returns the stageTaskType of the row with the lowest stageTaskOrder, or an empty string when
     * the query returns null or no rows.
     */
    public String getStageTaskTypeFromTaskId(long taskId) {
        Uri uri = TaskContentConstants.CONTENT_URI_TASK_CONTENT;
        String selection = "taskId=?";
        String[] selectionArgs = {String.valueOf(taskId)};
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, "stageTaskOrder ASC");
        String stageTaskType = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            stageTaskType = cursor.getString(4);
        }
        IOUtils.a(cursor);
        return stageTaskType;
    }

    public String getCurrentMeasureSource(long taskId,int taskStep) {
        // Step 0 is treated as step 1, so getCurrentMeasureSource(42, 0) reads stage order 1,
        // while other values, including negatives, are used as given.
        taskStep=taskStep == 0? 1:taskStep;
        Uri uri = TaskContentConstants.CONTENT_URI_TASK_CONTENT;
        String selection = "taskId=? AND stageTaskOrder=?";
        String[] selectionArgs = {String.valueOf(taskId),String.valueOf(taskStep)};
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, "stageTaskOrder ASC");
        String measureSource = "";
        // Only column 12, measureSource, of the first matching row is read, and the result stays
        // empty when nothing matches.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            measureSource = cursor.getString(12);
        }
        IOUtils.a(cursor);
        return measureSource;
    }
}
