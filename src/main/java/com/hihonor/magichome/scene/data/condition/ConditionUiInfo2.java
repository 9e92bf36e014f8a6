/*
 * Holds the same UI condition data as a sibling form, with a string condition type and a
 * DailyTimer2 for its timing. Sort order, equality and hash all come from the order field alone. A
 * sorted list therefore runs in ascending order, and two conditions with the same order are
 * treated as one in sets and maps. clone also copies the device property and timer objects, so
 * changes to the copy's nested data do not reach the original.
 */
package com.hihonor.magichome.scene.data.condition;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 条件支持数据
 */
@Keep
public class ConditionUiInfo2 implements Comparable<ConditionUiInfo2>, Cloneable
{
    /**
     * 场景id
     */
    private String sceneId;

    /**
     * 条件id
     */
    private String conditionId;

    /**
     * 条件类型
     */
    private String conditionType;

    /**
     * 条件展示文案格式
     */
    private String conditionFormat;

    /**
     * 排序
     */
    private int order;

    /**
     * 条件设备属性信息
     */
    private DeviceCaPropertyInfo deviceCaPropertyInfo;

    /**
     * Read and written through getDailyTime and setDailyTime; it may be null.
     */
    private DailyTimer2 dailyTimer;

    /**
     * 排序比较方法
     * @param o 另一个对象
     * @return 两者order的差值
     */
    @Override
    public int compareTo(ConditionUiInfo2 o)
    {
        // Order 7 against order 4 gives 3, so the order-4 condition sorts first; sorting uses only
        // the sign.
        return order - o.order;
    }

    @Override
    @NotNull
    public Object clone() throws CloneNotSupportedException
    {
        // Makes a shallow copy first, then clones the mutable nested objects so the copy and the
        // original share neither. DailyTimer2's own clone is shallow, which is enough because its
        // fields are primitives and strings.
        ConditionUiInfo2 clone = (ConditionUiInfo2) super.clone();
        if (deviceCaPropertyInfo != null)
        {
            clone.deviceCaPropertyInfo = (DeviceCaPropertyInfo) deviceCaPropertyInfo.clone();
        }
        if (dailyTimer != null)
        {
            clone.dailyTimer = (DailyTimer2) dailyTimer.clone() ;
        }
        return clone;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ConditionUiInfo2))
        {
            return false;
        }
        ConditionUiInfo2 conditionUiInfo = (ConditionUiInfo2)o;
        // Delegates to compareTo, so only order decides equality; ids, type and format are
        // ignored.
        return (compareTo(conditionUiInfo)) == 0;
    }

    public String getConditionFormat()
    {
        return conditionFormat;
    }

    public String getConditionId()
    {
        return conditionId;
    }

    public String getConditionType()
    {
        return conditionType;
    }

    public DailyTimer2 getDailyTime()
    {
        return dailyTimer;
    }

    public DeviceCaPropertyInfo getDeviceInfo()
    {
        return deviceCaPropertyInfo;
    }

    public int getOrder()
    {
        return order;
    }

    public String getSceneId()
    {
        return sceneId;
    }

    /**
     * HashCode
     * @return 对象的hash值
     */
    @Override
    public int hashCode()
    {
        // Uses only order, matching equals, so equal conditions always produce the same hash.
        return Objects.hash(order);
    }

    public void setConditionFormat(String conditionFormat)
    {
        this.conditionFormat = conditionFormat;
    }

    public void setConditionId(String conditionId)
    {
        this.conditionId = conditionId;
    }

    public void setConditionType(String conditionType)
    {
        this.conditionType = conditionType;
    }

    public void setDailyTime(DailyTimer2 dailyTimer)
    {
        this.dailyTimer = dailyTimer;
    }

    public void setDeviceInfo(DeviceCaPropertyInfo deviceCaPropertyInfo)
    {
        this.deviceCaPropertyInfo = deviceCaPropertyInfo;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setSceneId(String sceneId)
    {
        this.sceneId = sceneId;
    }

    @Override
    public String toString()
    {
        // Omits both ids; a null device info or timer prints as null.
        return "ConditionUiInfo{" +
                "conditionType=" + conditionType +
                ", conditionFormat='" + conditionFormat + '\'' +
                ", order=" + order +
                ", deviceInfo=" + deviceCaPropertyInfo +
                ", dailyTimer=" + dailyTimer +
                '}';
    }
}
