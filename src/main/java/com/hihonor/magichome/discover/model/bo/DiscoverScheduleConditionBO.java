/*
 * Represents a time-based trigger condition under the "schedule" subtype name. It holds several
 * alternative schedule descriptions chosen by format: a date and time, a days-of-week string, a
 * repeat mode and a cron expression. It also holds city coordinates, a time delta and a sun state
 * for sunrise or sunset triggers. convertCapability passes the BO to a new
 * DiscoverScheduleEventMapper, which decides how these fields combine. isSupport limits the
 * accepted versions.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverScheduleEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;

@JsonTypeName(value = "schedule")
public class DiscoverScheduleConditionBO extends AbstractDiscoverConditionBO {

    private static final long serialVersionUID = 7740369140782574045L;
    /**
     * timepicker：固定时间
     * cron：定时任务
     * repeat:重复时间类型
     */
    private String format;

    /**
     * year, month and day are boxed, so each stays null when absent, unlike the primitive
     * coordinate, delta and sun fields.
     */
    private Integer year;

    private Integer month;

    private Integer day;

    private String time;

    /**
     * daysOfWeek 是由 . 隔开的数字。表示星期几。1：周一， 2：周二，生效日星期,0,1,2,3,4,5,6（日，一，二，三，四，五，六），优先级：day>week>daysOfWeek数组取valueRepeat:重复方式=0，单次，1-每天，2-工作日，3解析 week ，format= repeat时不空
     */
    private String daysOfWeek;

    /**
     * 单次 every_year，每年  every_month，每月  point_a_day，指定日
     * format= repeat时不空
     */
    private String repeat;

    private String cron;

    /**
     * 时间点类型
     * 优先时段
     */
    private Integer timeType;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * The coordinates are primitive doubles that default to 0.0 when not supplied. A missing city
     * therefore cannot be told apart from coordinates 0,0 by these fields alone.
     */
    private double cityLatitude;

    private double cityLongitude;

    /**
     * 时间正负值
     * 0->往前15分钟
     * 1->往后15分钟
     */
    private int deltaTime = -1;

    /**
     * 0->日出
     * 1->日落
     */
    private int sunState;

    /**
     * Construction fixes the type to "schedule" and leaves deltaTime at -1, which is outside the
     * documented 0 and 1. An object deserialized without that field can thus be told apart from
     * either offset. sunState has no such marker and defaults to 0, the sunrise value.
     */
    public DiscoverScheduleConditionBO() {
        this.setType("schedule");
    }

    @Override
    public EventCapability convertCapability() {
        return new DiscoverScheduleEventMapper().toScheduleEventCapability(this);
    }

    public double getCityLatitude() {
        return cityLatitude;
    }

    public double getCityLongitude() {
        return cityLongitude;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCron() {
        return cron;
    }

    public Integer getDay() {
        return day;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public int getDeltaTime() {
        return deltaTime;
    }

    public String getFormat() {
        return format;
    }

    public Integer getMonth() {
        return month;
    }

    public String getRepeat() {
        return repeat;
    }

    public int getSunState() {
        return sunState;
    }

    public String getTime() {
        return time;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * Uses the same version rule as the phone action: null, 0, 1 or 2 are supported and anything
     * else is not. null is tested first, so the later comparisons only unbox a non-null value.
     */
    @Override
    public boolean isSupport(){
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2;
    }
    public void setCityLatitude(double cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public void setCityLongitude(double cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setDeltaTime(int deltaTime) {
        this.deltaTime = deltaTime;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setSunState(int sunState) {
        this.sunState = sunState;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
