/*
 * Stores a client-side time condition of type "device_time_client". Its date and time parts are
 * kept as plain fields: weekdays, day, month, year, a time type, time, repeat, second and skip.
 * The fields only have accessors. convertCapability returns null, so this condition yields no
 * event capability. In the list it is shown by DeviceTimeClientConditionVH, which reads only the
 * condition format text kept in the base class.
 */
package com.hihonor.magichome.scene.event.device.ai;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.melmerix.lrvadapter.extend.Content;

@Keep
public class DeviceTimeClientConditionBo extends AbstractConditionBO {

    @Content
    private String daysOfWeek;
    /**
     * day, month and year are boxed, so each stays null until it is set.
     */
    @Content
    private Integer day;
    @Content
    private Integer month;
    @Content
    private Integer year;
    @Content
    private Integer timeType;
    @Content
    private String time;
    @Content
    private String repeat;
    @Content
    private String second;
    @Content
    private String skip;

    /**
     * Presets the base type, which is the only link between this class and its
     * "device_time_client" kind.
     */
    public DeviceTimeClientConditionBo() {
        setType("device_time_client");
    }


    /**
     * Has no capability form, so callers always receive null here.
     */
    @Override
    public EventCapability convertCapability() {
        return null;
    }


    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }
}
