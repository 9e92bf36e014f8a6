package com.hihonor.crowdtestsdk.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.beta.common.AppContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 表：lookup
 */

public class FeedbackLookupConstants implements BaseColumns {
    /**
     * 类型-用户类型
     */
    public static final String LOOK_UP_TYPE_USER_TYPE = "1";
    /**
     * 类型-性别
     */
    public static final String LOOK_UP_TYPE_USER_GENDER = "2";
    /**
     * 类型-国家
     */
    public static final String LOOK_UP_TYPE_USER_COUNTRY = "3";
    /**
     * 类型-地区
     */
    public static final String LOOK_UP_TYPE_USER_AREA = "4";
    /**
     * 类型-设备类别
     */
    public static final String LOOK_UP_TYPE_USER_DEVICE_TYPE = "5";
    /**
     * 类型-设备品牌
     */
    public static final String LOOK_UP_TYPE_USER_DEVICE_BRAND = "6";
    /**
     * 类型-设备价格
     */
    public static final String LOOK_UP_TYPE_USER_DEVICE_PRICE = "7";
    /**
     * 类型-网络运营商
     */
    public static final String LOOK_UP_TYPE_USER_SIM_OPERATOR = "8";
    /**
     * 类型-SIM卡类型
     */
    public static final String LOOK_UP_TYPE_USER_SIM_CARD_TYPE = "9";
    /**
     * 类型-话费套餐
     */
    public static final String LOOK_UP_TYPE_USER_SIM_PHONE_PACKAGE = "10";
    /**
     * 类型-流量套餐
     */
    public static final String LOOK_UP_TYPE_USER_SIM_DATA_PLAN = "11";
    /**
     * 类型-问题状态
     */
    public static final String LOOK_UP_TYPE_ISSUE_STATUS = "12";
    /**
     * Constants for the Lookup table
     * of the feedback history database
     */
    public static final String TABLE_NAME = "feedback_lookup_ry";
    /**
     * 属性-反馈-类型
     */
    public static final String COLUMN_NAME_TYPE = "category";
    /**
     * 属性-反馈-类型-索引
     */
    public static final int COLUMN_NAME_TYPE_INDEX = 1;

    /**
     * 属性-反馈-编码
     */
    public static final String COLUMN_NAME_CODE = "code";
    /**
     * 属性-反馈-编码-索引
     */
    public static final int COLUMN_NAME_CODE_INDEX = 2;

    /**
     * 属性-反馈-数据
     */
    public static final String COLUMN_NAME_VALUE = "value";
    /**
     * 属性-反馈-数据-索引
     */
    public static final int COLUMN_NAME_VALUE_INDEX = 3;

    /**
     * The Scheme part for the content URI of this table
     */
    public static final Uri CONTENT_URI_LOOKUP = Uri.parse(
            DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext())
                    + FeedbackLookupConstants.PATH_LOG_RECORD);
    /**
     * The path part for the content URI of this table
     */
    public static final String PATH_LOG_RECORD = "/lookup";
    /**
     * The record id path position for Content Id Uri which contain id pattern, used for getting
     * the log id from Uri
     */
    public static final int LOG_ID_PATH_POSITION = 1;
    /**
     * The record ID path for content Id Uri which contain id pattern, for matching purpose
     */
    public static final String PATH_LOG_RECORD_ID = PATH_LOG_RECORD + "/";

    /**
     * The Scheme part for a content URI which contain id pattern, used for accessing a single log
     */
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse(
            DBConstants.SCHEME + DBConstants.getAuthorities(AppContext.getContext()) + PATH_LOG_RECORD_ID);

    /**
     * 默认升序
     */
    public static final String DEFAULT_SORT_ORDER = "category ASC";

    /**
     * 定义允许保存lookup的类型
     */
    public static final List<String> lookupCategorySet = Collections
            .unmodifiableList(Arrays.asList(LOOK_UP_TYPE_USER_TYPE, LOOK_UP_TYPE_USER_GENDER, LOOK_UP_TYPE_USER_COUNTRY,
                    LOOK_UP_TYPE_USER_AREA, LOOK_UP_TYPE_USER_DEVICE_TYPE, LOOK_UP_TYPE_USER_DEVICE_BRAND,
                    LOOK_UP_TYPE_USER_DEVICE_PRICE, LOOK_UP_TYPE_USER_SIM_OPERATOR, LOOK_UP_TYPE_USER_SIM_CARD_TYPE,
                    LOOK_UP_TYPE_USER_SIM_PHONE_PACKAGE, LOOK_UP_TYPE_USER_SIM_DATA_PLAN,
                    LOOK_UP_TYPE_ISSUE_STATUS));
}
