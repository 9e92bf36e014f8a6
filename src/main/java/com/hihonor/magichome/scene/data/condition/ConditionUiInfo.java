/*
 * Describes one scene condition for the UI: ids, a type, a display format, a sort position, and
 * optional device property or daily time data. Sorting, equality and hashing all depend only on
 * order. A sorted list therefore runs in ascending order, and two conditions with the same order
 * count as equal even if every other field differs. clone also clones the device property and
 * daily time objects, so editing the copy's nested data leaves the original untouched.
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
public class ConditionUiInfo implements Comparable<ConditionUiInfo>, Cloneable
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
    private int conditionType;
    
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
     * Timing data for time-based conditions; it may be null, and clone and toString both handle
     * null.
     */
    private DailyTime dailyTime;
    
    /**
     * 排序比较方法，按order升序
     */
    @Override
    public int compareTo(ConditionUiInfo o)
    {
        // Returns the difference of the two orders: order 2 against order 5 gives -3, so 2 sorts
        // first, and equal orders give 0.
        return order - o.order;
    }

    @Override
    @NotNull
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies every field by reference. Sharing the strings is harmless because
        // they are immutable, but the two mutable nested objects are replaced below.
        ConditionUiInfo clone = (ConditionUiInfo)super.clone();
        if (deviceCaPropertyInfo != null)
        {
            clone.deviceCaPropertyInfo = (DeviceCaPropertyInfo) deviceCaPropertyInfo.clone();
        }
        if (dailyTime != null)
        {
            clone.dailyTime = (DailyTime) dailyTime.clone() ;
        }
        return clone;
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(o instanceof ConditionUiInfo))
        {
            return false;
        }
        ConditionUiInfo conditionUiInfo = (ConditionUiInfo)o;
        // Equal exactly when the orders match. For example, conditions with ids A and B both at
        // order 3 are equal, and a HashSet keeps only one of them.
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
    
    public int getConditionType()
    {
        return conditionType;
    }
    
    public DailyTime getDailyTime()
    {
        return dailyTime;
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

    @Override
    public int hashCode()
    {
        // Hashes only order, matching equals, so equal conditions always hash alike.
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
    
    public void setConditionType(int conditionType)
    {
        this.conditionType = conditionType;
    }
    
    public void setDailyTime(DailyTime dailyTime)
    {
        this.dailyTime = dailyTime;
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
        // Leaves out sceneId and conditionId; a null device info or daily time prints as null.
        return "ConditionUiInfo{" +
                "conditionType=" + conditionType +
                ", conditionFormat='" + conditionFormat + '\'' +
                ", order=" + order +
                ", deviceInfo=" + deviceCaPropertyInfo +
                ", dailyTime=" + dailyTime +
                '}';
    }
}
