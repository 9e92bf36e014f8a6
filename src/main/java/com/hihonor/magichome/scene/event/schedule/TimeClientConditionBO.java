/*
 * Holds a client-side time condition for a scene: either a clock time with a repeat rule, or a
 * sunrise/sunset time tied to a city, plus an offset and display text. checkParamValid nulls the
 * fields that the chosen repeat mode or time kind does not use. convertToDailyTime turns the
 * fields into a DailyTime for describing and editing, and update copies an edited DailyTime back,
 * so the two must stay mirror images: for example, month is 1-based here and 0-based in DailyTime.
 * hasUnEdited reads timeType, time and city to decide whether the condition still needs input.
 */
package com.hihonor.magichome.scene.event.schedule;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue;
import com.hihonor.magichome.scene.service.mapper.event.ScheduleEventMapper;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.extend.Content;

@Keep
@JsonTypeName("time_client")
public class TimeClientConditionBO extends AbstractConditionBO {

    @Content
    private String repeat;// 重复方式
    @Content
    private Integer day;//几号
    @Content
    private Integer month;//月份
    @Content
    private int sunState;//日出日落
    @Content
    private Integer year;//年份
    @Content
    private String daysOfWeek;//周几
    @Content
    private String time;//时间
    @Content
    private String format;//格式化后说明
    @Content
    private double cityLongitude;//城市经度
    @Content
    private double cityLatitude;//城市纬度
    @Content
    private String cityName;//城市名称
    /**
     * Starts at -1 and is passed unchanged to and from DailyTime.
     */
    @Content
    private int deltaTime = -1;//提前时间
    @Content
    private String cron;//cron
    /**
     * Time kind, which the other methods branch on: null or -1 means not yet chosen, 0 is a clock
     * time, and 1 and 2 are the sunrise/sunset kinds that need a city.
     */
    @Content
    private Integer timeType;

    public TimeClientConditionBO() {
        super();
        // Uses the same name as the JSON type, so objects built here and objects deserialised from
        // JSON carry the same type.
        setType("time_client");
    }

    @Override
    public void checkParamValid() {
        super.checkParamValid();

        // After the base checks, each field that the repeat mode does not use is nulled. With
        // perMonth, for example, day is kept while month, year and daysOfWeek are cleared; a null
        // or unknown repeat clears all four.
        if (!RepeatValue.perMonth.name().equals(repeat) && !RepeatValue.perYear.name().equals(repeat) && !RepeatValue.specifiedDate.name().equals(repeat)) {
            day = null;
        }

        if (!RepeatValue.perYear.name().equals(repeat) && !RepeatValue.specifiedDate.name().equals(repeat)) {
            month = null;
        }

        if (!RepeatValue.specifiedDate.name().equals(repeat)) {
            year = null;
        }

        if (!RepeatValue.weekly.name().equals(repeat)) {
            daysOfWeek = null;
        } else if (StringUtil.isNullOrEmpty(daysOfWeek)) {
            daysOfWeek = null;
        }

        // A null timeType counts as 0, so city and coordinates are cleared unless the kind is one
        // of the two sun kinds.
        int type = timeType == null ? 0 : timeType;
        if (type != 1 && type != 2) {//非日出日落不需要城市
            //对象字段置空
            cityName = null;
            cityLongitude = 0;
            cityLatitude = 0;
        }

    }

    @Override
    public EventCapability convertCapability() {
        // Reuses the mapper registered under schedule, so this type shares the schedule conversion
        // to the capability form.
        IEventCapabilityMapper eventCapabilityMapper = SceneService.findEventCapabilityMapper("schedule");
        return eventCapabilityMapper.dtoToVo(this);
    }

    /**
     * A missing version counts as supported, alongside versions 0 to 3.
     */
    @Override
    public boolean isSupport() {
        //支持0,1,2,3版本
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2 || getVersion() == 3;
    }

    @Override
    public void updateConditionFormat(Context context, String format) {
        super.updateConditionFormat(context, format);

        this.setConditionFormat(format);
        //时间未设定
        hasUnEdited();
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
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

    public int getSunState() {
        return sunState;
    }

    public void setSunState(int sunState) {
        this.sunState = sunState;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public double getCityLongitude() {
        return cityLongitude;
    }

    public void setCityLongitude(double cityLongitude) {
        this.cityLongitude = cityLongitude;
    }

    public double getCityLatitude() {
        return cityLatitude;
    }

    public void setCityLatitude(double cityLatitude) {
        this.cityLatitude = cityLatitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDeltaTime() {
        return deltaTime;
    }

    public void setDeltaTime(int deltaTime) {
        this.deltaTime = deltaTime;
    }


    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public DailyTime convertToDailyTime() {
        DailyTime dailyTime = new DailyTime();
        dailyTime.setRepeat(RepeatValue.findType(getRepeat()));
        // Nulls become sentinels: day and year become 0, and month becomes -1. A set month moves
        // from 1-based to 0-based, so 3 becomes 2.
        dailyTime.setDay(getDay() == null ? 0 : getDay());
        dailyTime.setMonth(getMonth() == null ? -1 : getMonth() - 1);
        dailyTime.setYear(getYear() == null ? 0 : getYear());
        dailyTime.setDaysOfWeek(ScheduleEventMapper.getDtoToVoWeekly(getDaysOfWeek()));

        SceneRunTime runTime = new SceneRunTime();
        runTime.setValue(getTime());
        dailyTime.setTime(runTime);

        // timeType is copied only when set; otherwise DailyTime keeps its own value.
        if (getTimeType() != null) {
            dailyTime.setTimeType(getTimeType());
        }

        // City and coordinates are copied only for the sun kinds, so a stale city on a clock-time
        // condition does not reach the DailyTime built here.
        if (getTimeType() != null && (getTimeType() == 1 || getTimeType() == 2)) {//(日出、日落)
            dailyTime.setCityName(getCityName());
            dailyTime.setCityLongitude(getCityLongitude());
            dailyTime.setCityLatitude(getCityLatitude());
        }
        dailyTime.setDeltaTime(getDeltaTime());
        return dailyTime;
    }

    /**
     * Mirrors convertToDailyTime in reverse; a null argument leaves every field unchanged.
     */
    public void update(DailyTime dailyTime) {
        if (dailyTime == null) {
            return;
        }

        this.repeat = RepeatValue.findName(dailyTime.getRepeat());
        // Non-positive day and year map back to null, undoing the 0 sentinel.
        this.day = dailyTime.getDay() <= 0 ? null : dailyTime.getDay();
        // Month is kept only for repeat codes 6 and 7 and shifted back to 1-based, so 2 becomes 3.
        // A negative month, or any other repeat code, gives null.
        if (dailyTime.getRepeat() == 7 || dailyTime.getRepeat() == 6) {
            this.month = dailyTime.getMonth() < 0 ? null : dailyTime.getMonth() + 1;
        } else {
            this.month = null;
        }

        this.year = dailyTime.getYear() <= 0 ? null : dailyTime.getYear();
        this.daysOfWeek = ScheduleEventMapper.getVoToDtoWeekly(dailyTime.getDaysOfWeek());

        // Normalises the time to hour:minute with a two-digit minute and an unpadded hour, so
        // 08:05 becomes 8:05 and 23:7 becomes 23:07. Unparsable parts fall back to 0, and an empty
        // or missing time keeps the previous value.
        String tempTime = dailyTime.getTime() == null ? null : dailyTime.getTime().getValue();
        if (!TextUtils.isEmpty(tempTime)) {
            String[] split = tempTime.split(":");
            int hour = SysUtil.parseIntOrDefault(split[0], 0);
            int minute = SysUtil.parseIntOrDefault(split[1], 0);
            String minuteStr = minute < 10 ? "0" + minute : "" + minute;
            this.time = hour + ":" + minuteStr;
        }

        this.timeType = dailyTime.getTimeType();

        // Outside the sun kinds the city data is cleared, matching checkParamValid.
        if (dailyTime.getTimeType() == 1 || dailyTime.getTimeType() == 2) {
            this.cityName = dailyTime.getCityName();
            this.cityLongitude = dailyTime.getCityLongitude();
            this.cityLatitude = dailyTime.getCityLatitude();
        } else {
            this.cityName = null;
            this.cityLongitude = 0;
            this.cityLatitude = 0;
        }
        this.deltaTime = dailyTime.getDeltaTime();
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    @Override
    public boolean hasUnEdited() {
        // Null or -1 means no time kind has been picked yet.
        if (getTimeType() == null || getTimeType() == -1) {
            return true;
        }
        // A clock time needs a time string, and a sun kind needs a city name and nonzero
        // coordinates, so a zero latitude or longitude reads as unset. Any other kind counts as
        // complete.
        if (getTimeType() == 0) {
            //时刻
            return StringUtil.isNullOrEmpty(getTime());
        } else if (getTimeType() == 1 || getTimeType() == 2) {
            //(日出、日落)
            return StringUtil.isNullOrEmpty(getCityName()) || getCityLongitude() == 0 || getCityLatitude() == 0;
        }
        return false;
    }

}
