package com.hihonor.crowdtestsdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.beta.common.AppContext;

/**
 * 表：评论提交记录
 */

public class CommentHistoryConstants implements BaseColumns {
    /**
     * 表名称
     */
    public static final String TABLE_NAME = "comment_history_ry";
    /**
     * 属性-反馈-类型
     */
    public static final String COLUMN_NAME_TYPE = "type";
    /**
     * 属性-反馈-类型-索引
     */
    public static final int COLUMN_NAME_TYPE_INDEX = 1;
    /**
     * 属性-反馈-所属功能名称
     */
    public static final String COLUMN_NAME_FEATURE = "feature";
    /**
     * 属性-反馈-所属功能名称-索引
     */
    public static final int COLUMN_NAME_FEATURE_INDEX = 2;
    /**
     * 属性-反馈-综合评论
     */
    public static final String COLUMN_NAME_OVERALL_COMMENT = "overall_comment";
    /**
     * 属性-反馈-综合评论-索引
     */
    public static final int COLUMN_NAME_OVERALL_COMMENT_INDEX = 3;
    /**
     * 属性-反馈-产品描述
     */
    public static final String COLUMN_NAME_DESCRIBE = "describe";
    /**
     * 属性-反馈-产品描述-索引
     */
    public static final int COLUMN_NAME_DESCRIBE_INDEX = 4;
    /**
     * 属性-反馈-版本
     */
    public static final String COLUMN_NAME_VERSION = "version";
    /**
     * 属性-反馈-版本-索引
     */
    public static final int COLUMN_NAME_VERSION_INDEX = 5;
    /**
     * 属性-反馈-评论历史表ID(即：评论提交表的主键ID)
     */
    public static final String COLUMN_NAME_HISTORY_ID = "history_id";
    /**
     * 属性-反馈-评论历史表ID(即：评论提交表的主键ID)-索引
     */
    public static final int COLUMN_NAME_HISTORY_ID_INDEX = 6;
    /**
     * 属性-反馈-闪光点评论
     */
    public static final String COLUMN_NAME_HOT_POINT_COMMENT = "hot_point_comment";
    /**
     * 属性-反馈-闪光点评论-索引
     */
    public static final int COLUMN_NAME_HOT_POINT_COMMENT_INDEX = 7;
    /**
     * 属性-反馈-最后更新时间
     */
    public static final String COLUMN_NAME_LAST_UPDATED_DATE = "last_updated_date";
    /**
     * 属性-反馈-最后更新时间-索引
     */
    public static final int COLUMN_NAME_LAST_UPDATED_DATE_INDEX = 8;

    /**
     * Constants that used for Uri
     */
    public static final Uri CONTENT_URI_COMMENT_HISTORY = Uri.parse(
            DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext())
                    + CommentHistoryConstants.PATH_COMMENT_HISTORY);
    /**
     * This is a compile-time constant, so the earlier CONTENT_URI_COMMENT_HISTORY initializer sees
     * its value rather than null, even though it is declared further down.
     */
    public static final String PATH_COMMENT_HISTORY = "/comment_history";
    public static final int LOG_ID_PATH_POSITION = 1;
    public static final String PATH_COMMENT_HISTORY_ID = PATH_COMMENT_HISTORY + "/";
    /**
     * An id is appended to this base, so it must keep the trailing slash from
     * PATH_COMMENT_HISTORY_ID.
     */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse(
            DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext()) + PATH_COMMENT_HISTORY_ID);
    /**
     * The default sort order for this table
     */

    public static final String DEFAULT_SORT_ORDER = "_id ASC";
}
