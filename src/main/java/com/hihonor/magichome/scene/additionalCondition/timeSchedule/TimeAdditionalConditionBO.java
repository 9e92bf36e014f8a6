/*
 * Holds the settings of a time-based extra condition for a scene: repeat mode, calendar day, month
 * and year, weekdays, start and end times or a list of time ranges, plus limits and period, tagged
 * "time" for JSON type selection. checkParamValid normalizes the object in place by filling a
 * default effective state, turning empty strings into null and clearing calendar fields the repeat
 * mode does not use. convertCapability and convertCapabilityOfAction hand the whole object to
 * EffectiveSetConditionMapper. update copies each field that TimeAdditionalConditionReq declares
 * onto this object, together with the version and the display text.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import android.content.Context;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeNetBean;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.extend.Content;

import java.util.List;

@Keep
@JsonTypeName("time")
public class TimeAdditionalConditionBO extends AbstractAdditionalConditionBO {
    @Content
    private String cron;
    /**
     * Day of month; checkParamValid clears it unless repeat is perMonth, perYear or specifiedDate.
     */
    @Content
    private Integer day;
    @Content
    private String startTime;
    @Content
    private String endTime;
    @Content
    private String effectiveState;//part|all
    /**
     * @see com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue
     */
    @Content
    private String repeat;
    /**
     * Cleared by checkParamValid unless repeat is perYear or specifiedDate.
     */
    @Content
    private Integer month;
    @Content
    private boolean defaultSelect;
    /**
     * Kept by checkParamValid only when repeat is specifiedDate.
     */
    @Content
    private Integer year;
    @Content
    private String limits;
    @Content
    private Long period;
    /**
     * Kept by checkParamValid only when repeat is weekly, and an empty string becomes null.
     */
    @Content
    private String daysOfWeek;
    @Content
    private List<TimeRangeNetBean> timeRangeList;

    public TimeAdditionalConditionBO() {
        setType("time");
    }

    @Override
    public boolean isSupport() {
        // A null version counts as supported, as do 0, 1 and 2; a version of 3 returns false.
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2;
    }

    @Override
    public void checkParamValid() {
        super.checkParamValid();
        // The default only ever sets "part", and only when a time is present, so with no times the
        // state stays empty.
        if (StringUtil.isNullOrEmpty(effectiveState)) {
            setDefaultEffectiveState();
        }
        // Empty strings become null, so an empty time and a missing one are stored the same way.
        if (StringUtil.isNullOrEmpty(startTime)) {
            startTime = null;
        }
        if (StringUtil.isNullOrEmpty(endTime)) {
            endTime = null;
        }
        // Example: repeat "weekly" with day 5 ends with day null. A null repeat matches none of
        // the names, so day, month, year and daysOfWeek are all cleared.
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
        } else {
            if (StringUtil.isNullOrEmpty(daysOfWeek)) {
                daysOfWeek = null;
            }
        }
        // The beans in the list are changed in place, so any other holder of the same list sees
        // the nulls.
        if (ListUtil.isNotEmpty(timeRangeList)) {
            for (TimeRangeNetBean timeRangeNetBean : timeRangeList) {
                if (StringUtil.isNullOrEmpty(timeRangeNetBean.startTime)) {
                    timeRangeNetBean.startTime = null;
                }
                if (StringUtil.isNullOrEmpty(timeRangeNetBean.endTime)) {
                    timeRangeNetBean.endTime = null;
                }
            }
        }
    }


    @Override
    public ConditionCapability convertCapability() {
        return new EffectiveSetConditionMapper().dtoToVo(this);
    }

    /**
     * Same mapping as convertCapability, but it calls the two-argument mapper method with false.
     */
    public ConditionCapability convertCapabilityOfAction() {
        return new EffectiveSetConditionMapper().dtoToVo(this, false);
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

    public String getEffectiveState() {
        return effectiveState;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLimits() {
        return limits;
    }

    public Integer getMonth() {
        return month;
    }

    public Long getPeriod() {
        return period;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<TimeRangeNetBean> getTimeRangeList() {
        return timeRangeList;
    }

    public Integer getYear() {
        return year;
    }

    public boolean isDefaultSelect() {
        return defaultSelect;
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


    // 未设置生效状态时，若存在开始或结束时间则设为 "part"
    public void setDefaultEffectiveState() {
        // Only the first entry of timeRangeList is checked. When the list has entries, the plain
        // startTime and endTime are ignored. Example: [{startTime "08:00", endTime null}] gives
        // "part". An empty list with endTime "22:00" also gives "part".
        if (StringUtil.isNullOrEmpty(effectiveState)) {
            if (ListUtil.isNotEmpty(timeRangeList)) {
                TimeRangeNetBean bean = timeRangeList.get(0);
                if (bean != null && (StringUtil.isNotEmpty(bean.startTime) || StringUtil.isNotEmpty(bean.endTime))) {
                    effectiveState = "part";
                }
            } else if (StringUtil.isNotEmpty(startTime) || StringUtil.isNotEmpty(endTime)) {
                effectiveState = "part";
            }
        }
    }


    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public void setEffectiveState(String effectiveState) {
        this.effectiveState = effectiveState;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeRangeList(List<TimeRangeNetBean> timeRangeList) {
        this.timeRangeList = timeRangeList;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * A null request leaves the object unchanged. Otherwise every field is overwritten, including
     * with null values, and the range list is assigned by reference, so the request and this
     * object share it.
     */
    public void update(TimeAdditionalConditionReq req, String formatStr) {
        if (req == null) {
            return;
        }
        this.effectiveState = req.effectiveState;
        this.repeat = req.repeat;
        this.day = req.day;
        this.month = req.month;
        this.cron = req.cron;
        this.startTime = req.startTime;
        this.endTime = req.endTime;
        this.year = req.year;
        this.daysOfWeek = req.daysOfWeek;
        this.limits = req.limits;
        this.period = req.period;
        this.timeRangeList = req.timeRangeList;
        setVersion(req.version);
        setAdditionalConditionFormat(formatStr);
    }

    @Override
    public void updateAdditionalConditionFormat(Context context, String formatStr) {
        // After the base class handles the context, formatStr is stored as the display text.
        super.updateAdditionalConditionFormat(context, formatStr);
        setAdditionalConditionFormat(formatStr);
    }
}
