/*
 * Holds a scene's schedule trigger: its repeat rule, date parts, weekdays, time of day, time mode,
 * city for sunrise or sunset, and offset. It converts the trigger to and from the DailyTime object
 * that the editing screens work with. update copies an edited DailyTime in, and convertToDailyTime
 * builds a new one from the current fields. checkParamValid clears every field that the chosen
 * repeat rule or time mode does not use, so values left over from an earlier choice are not saved.
 * hasUnEdited tells whether the user still has input to give, and convertCapability hands the
 * object to the mapper registered under "schedule".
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

import java.util.Objects;
import java.util.Optional;

@JsonTypeName("schedule")
@Keep
public class ScheduleConditionBO extends AbstractConditionBO {

    /**
     * -1：无时区模式，0：时间模式，1：日出模式，2：日落模式
     */
    @Content
    private Integer timeType;

    /**
     * @see RepeatValue
     */
    @Content
    private String repeat;

    /**
     * Day of month. checkParamValid keeps it only for the perMonth, perYear and specifiedDate
     * repeats, and update stores null for any day that is zero or negative.
     */
    @Content
    private Integer day;

    /**
     * Month is one-based here, while DailyTime holds it zero-based: update adds one and
     * convertToDailyTime subtracts one, so March is 3 here and 2 in DailyTime, and null maps to
     * -1.
     */
    @Content
    private Integer month;

    /**
     * Kept only for the specifiedDate repeat; null becomes 0 in DailyTime, and update turns 0 or
     * less back into null.
     */
    @Content
    private Integer year;

    /**
     * Stored weekday form, converted to and from the DailyTime form by ScheduleEventMapper; kept
     * only for the weekly repeat, and an empty string is reduced to null.
     */
    @Content
    private String daysOfWeek;

    /**
     * Hours and minutes joined by a colon; update pads minutes to two digits but leaves hours
     * unpadded, so 9 and 5 become "9:05".
     */
    @Content
    private String time;

    /**
     * 用定位和日出日落使用，用于显示当前的城市名称
     */
    @Content
    private String cityName;
    /**
     * 用定位和日出日落使用，用于保留日出日落城市信息
     */
    @Content
    private double cityLongitude;
    /**
     * 用定位和日出日落使用，用于保留日出日落城市信息
     */
    @Content
    private double cityLatitude;

    @Content
    private String format;

    /**
     * 偏移量
     */
    @Content
    private int deltaTime = -1;

    @Content
    private int sunState;

    @Content
    private String cron;

    /**
     * Fixes the type key to "schedule", the same key used as the JSON subtype name and for both
     * mapper lookups.
     */
    public ScheduleConditionBO() {
        this.setType("schedule");
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public int getDeltaTime() {
        return deltaTime;
    }

    public void setDeltaTime(int deltaTime) {
        this.deltaTime = deltaTime;
    }

    public int getSunState() {
        return sunState;
    }

    public void setSunState(int sunState) {
        this.sunState = sunState;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }


    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Accepts a missing version or versions 0 through 3; every other version is reported as
     * unsupported.
     */
    @Override
    public boolean isSupport() {
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2
                || getVersion() == 3;
    }

    /**
     * Decided by time mode: no mode or mode -1 always needs input, time mode needs a non-empty
     * time, and modes 1 and 2 need a city name plus both coordinates non-zero, so a coordinate of
     * exactly 0 counts as unset; any other mode counts as complete.
     */
    @Override
    public boolean hasUnEdited() {
        if (getTimeType() == null || getTimeType() == -1) {
            return true;
        }

        if (getTimeType() == 0) {
            return StringUtil.isNullOrEmpty(getTime());
        }

        if (getTimeType() == 1 || getTimeType() == 2) {
            return StringUtil.isNullOrEmpty(getCityName()) || getCityLongitude() == 0
                    || getCityLatitude() == 0;
        }

        return false;
    }

    @Override
    public void updateConditionFormat(Context context, String sceneName) {
        super.updateConditionFormat(context, sceneName);
        // Runs after the base update, so the text passed in is what the condition format holds
        // once this method returns.
        setConditionFormat(sceneName);
        hasUnEdited();
    }

    @Override
    public void checkParamValid() {
        super.checkParamValid();

        // repeat类型
        if (!RepeatValue.perMonth.name().equals(repeat)
                && !RepeatValue.perYear.name().equals(repeat)
                && !RepeatValue.specifiedDate.name().equals(repeat)) {
            this.day = null;
        }
        if (!RepeatValue.perYear.name().equals(repeat)
                && !RepeatValue.specifiedDate.name().equals(repeat)) {
            this.month = null;
        }
        if (!RepeatValue.specifiedDate.name().equals(repeat)) {
            this.year = null;
        }
        if (!RepeatValue.weekly.name().equals(repeat)) {
            this.daysOfWeek = null;
        } else {
            if (StringUtil.isNullOrEmpty(this.daysOfWeek)) {
                this.daysOfWeek = null;
            }
        }

        // A null mode is treated as time mode 0, so city data survives only in modes 1 and 2.
        int timeType = this.timeType == null ? 0 : this.timeType;
        if (timeType != 1 && timeType != 2) {
            this.cityName = null;
            this.cityLongitude = 0;
            this.cityLatitude = 0;
        }
    }


    /**
     * 更新VO内容
     *
     * @param dailyTimeVo 时间
     */
    public void update(DailyTime dailyTimeVo) {
        // A null input leaves every field unchanged.
        if (dailyTimeVo == null) {
            return;
        }
        this.repeat = RepeatValue.findName(dailyTimeVo.getRepeat());
        this.day = dailyTimeVo.getDay() <= 0 ? null : dailyTimeVo.getDay();
        if (dailyTimeVo.getRepeat() == 7
                || dailyTimeVo.getRepeat() == 6) {
            // Only repeat codes 7 and 6 carry a month; a negative DailyTime month means no month.
            this.month = dailyTimeVo.getMonth() < 0 ? null : dailyTimeVo.getMonth() + 1;
        } else {
            this.month = null;
        }

        this.year = dailyTimeVo.getYear() <= 0 ? null : dailyTimeVo.getYear();
        this.daysOfWeek = ScheduleEventMapper.getVoToDtoWeekly(dailyTimeVo.getDaysOfWeek());
        // A null run time or an empty value keeps the previous time; a part that fails to parse
        // falls back to 0, so "7:xx" becomes "7:00".
        String sceneTime = Optional.ofNullable(dailyTimeVo.getTime()).map(SceneRunTime::getValue)
                .orElse(null);
        if (!TextUtils.isEmpty(sceneTime)) {
            String[] times = sceneTime.split(":");
            int hours = SysUtil.parseIntOrDefault(times[0], 0);
            int minutes = SysUtil.parseIntOrDefault(times[1], 0);
            String minute = minutes < 10 ? "0" + minutes : "" + minutes;
            this.time = hours + ":" + minute;
        }
        // The mode is copied as given, and city data is taken only for modes 1 and 2 and reset
        // otherwise, the same rule checkParamValid applies.
        this.timeType = dailyTimeVo.getTimeType();
        if (dailyTimeVo.getTimeType() == 1 || dailyTimeVo.getTimeType() == 2) {
            this.cityName = dailyTimeVo.getCityName();
            this.cityLongitude = dailyTimeVo.getCityLongitude();
            this.cityLatitude = dailyTimeVo.getCityLatitude();
        } else {
            this.cityName = null;
            this.cityLongitude = 0;
            this.cityLatitude = 0;
        }
        this.deltaTime = dailyTimeVo.getDeltaTime();
    }

    /**
     * 转换DTO
     */
    public DailyTime convertToDailyTime() {
        DailyTime dailyTimeVo = new DailyTime();
        dailyTimeVo.setRepeat(RepeatValue.findType(getRepeat()));
        dailyTimeVo.setDay(getDay() == null ? 0 : getDay());
        dailyTimeVo.setMonth(getMonth() == null ? -1 : getMonth() - 1);
        dailyTimeVo.setYear(getYear() == null ? 0 : getYear());
        dailyTimeVo.setDaysOfWeek(ScheduleEventMapper.getDtoToVoWeekly(getDaysOfWeek()));
        SceneRunTime sceneRunTime = new SceneRunTime();
        sceneRunTime.setValue(getTime());
        dailyTimeVo.setTime(sceneRunTime);
        if (getTimeType() != null) {
            dailyTimeVo.setTimeType(getTimeType());
        }
        if (getTimeType() != null && (getTimeType() == 1 || getTimeType() == 2)) {
            dailyTimeVo.setCityName(getCityName());
            dailyTimeVo.setCityLongitude(getCityLongitude());
            dailyTimeVo.setCityLatitude(getCityLatitude());
        }
        dailyTimeVo.setDeltaTime(getDeltaTime());
        return dailyTimeVo;
    }

    @Override
    public EventCapability convertCapability() {
        // Throws NullPointerException when no capability mapper is registered under "schedule".
        IEventCapabilityMapper mapper = SceneService.findEventCapabilityMapper("schedule");
        Objects.requireNonNull(mapper);
        return mapper.dtoToVo(this);
    }


}
