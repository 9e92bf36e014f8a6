/*
 * Records the keywords a user has searched the feedback list for, one row per distinct keyword
 * with its creation time in milliseconds. insert adds a keyword only when no row already holds it,
 * selectAll and selectAllForKeyWord return keywords newest first, and delete or deleteAll remove
 * one keyword or every one. Empty or null keywords are ignored by insert, delete and the keyword
 * search.
 */
package com.hihonor.crowdtestsdk.history.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.db.IssueSearchHistoryConstants;
import com.huawei.androidcommon.utils.IOUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Module Function :反馈列表搜索记录表
 */
public class IssueSearchHistoryDao {
    /**
     * Context from AppContext; its ContentResolver serves every operation.
     */
    public Context mContext;

    public IssueSearchHistoryDao() {
        mContext = AppContext.getContext();
    }

    /**
     * create_date stores System.currentTimeMillis() at insertion, which the newest-first sort
     * relies on.
     */
    private ContentValues getContentValues(String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("search_key_name",
            name);
        contentValues.put("create_date",
            System.currentTimeMillis());
        return contentValues;
    }

    private Cursor getCursor(String name) {
        // Returning null for an empty name lets delete treat it like a keyword with no rows.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        Uri issueUrl = IssueSearchHistoryConstants.CONTENT_URI_PROJECT;
        String whereClause = "search_key_name=?";
        String[] whereArgs = {name};
        return mContext.getContentResolver().query(issueUrl,
            null,
            whereClause,
            whereArgs,
            null);
    }

    /**
     * 删除指定反馈搜索记录
     *
     */
    public void delete(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        Cursor cursor = getCursor(name);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Only the first row with this name is deleted, by its _ID appended to the base
                // URI; insert keeps names unique, so normally there is just one.
                String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                Uri tempUri =
                    Uri.withAppendedPath(IssueSearchHistoryConstants.CONTENT_ID_URI_BASE,
                        id);
                mContext.getContentResolver().delete(tempUri, null, null);
            }
        }
        IOUtils.a(cursor);
    }

    /**
     * 删除所有
     *
     */
    public void deleteAll() {
        Uri tempUri = IssueSearchHistoryConstants.CONTENT_URI_PROJECT;
        mContext.getContentResolver().delete(tempUri, null, null);
    }

    /**
     * 插入搜索记录
     *
     */
    public void insert(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        Uri projectUrl = IssueSearchHistoryConstants.CONTENT_URI_PROJECT;
        String whereClause = "search_key_name=?";
        String[] whereArgs = {name};
        Cursor cursor = mContext.getContentResolver()
            .query(projectUrl, null, whereClause, whereArgs, null);
        // The existence check makes repeated inserts of one keyword leave the original row and its
        // create_date unchanged, so searching it again does not move it to the top of selectAll.
        if (cursor == null || cursor.getCount() == 0) {
            ContentValues values = getContentValues(name);
            mContext.getContentResolver()
                .insert(IssueSearchHistoryConstants.CONTENT_URI_PROJECT, values);
        }
    }

    /**
     * 查询所有搜索记录
     *
     */
    public List<String> selectAll() {
        List<String> mData = new ArrayList<>();

        Uri projectUrl = IssueSearchHistoryConstants.CONTENT_URI_PROJECT;
        Cursor cursor = mContext.getContentResolver().query(projectUrl,
            null,
            null,
            null,
            "create_date DESC");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column index 1 is read as the keyword; the returned list carries no ids or
                // dates.
                mData.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);

        return mData;
    }

    /**
     * 根据关键词模糊查询
     *
     */
    public List<String> selectAllForKeyWord(String matchKey) {
        List<String> mData = new ArrayList<>();

        // An empty key returns the empty list without querying, rather than matching every keyword
        // through "%%".
        if (TextUtils.isEmpty(matchKey)) {
            return mData;
        }

        Uri projectUrl = IssueSearchHistoryConstants.CONTENT_URI_PROJECT;
        String whereClause = "search_key_name LIKE ?";
        // For example "net" becomes "%net%" and matches "network" or "internet".
        String[] whereArgs = {"%" + matchKey + "%"};
        Cursor cursor = mContext.getContentResolver().query(projectUrl,
            null,
            whereClause,
            whereArgs,
            "create_date DESC");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mData.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }
        IOUtils.a(cursor);

        return mData;
    }
}
