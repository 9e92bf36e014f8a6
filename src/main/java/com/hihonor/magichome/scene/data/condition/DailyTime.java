/*
 * Holds the timing of a scheduled scene condition: a repeat kind, a calendar date, days of the
 * week, a time type, a SceneRunTime, city coordinates and sun state, a display text and a delay.
 * It moves between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. clone returns a copy with its own SceneRunTime, so the copy's time can change without
 * touching the original.
 */
package com.hihonor.magichome.scene.data.condition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;

import org.jetbrains.annotations.NotNull;

/**
 * 每日定时
 */
@Keep
public class DailyTime implements Parcelable, Cloneable
{
    /**
     * 重复时间类型
     */
    private int repeat;
    
    /**
     * day, month and year get no range checks here and stay 0 until set.
     */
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
    private SceneRunTime time;
    
    private double cityLongitude;
    
    private double cityLatitude;

    private int sunState;

    private String cityName;

    private String displayString;

    // 延迟时间，默认-1
    private int deltaTime = -1;
    
    /**
     * Leaves every field at its default: deltaTime -1, time null, numbers 0. Callers fill values
     * through the setters.
     */
    public DailyTime()
    {
    
    }
    
    /**
     * Must read in exactly the order writeToParcel writes. A Parcel carries no field names, so
     * swapping two reads, or adding a field on one side only, shifts every later value. The
     * SceneRunTime class loader is passed so readParcelable can find that class when rebuilding
     * time.
     */
    public DailyTime(Parcel in)
    {
        repeat = in.readInt();
        day = in.readInt();
        month = in.readInt();
        year = in.readInt();
        daysOfWeek = in.readString();
        timeType = in.readInt();
        time = in.readParcelable(SceneRunTime.class.getClassLoader());
        displayString = in.readString();
        cityName = in.readString();
        cityLongitude = in.readDouble();
        cityLatitude = in.readDouble();
        deltaTime = in.readInt();
        sunState = in.readInt();
    }

    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone shares the SceneRunTime reference, so it is replaced with its own clone when
        // present. The other fields are primitives or strings and need no extra copy.
        DailyTime clone = (DailyTime) super.clone();
        if (time != null)
        {
            clone.time = (SceneRunTime) time.clone();
        }
        return clone;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation. For
     * example, if the object will include a file descriptor in the output of {@link #writeToParcel(Parcel, int)}, the
     * return value of this method must include the {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance. Value
     * is either 0 or {@link #CONTENTS_FILE_DESCRIPTOR}
     */
    @Override
    public int describeContents()
    {
        // Returns 0 because nothing written here contains a file descriptor.
        return 0;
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
        // Returns -1 while no delay has been set, since the field starts at -1 and the Parcel
        // round trip carries the value unchanged.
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

    public SceneRunTime getTime()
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

    public void setTime(SceneRunTime time)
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
        // Prints every field except displayString.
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

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(repeat);
        dest.writeInt(day);
        dest.writeInt(month);
        dest.writeInt(year);
        dest.writeString(daysOfWeek);
        dest.writeInt(timeType);
        // Passes the flags through so SceneRunTime writes itself with them. A null time is written
        // as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(time, flags);
        dest.writeString(displayString);
        dest.writeString(cityName);
        dest.writeDouble(cityLongitude);
        dest.writeDouble(cityLatitude);
        // deltaTime comes before sunState both here and in the reading constructor; keep the two
        // sequences in step when adding a field.
        dest.writeInt(deltaTime);
        dest.writeInt(sunState);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size typed arrays. The
     * field must be public, static and named CREATOR to be found.
     */
    public static final Creator<DailyTime> CREATOR = new Creator<DailyTime>()
    {
        @Override
        public DailyTime createFromParcel(Parcel in)
        {
            return new DailyTime(in);
        }

        @Override
        public DailyTime[] newArray(int size)
        {
            return new DailyTime[size];
        }
    };
}
