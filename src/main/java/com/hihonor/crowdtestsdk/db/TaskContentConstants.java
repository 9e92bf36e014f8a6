/*
 * Defines the table name, content URIs, and column names with their index values for the stage
 * task content table. Both URIs are built once, when the class is first loaded, from the authority
 * that DBConstants derives from the context held by AppContext, so that context must be available
 * before any member here is first used. CONTENT_ID_URI_BASE ends in a slash so a row id can be
 * appended to it, while CONTENT_URI_TASK_CONTENT addresses the whole table.
 */
package com.hihonor.crowdtestsdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.beta.common.AppContext;

/**
 * 阶段任务内容表
 **/
public class TaskContentConstants implements BaseColumns {
    /**
     * 数据库的表名
     */
    public static final String TABLE_NAME = "task_content_ry";

    /**
     * 数据库表路径
     */
    public static final String PATH_TASK_CONTENT_RECORD = "/task_content";

    /**
     * 数据库表中一条数据的路径
     */
    public static final String PATH_TASK_CONTENT_RECORD_ID = "/task_content/";

    /**
     * 默认的排序
     */
    public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

    /**
     * 数据库表URI
     */
    public static final Uri CONTENT_URI_TASK_CONTENT =
            Uri.parse("content://" + DBConstants.getAuthorities(AppContext.getContext())
                    + PATH_TASK_CONTENT_RECORD);

    /**
     * 数据库表中一条数据的路径URI
     */
    public static final Uri CONTENT_ID_URI_BASE =
            Uri.parse("content://" + DBConstants.getAuthorities(AppContext.getContext())
                    + PATH_TASK_CONTENT_RECORD_ID);

    /**
     * 表ID
     */
    public static final String COLUMN_NAME_ID = "id";

    /**
     * Index values start at 1 with the id column and rise by one per column in declaration order
     * up to 13; the BaseColumns _ID column used by the default sort order is separate from this id
     * column and has no index here.
     */
    public static final int COLUMN_NAME_ID_INDEX = 1;

    /**
     * 阶段任务编号
     */
    public static final String COLUMN_NAME_STAGE_TASK_ORDER = "stageTaskOrder";

    public static final int COLUMN_NAME_STAGE_TASK_ORDER_INDEX = 2;

    /**
     * 任务编号
     */
    public static final String COLUMN_NAME_TASK_ID = "taskId";

    public static final int COLUMN_NAME_TASK_ID_INDEX = 3;

    /**
     * 阶段任务类型
     */
    public static final String COLUMN_NAME_STAGE_TASK_TYPE = "stageTaskType";

    public static final int COLUMN_NAME_STAGE_TASK_TYPE_INDEX = 4;

    /**
     * 阶段任务内容
     */
    public static final String COLUMN_NAME_STAGE_TASK_CONTENT = "stageTaskContent";

    /**
     * Each index sits directly under the column name it belongs to, so the stage task content
     * column is index 5.
     */
    public static final int COLUMN_NAME_STAGE_TASK_CONTENT_INDEX = 5;

    /**
     * 验收类型
     */
    public static final String COLUMN_NAME_ACCEPTANCE_TYPE = "acceptanceType";

    public static final int COLUMN_NAME_ACCEPTANCE_TYPE_INDEX = 6;

    /**
     * 二级类型
     */
    public static final String COLUMN_NAME_ACCEPTANCE_SECOND_TYPE = "acceptanceSecondType";

    public static final int COLUMN_NAME_ACCEPTANCE_SECOND_TYPE_INDEX = 7;

    /**
     * 验收方式的值
     */
    public static final String COLUMN_NAME_ACCEPTANCE_VALUE = "acceptanceValue";

    public static final int COLUMN_NAME_ACCEPTANCE_VALUE_INDEX = 8;

    /**
     * 单次积分
     */
    public static final String COLUMN_NAME_SINGLE_INTEGRAL = "singleIntegral";

    public static final int COLUMN_NAME_SINGLE_INTEGERAL_INDEX = 9;

    /**
     * APP包名
     */
    public static final String COLUMN_NAME_APP_PACKAGE_NAME = "appPackageName";

    public static final int COLUMN_NAME_APP_PACKAGE_NAME_INDEX = 10;

    /**
     * APP版本
     */
    public static final String COLUMN_NAME_APP_VERSION = "appVersion";

    public static final int COLUMN_NAME_APP_VERSION_INDEX = 11;

    /**
     * 测量来源
     */
    public static final String COLUMN_NAME_MEASURE_SOURCE = "measureSource";

    public static final int COLUMN_NAME_MEASURE_SOURCE_INDEX = 12;

    /**
     * 额外属性
     */
    public static final String COLUMN_NAME_EXTRA_ATTRIBUTES =
        "extraAttributes";

    /**
     * Index 13 is the highest in this table, and the extra attributes column is the last one
     * declared.
     */
    public static final int COLUMN_NAME_EXTRA_ATTRIBUTES_INDEX = 13;

    /**
     * LOG表中的ID
     */
    public static final int LOG_ID_PATH_POSITION = 1;
}
