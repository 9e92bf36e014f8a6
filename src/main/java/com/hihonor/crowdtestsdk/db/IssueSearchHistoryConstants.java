/*
 * Holds the table name, the column names with their cursor indexes, and the content URIs for the
 * issue search history table. Column indexes start at 1 because BaseColumns places `_id` at index
 * 0. The URIs are built once, at class load, from the authority DBConstants derives from the
 * application context.
 */
package com.hihonor.crowdtestsdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.beta.common.AppContext;

/**
 * 表：问题搜索记录
 */

public class IssueSearchHistoryConstants implements BaseColumns {
    /**
     * 表名称
     */
    public static final String TABLE_NAME = "issue_search_history_ry";
    /**
     * 属性-搜索-搜索关键字
     */
    public static final String COLUMN_NAME_SEARCH_KEY_NAME = "search_key_name";
    /**
     * 属性-搜索-搜索关键字-索引
     */
    public static final int COLUMN_NAME_SEARCH_KEY_NAME_INDEX = 1;
    /**
     * 属性-搜索-搜索时间
     */
    public static final String COLUMN_NAME_CREATE_DATE = "create_date";
    /**
     * 属性-搜索-搜索时间-索引
     */
    public static final int COLUMN_NAME_CREATE_DATE_INDEX = 2;

    /**
     * Constants that used for Uri
     */
    public static final Uri CONTENT_URI_PROJECT = Uri.parse(
            DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext())
                    + IssueSearchHistoryConstants.PATH_PROJECT_RECORD);
    /**
     * Being a compile-time constant, this value is already set when the earlier
     * CONTENT_URI_PROJECT initializer reads it.
     */
    public static final String PATH_PROJECT_RECORD = "/issue_search";
    public static final int LOG_ID_PATH_POSITION = 1;
    public static final String PATH_PROJECT_RECORD_ID = PATH_PROJECT_RECORD + "/";

    /**
     * The trailing slash from PATH_PROJECT_RECORD_ID lets an id be appended directly.
     */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse(
            DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext()) + PATH_PROJECT_RECORD_ID);
    /**
     * The default sort order for this table
     */

    public static final String DEFAULT_SORT_ORDER = "_id ASC";
}
