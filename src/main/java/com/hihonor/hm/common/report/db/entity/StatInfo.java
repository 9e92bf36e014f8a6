package com.hihonor.hm.common.report.db.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.hihonor.hm.common.util.DateUtil;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 统计信息
 */
@Keep
@Entity(tableName = "stat_info")
public class StatInfo {

    /**
     * 统计方法
     */
    public enum StatMethod {
        /**
         * 累加
         */
        COUNT,
        /**
         * 计算和
         */
        SUM,
        /**
         * 计算最大值
         */
        MAX,
        /**
         * 计算最小值
         */
        MIN
    }

    /**
     * 记录ID
     */
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public Long id;

    /**
     * 业务Tag
     */
    @NonNull
    @ColumnInfo(name = "serviceTag")
    public String serviceTag;

    /**
     * 统计日期
     */
    @NonNull
    @ColumnInfo(name = "date", typeAffinity = ColumnInfo.TEXT)
    public Date date;

    /**
     * 统计事件
     */
    @NonNull
    @ColumnInfo(name = "eventId")
    public String eventId;

    /**
     * 统计维度
     */
    @Nullable
    @ColumnInfo(name = "dimension")
    public String dimension;

    /**
     * 统计对象
     */
    @NonNull
    @ColumnInfo(name = "statObj")
    public String statObj;

    /**
     * 统计方法
     */
    @NonNull
    @ColumnInfo(name = "statMethod")
    public StatMethod statMethod;

    /**
     * 统计值
     */
    @NonNull
    @ColumnInfo(name = "statValue")
    public Long statValue;

    /**
     * 构造器
     *
     * @param serviceTag 业务Tag
     * @param eventId    事件ID
     */
    public StatInfo(String serviceTag, String eventId) {
        // The date is fixed when the object is built, so the record is counted on that day, not on
        // the day it is stored.
        this.date = new Date();
        this.serviceTag = serviceTag;
        this.eventId = eventId;
    }

    /**
     * 构造累计实例
     *
     * @param serviceTag 业务Tag
     * @param eventId    事件ID
     * @param statObj    统计对象
     */
    @NonNull
    public static StatInfo newCount(String serviceTag, String eventId, String statObj) {
        // The dimension is null here. isSame treats two null dimensions as equal, so records
        // without a dimension group together.
        return newCount(serviceTag, eventId, null, statObj);
    }

    /**
     * 构造求和实例
     *
     * @param serviceTag 业务Tag
     * @param eventId    事件ID
     * @param statObj    统计对象
     * @param statValue  统计值
     */
    @NonNull
    public static StatInfo newSum(String serviceTag, String eventId, String statObj, long statValue) {
        return newSum(serviceTag, eventId, null, statObj, statValue);
    }

    /**
     * 构造累计实例
     *
     * @param serviceTag 业务Tag
     * @param eventId    事件ID
     * @param dimension  统计维度
     * @param statObj    统计对象
     */
    @NonNull
    public static StatInfo newCount(String serviceTag, String eventId, String dimension, String statObj) {
        StatInfo statInfo = new StatInfo(serviceTag, eventId);
        statInfo.dimension = dimension;
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.COUNT;
        // Each count instance carries exactly 1.
        statInfo.statValue = 1L;
        return statInfo;
    }

    /**
     * 构造求和实例
     *
     * @param serviceTag 业务Tag
     * @param eventId    事件ID
     * @param dimension  统计维度
     * @param statObj    统计对象
     * @param statValue  统计值
     */
    @NonNull
    public static StatInfo newSum(String serviceTag, String eventId, String dimension, String statObj, long statValue) {
        StatInfo statInfo = new StatInfo(serviceTag, eventId);
        statInfo.dimension = dimension;
        statInfo.statObj = statObj;
        statInfo.statMethod = StatMethod.SUM;
        // The value is stored as given. Zero and negative values are not checked.
        statInfo.statValue = statValue;
        return statInfo;
    }

    /**
     * 获取日期的字符串形式
     *
     * @return 日期的字符串形式
     */
    @NonNull
    public String getDateStr() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language is. A new formatter
        // is built per call because SimpleDateFormat is not thread-safe.
        return DateUtil.getSafeDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * 判断两个统计信息是否相同
     *
     * @param other 其他统计信息实例
     * @return 是否相同
     */
    public boolean isSame(@NonNull StatInfo other) {
        // Only the key fields are compared. Date, id, statMethod and statValue are ignored, and
        // Objects.equals lets a null dimension match a null one.
        return Objects.equals(this.serviceTag, other.serviceTag)
                && Objects.equals(this.eventId, other.eventId)
                && Objects.equals(this.dimension, other.dimension)
                && Objects.equals(this.statObj, other.statObj);
    }
}
