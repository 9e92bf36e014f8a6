/*
 * Stores the user's comment history in a local table, reached through the content resolver of the
 * application context taken at construction. insertAll and updateAll match records by history_id
 * and then insert, update or skip each one. selectFromRange reads records back newest first,
 * fifteen per page, and getLastUpdatedDate reports the newest timestamp. The hot point comment
 * list is kept as a Gson JSON string and the last updated date as a number from SdfConstants, and
 * reads rely on fixed column positions 1 to 8 rather than column names.
 */
package com.hihonor.crowdtestsdk.personal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.db.CommentHistoryConstants;
import com.hihonor.crowdtestsdk.personal.vo.CommentHistory;
import com.hihonor.crowdtestsdk.personal.vo.HotPointComment;
import com.huawei.androidcommon.utils.IOUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao操作
 *
 */
@NBSInstrumented
public class CommentHistoryDao {
    /**
     * Taken from AppContext when the DAO is built. Every query, insert, update and delete goes
     * through its content resolver.
     */
    public Context mContext;

    public CommentHistoryDao() {
        mContext = AppContext.getContext();

    }

    /**
     * Builds the full row for a record, including the fields that identify it (type, feature,
     * version, history_id) along with the comment data.
     */
    private ContentValues getContentValues(CommentHistory commentHistory) {
        final ContentValues cv = new ContentValues();
        cv.put("type", commentHistory.getType());
        cv.put("feature", commentHistory.getFeature());
        cv.put("overall_comment", commentHistory.getOverallComment());
        cv.put("describe", commentHistory.getDescribe());
        cv.put("version", commentHistory.getVersion());
        cv.put("history_id", commentHistory.getHistoryId());
        // The hot point list is serialized to JSON here and parsed back with a TypeToken in
        // selectFromRange.
        cv.put("hot_point_comment", NBSGsonInstrumentation.toJson(new Gson(), commentHistory.getHotPointComment()));
        // Stored in the numeric form from SdfConstants and read back with getLong, so the DESC
        // sort on this column orders records by time.
        cv.put("last_updated_date", SdfConstants.getDateTimeShortMillis(commentHistory.getLastUpdatedDate()));
        return cv;
    }

    /**
     * Matches on history_id, so callers skip records whose id is empty. The cursor may hold
     * several rows or be null, and the callers handle both cases.
     */
    private Cursor getCursor(CommentHistory commentHistory) {
        Cursor cursor = mContext.getContentResolver().query(CommentHistoryConstants.CONTENT_URI_COMMENT_HISTORY, null, "history_id=?",
                new String[]{commentHistory.getHistoryId()}, null);
        return cursor;
    }

    /**
     * Holds only the editable part of a record: the rating, description, hot points and date.
     * Type, feature, version and history_id keep the values they had when the row was inserted.
     */
    private ContentValues getUpdateContentValues(CommentHistory commentHistory) {
        final ContentValues cv = new ContentValues();
        cv.put("overall_comment", commentHistory.getOverallComment());
        cv.put("describe", commentHistory.getDescribe());
        cv.put("hot_point_comment", NBSGsonInstrumentation.toJson(new Gson(), commentHistory.getHotPointComment()));
        cv.put("last_updated_date", SdfConstants.getDateTimeShortMillis(commentHistory.getLastUpdatedDate()));
        return cv;
    }

    public void deleteAll() {
        // A null selection and null arguments remove every row in the table.
        mContext.getContentResolver().delete(CommentHistoryConstants.CONTENT_URI_COMMENT_HISTORY, null, null);
    }

    public String getLastUpdatedDate() {
        // Sorting by last_updated_date DESC puts the newest row first, so only that row is read.
        final Cursor cursor = mContext.getContentResolver().query(CommentHistoryConstants.CONTENT_URI_COMMENT_HISTORY, null, null, null,
                "last_updated_date DESC");
        // Stays empty when the table has no rows or the cursor is null.
        String result = "";
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Column 8 is where the code expects last_updated_date, the same position that
                // selectFromRange reads.
                result = SdfConstants.getDateTimeShortMillisToCommon(cursor.getLong(8));
            }
        }
        IOUtils.a(cursor);
        return result;
    }

    /**
     * 插入或更新
     */
    public void insertAll(List<CommentHistory> commentHistoryList) {
        // Each record takes one of three paths. An empty history_id is skipped, an unknown id is
        // inserted with all fields, and a known id updates only the first matching row, with the
        // editable fields.
        if (commentHistoryList != null && !commentHistoryList.isEmpty()) {
            for (CommentHistory commentHistory : commentHistoryList) {
                if (TextUtils.isEmpty(commentHistory.getHistoryId())) {
                    continue;
                }
                Cursor cursor = getCursor(commentHistory);
                if (cursor == null || !cursor.moveToFirst()) {
                    final ContentValues cv = getContentValues(commentHistory);
                    mContext.getContentResolver().insert(CommentHistoryConstants.CONTENT_URI_COMMENT_HISTORY, cv);
                } else {
                    // The row is addressed by its _ID appended to the id base URI, so the update
                    // touches just that row.
                    String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                    Uri uri = Uri.withAppendedPath(CommentHistoryConstants.CONTENT_ID_URI_BASE, id);
                    ContentValues cv = getUpdateContentValues(commentHistory);
                    mContext.getContentResolver().update(uri, cv, null, null);
                }
                IOUtils.a(cursor);
            }
        }
    }

    public boolean selectAll() {
        final Cursor cursor = mContext.getContentResolver().query(CommentHistoryConstants.CONTENT_URI_COMMENT_HISTORY, null, null, null, null);
        // Reports only whether the table holds any row at all; no records are returned.
        boolean result = cursor != null && cursor.getCount() > 0;
        IOUtils.a(cursor);
        return result;
    }

    /**
     * 按页查询，每页15条
     */
    public List<CommentHistory> selectFromRange(int page) {
        int size = 15;
        // Offset for the LIMIT clause. Page 0 gives LIMIT 0,15, and page 2 gives LIMIT 30,15,
        // which is the 31st to 45th newest rows.
        int extNum = size * page;

        final Cursor cursor = mContext.getContentResolver().query(CommentHistoryConstants.CONTENT_URI_COMMENT_HISTORY, null, null,
                null, "last_updated_date DESC LIMIT " + extNum + "," + size);

        // Stays null, not an empty list, when the page has no rows, so callers must check for
        // null.
        List<CommentHistory> commentHistoryList = null;
        if (cursor != null && cursor.getCount() > 0) {
            commentHistoryList = new ArrayList<>();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                CommentHistory CommentHistory = new CommentHistory();
                // Positions 1 to 8 are read by index, so they must match the table's column order:
                // type, feature, overall_comment, describe, version, history_id,
                // hot_point_comment, last_updated_date.
                CommentHistory.setType(cursor.getInt(1));
                CommentHistory.setFeature(cursor.getString(2));
                CommentHistory.setOverallComment(cursor.getFloat(3));
                CommentHistory.setDescribe(cursor.getString(4));
                CommentHistory.setVersion(cursor.getString(5));
                CommentHistory.setLastUpdatedDate(SdfConstants.getDateTime(cursor.getLong(8)));
                CommentHistory.setHistoryId(cursor.getString(6));
                try {
                    List<HotPointComment> hotPointCommentList = (List<HotPointComment>) NBSGsonInstrumentation.fromJson(new Gson(), cursor.getString(7), new TypeToken<List<HotPointComment>>() {
                    }.getType());
                    CommentHistory.setHotPointComment(hotPointCommentList);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                commentHistoryList.add(CommentHistory);
            }
        }
        IOUtils.a(cursor);
        return commentHistoryList;
    }

    /**
     * 全部更新
     */
    public void updateAll(List<CommentHistory> commentHistoryList) {
        if (commentHistoryList != null && !commentHistoryList.isEmpty()) {
            for (CommentHistory commentHistory : commentHistoryList) {
                if (TextUtils.isEmpty(commentHistory.getHistoryId())) {
                    continue;
                }
                Cursor cursor = getCursor(commentHistory);
                // Unlike insertAll, this inserts no row when the history_id is unknown, and it
                // updates every matching row, not only the first.
                if (cursor != null && cursor.getCount() > 0) {
                    // 移动到开头
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                        Uri uri = Uri.withAppendedPath(CommentHistoryConstants.CONTENT_ID_URI_BASE, id);
                        // Writes all fields, including type, feature and version, so this replaces
                        // the whole stored record.
                        ContentValues cv = getContentValues(commentHistory);
                        mContext.getContentResolver().update(uri, cv, null, null);
                    }
                }
                IOUtils.a(cursor);
            }
        }
    }
}
