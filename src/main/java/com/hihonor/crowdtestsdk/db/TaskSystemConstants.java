/*
 * Defines the table name, content URIs, and column names with their index values for the task
 * table, which holds a task's description, stage data, points limits, progress, status, dates,
 * upload counts and display content. Both URIs are built once at class load from the authority
 * DBConstants derives from AppContext's context, and CONTENT_ID_URI_BASE ends in a slash so a row
 * id can follow it. The column index values run from 1 to 31 with no gaps or repeats, but not
 * strictly in declaration order.
 */
package com.hihonor.crowdtestsdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.beta.common.AppContext;

/**
 * Inherits _ID from BaseColumns, which DEFAULT_SORT_ORDER sorts on in ascending order; that column
 * differs from the "id" column declared below.
 */
public class TaskSystemConstants implements BaseColumns {
    /**
     * 数据库的表名
     */
    public static final String TABLE_NAME = "task_system";

    /**
     * 数据库表路径
     */
    public static final String PATH_TASK_SYSTEM_RECORD = "/task_system";

    /**
     * 数据库表中一条数据的路径
     */
    public static final String PATH_TASK_SYSTEM_RECORD_ID = "/task_system/";

    /**
     * 默认的排序
     */
    public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

    /**
     * 数据库表URI
     */
    public static final Uri CONTENT_URI_TASK_SYSTEM = Uri.parse("content://"
            + DBConstants.getAuthorities(AppContext.getContext()) + PATH_TASK_SYSTEM_RECORD);

    /**
     * 数据库表中一条数据的路径URI
     */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse("content://"
            + DBConstants.getAuthorities(AppContext.getContext()) + PATH_TASK_SYSTEM_RECORD_ID);

    /**
     * 表ID
     */
    public static final String COLUMN_NAME_ID = "id";

    /**
     * Index 1 belongs to the id column; indexes then rise by one with each declared column through
     * the last updated date at 14.
     */
    public static final int COLUMN_NAME_ID_INDEX = 1;

    /**
     * 任务名称
     */
    public static final String COLUMN_NAME_TASK_NAME = "taskName";

    public static final int COLUMN_NAME_TASK_NAME_INDEX = 2;

    /**
     * 任务类型
     */
    public static final String COLUMN_NAME_TASK_TYPE = "taskType";

    public static final int COLUMN_NAME_TASK_TYPE_INDEX = 3;

    /**
     * 任务描述
     */
    public static final String COLUMN_NAME_TASK_DESC = "taskDesc";

    public static final int COLUMN_NAME_TASK_DESC_INDEX = 4;

    /**
     * 触发条件
     */
    public static final String COLUMN_NAME_TRIGGER_CONDITION =
        "triggerCondition";

    /**
     * The trigger condition and stage task process names are split over two lines only for layout;
     * their indexes, 5 and 6, continue the sequence.
     */
    public static final int COLUMN_NAME_TRIGGER_CONDITION_INDEX = 5;

    /**
     * 阶段任务流程
     */
    public static final String COLUMN_NAME_STAGE_TASK_PROCESS =
        "stageTaskProcess";

    public static final int COLUMN_NAME_STAGE_TASK_PROCESS_INDEX = 6;

    /**
     * 阶段任务序号
     */
    public static final String COLUMN_NAME_STAGE_TASK_NUMBER = "stageTaskNumber";

    public static final int COLUMN_NAME_STAGE_TASK_NUMBER_INDEX = 7;

    /**
     * 阶段任务内容
     */
    public static final String COLUMN_NAME_TASK_CONTENTS = "taskContents";

    public static final int COLUMN_NAME_TASK_CONTENTS_INDEX = 8;

    /**
     * 是否允许终止
     */
    public static final String COLUMN_NAME_IS_ALLOW_QUIT = "isAllowQuit";

    public static final int COLUMN_NAME_IS_ALLOW_QUIT_INDEX = 9;

    /**
     * 阶段任务统计
     */
    public static final String COLUMN_NAME_STAGE_TASK_STATISTIC =
        "stageTaskStatistic";

    public static final int COLUMN_NAME_STAGE_TASK_STATISTIC_INDEX = 10;

    /**
     * 单日积分上限
     */
    public static final String COLUMN_NAME_UPPER_LIMIT_SINGLE_DAY_INTEGRAL =
        "upperLimitSingleDayIntegral";

    /**
     * At 11 this is the daily points cap column's index, between the stage task statistic at 10
     * and task progress at 12.
     */
    public static final int COLUMN_NAME_UPPER_LIMIT_SINGLE_DAY_INTEGRAL_INDEX =
        11;

    /**
     * 任务进度
     */
    public static final String COLUMN_NAME_TASK_PROCESS = "taskProcess";

    public static final int COLUMN_NAME_TASK_PROCESS_INDEX = 12;

    /**
     * 用户任务状态
     */
    public static final String COLUMN_NAME_USER_TASK_STATUS = "userTaskStatus";

    public static final int COLUMN_NAME_USER_TASK_STATUS_INDEX = 13;

    /**
     * 最后更新时间
     */
    public static final String COLUMN_NAME_LAST_UPDATED_DATE =
        "lastUpdatedDate";

    public static final int COLUMN_NAME_LAST_UPDATED_DATE_INDEX = 14;

    /**
     * 阶段任务类型
     */
    public static final String COLUMN_NAME_STAGE_TASK_TYPE = "stageTaskType";

    /**
     * Stage task type takes 16 even though it is declared before the end date, which takes 15, so
     * index order cannot be inferred from declaration order at this point.
     */
    public static final int COLUMN_NAME_STAGE_TASK_TYPE_INDEX = 16;

    /**
     * 结束时间
     */
    public static final String COLUMN_NAME_END_DATE = "endDate";

    /**
     * End date takes 15; from the project name at 17 onward the indexes again follow declaration
     * order.
     */
    public static final int COLUMN_NAME_END_DATE_INDEX = 15;

    /**
     * 项目名称
     */
    public static final String COLUMN_NAME_PROJECT_NAME = "projectName";

    public static final int COLUMN_NAME_PROJECT_NAME_INDEX = 17;

    /**
     * 已读未读
     */
    public static final String COLUMN_NAME_UNREAD = "unRead";

    public static final int COLUMN_NAME_UNREAD_INDEX = 18;

    /**
     * 消息备注
     */
    public static final String COLUMN_NAME_REMARKS = "remarks";

    public static final int COLUMN_NAME_REMARKS_INDEX = 19;

    /**
     * 消息开始时间
     */
    public static final String COLUMN_NAME_START_DATE = "startDate";

    public static final int COLUMN_NAME_START_DATE_INDEX = 20;

    /**
     * 当前测量来源
     */
    public static final String COLUMN_NAME_CURRENT_MEASURE_SOURCE =
        "currentMeasureSource";

    /**
     * Current measure source at 21 is a separate column from measureSource in the stage task
     * content table, though the names are similar.
     */
    public static final int COLUMN_NAME_CURRENT_MEASURE_SOURCE_INDEX = 21;

    /**
     * 阶段任务赠予积分积分
     */
    public static final String COLUMN_NAME_STAGE_POINT_ADDED =
        "stagePointAdded";

    public static final int COLUMN_NAME_STAGE_POINT_ADDED_INDEX = 22;

    /**
     * 开始采集时间
     */
    public static final String COLUMN_NAME_GATHER_BEGIN = "gatherBegin";

    public static final int COLUMN_NAME_GATHER_BEGIN_INDEX = 23;

    /**
     * 终止采集时间
     */
    public static final String COLUMN_NAME_GATHER_END = "gatherEnd";

    public static final int COLUMN_NAME_GATHER_END_INDEX = 24;

    /**
     * 特殊任务类型
     */
    public static final String COLUMN_NAME_SPECIAL_TASK_TYPE =
            "specialTaskType";

    /**
     * Special task type at 25 is followed by the upload block: upload count at 26 and maximum
     * upload count at 27.
     */
    public static final int COLUMN_NAME_SPECIAL_TASK_TYPE_INDEX = 25;

    /**
     * 上传次数
     */
    public static final String COLUMN_NAME_UPLOAD_COUNT = "uploadCount";

    public static final int COLUMN_NAME_UPLOAD_COUNT_INDEX = 26;

    /**
     * 最大可上传数量
     */
    public static final String COLUMN_NAME_MAX_UPLOAD_COUNT = "maxUploadCount";

    public static final int COLUMN_NAME_MAX_UPLOAD_COUNT_INDEX = 27;

    /**
     * 单个积分走势统计
     */
    public static final String COLUMN_NAME_SINGLE_TOTAL_INTEGRAL =
            "singleTotalIntegral";

    public static final int COLUMN_NAME_SINGLE_TOTAL_INTEGRAL_INDEX = 28;

    /**
     * 任务详情
     */
    public static final String COLUMN_NAME_TASK_SKETCH = "taskSketch";

    public static final int COLUMN_NAME_TASK_SKETCH_INDEX = 29;

    /**
     * 下载URL
     */
    public static final String COLUMN_NAME_DOWN_LOAD_URL = "downLoadUrl";

    public static final int COLUMN_NAME_DOWN_LOAD_URL_INDEX = 30;

    /**
     * H5正常内容
     */
    public static final String COLUMN_NAME_GP_DESCRIPTION = "gpDescription";

    /**
     * Index 31 is the highest in this table, and the H5 description column is the last one
     * declared.
     */
    public static final int COLUMN_NAME_GP_DESCRIPTION_INDEX = 31;

    /**
     * LOG表中的ID
     */
    public static final int LOG_ID_PATH_POSITION = 1;
}
