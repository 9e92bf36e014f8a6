/*
 * Maps AppTime records to and from database rows for the BaseDbHelper hooks. fromCursor reads
 * eleven named columns from the cursor's current row into a new AppTime. toInsertValues and
 * toUpdateValues both delegate to one private builder that writes the same eleven column keys
 * back. Because the read and write keys match, a record read from a row and saved again keeps
 * every field.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppTime;

/**
 * app usage db helper
 *
 */
public class AppUsageDbHelper extends BaseDbHelper<AppTime> {


    @NonNull
    @Override
    public AppTime fromCursor(@NonNull Cursor cursor) {
        AppTime appTime = new AppTime();
        // A null cursor yields an empty AppTime instead of throwing, even though the parameter is
        // marked non-null.
        if (cursor == null) {
            return appTime;
        }
        // Columns are looked up by name on the current row, so the order of columns in the query
        // does not matter; the caller must already have moved the cursor onto a row.
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
        String usageDate = cursor.getString(cursor.getColumnIndex("usage_date"));
        // The time_usage and time_total columns are read as ints, matching the int values written
        // by toContentValues.
        int usageTime = cursor.getInt(cursor.getColumnIndex("time_usage"));
        String day = cursor.getString(cursor.getColumnIndex("day"));
        int totalTime = cursor.getInt(cursor.getColumnIndex("time_total"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        appTime.setImId(imId);
        appTime.setStudentId(studentId);
        appTime.setDeviceId(deviceId);
        appTime.setPackageName(packageName);
        appTime.setUsageDate(usageDate);
        appTime.setTimeUsage(usageTime);
        appTime.setDay(day);
        appTime.setTimeTotal(totalTime);
        appTime.setStatus(status);
        appTime.setType(type);
        appTime.setGroupId(groupId);
        return appTime;
    }


    /**
     * Insert and update share this builder, so both write the full column set, including the
     * identifying studentId, deviceId and package_name columns.
     */
    private ContentValues toContentValues(AppTime appTime) {
        ContentValues values = new ContentValues();
        values.put("studentId", appTime.getStudentId());
        values.put("deviceId", appTime.getDeviceId());
        values.put("package_name", appTime.getPackageName());
        values.put("usage_date", appTime.getUsageDate());
        values.put("time_usage", appTime.getTimeUsage());
        values.put("day", appTime.getDay());
        values.put("time_total", appTime.getTimeTotal());
        values.put("status", appTime.getStatus());
        values.put("type", appTime.getType());
        values.put("group_id", appTime.getGroupId());
        values.put("imId", appTime.getImId());
        return values;
    }

    /**
     * build content values for insert
     *
     * @param table app usage table
     * @return content values
     */
    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull AppTime table) {
        return toContentValues(table);
    }

    /**
     * Updates overwrite every column with the record's values; which rows change is decided only
     * by the where clause the caller passes.
     */
    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull AppTime table) {
        return toContentValues(table);
    }
}
