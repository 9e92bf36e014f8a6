/*
 * Holds the same scheduling data as DailyTime, with the run time kept as a string, and is moved by
 * Java serialization instead of a Parcel. Every field is a primitive or a String, so the
 * field-by-field copy in clone already yields an independent object. Values are filled only
 * through setters, and deltaTime starts at -1.
 */
package com.hihonor.magichome.scene.data.condition;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 每日定时
 */
@Keep
public class DailyTimer2 implements Serializable, Cloneable
{
    /**
     * A fixed id keeps data serialized before a compatible class change readable. Without it the
     * JVM computes an id from the class shape, and a small edit could make old data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -735241809922963321L;

    /**
     * 重复时间类型
     */
    private int repeat;

    private int day;

    private int month;

    private int year;

    private String daysOfWeek;

    /**
     * 定时类型
     */
    private int timeType;

    /**
     * 定时时间
     */
    private String time;

    /**
     * Coordinates default to 0.0 until set, and no range check is applied.
     */
    private double cityLongitude;

    private double cityLatitude;

    private int sunState;

    private String cityName;

    /**
     * 显示格式字符串
     */
    private String displayString;

    // 延迟时间，默认-1
    private int deltaTime = -1;

    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies each field by value. That is enough here because strings cannot
        // change and the rest are primitives. It cannot throw CloneNotSupportedException, since
        // this class implements Cloneable.
        return super.clone();
    }

    public double getCityLatitude()
    {
        return cityLatitude;
    }

    public double getCityLongitude()
    {
        return cityLongitude;
    }

    public String getCityName()
    {
        return cityName;
    }

    public int getDay()
    {
        return day;
    }

    public String getDaysOfWeek()
    {
        return daysOfWeek;
    }

    /**
     * 获取延时时间
     *
     * @return 延时时间
     */
    public int getDeltaTime()
    {
        // Returns -1 unless setDeltaTime has been called.
        return deltaTime;
    }

    public String getDisplayString()
    {
        return displayString;
    }

    public int getMonth()
    {
        return month;
    }

    public int getRepeat()
    {
        return repeat;
    }

    public int getSunState()
    {
        return sunState;
    }

    /**
     * Returns the time string as stored; the class does not parse or check its format.
     */
    public String getTime()
    {
        return time;
    }

    public int getTimeType()
    {
        return timeType;
    }

    public int getYear()
    {
        return year;
    }

    public void setCityLatitude(double cityLatitude)
    {
        this.cityLatitude = cityLatitude;
    }

    public void setCityLongitude(double cityLongitude)
    {
        this.cityLongitude = cityLongitude;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public void setDay(int day)
    {
        this.day = day;
    }

    public void setDaysOfWeek(String daysOfWeek)
    {
        this.daysOfWeek = daysOfWeek;
    }

    /**
     * 设置延时时间
     *
     * @param deltaTime 延时时间
     */
    public void setDeltaTime(int deltaTime)
    {
        this.deltaTime = deltaTime;
    }

    public void setDisplayString(String displayString)
    {
        this.displayString = displayString;
    }

    public void setMonth(int month)
    {
        this.month = month;
    }

    public void setRepeat(int repeat)
    {
        this.repeat = repeat;
    }

    public void setSunState(int sunState)
    {
        this.sunState = sunState;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setTimeType(int timeType)
    {
        this.timeType = timeType;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    @Override
    public String toString()
    {
        // Prints every field except displayString, under the label DailyTime.
        return "DailyTime{" +
                "repeat=" + repeat +
                ", day=" + day +
                ", month=" + month +
                ", year=" + year +
                ", daysOfWeek='" + daysOfWeek + '\'' +
                ", timeType=" + timeType +
                ", time=" + time +
                ", cityName=" + cityName +
                ", cityLongitude=" + cityLongitude +
                ", cityLatitude=" + cityLatitude +
                ", sunState=" + sunState +
                ", deltaTime=" + deltaTime +
                '}';
    }
}
