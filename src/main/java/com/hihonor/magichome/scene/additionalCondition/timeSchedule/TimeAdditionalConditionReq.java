/*
 * Request form of a time condition, tagged "time" for JSON type selection, with public fields that
 * match TimeAdditionalConditionBO. Bean Validation annotations bound the input: repeat must not be
 * null, day must be 1 to 31, month must be 1 to 12, and limits must not be blank.
 * getAdditionalConditionBo builds a new BO through the base class and copies the schedule fields
 * into it, while TimeAdditionalConditionBO.update does the reverse copy onto an existing BO.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeNetBean;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.validation.FiledValues;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@JsonTypeName("time")
public class TimeAdditionalConditionReq extends AbstractAdditionalConditionReq {

    private static final long serialVersionUID = 386277247364227833L;
    /**
     * The annotation lists "all" and "part" as the allowed values.
     */
    @FiledValues(in = {"all", "part"})
    public String effectiveState;
    public String startTime;
    public String endTime;
    @NotNull
    public String repeat;
    @Max(31)
    @Min(1)
    public Integer day;
    @Max(12)
    @Min(1)
    public Integer month;
    public String cron;
    public Integer year;
    public String daysOfWeek;
    @NotBlank
    public String limits = "-1";
    public Long period;
    public List<TimeRangeNetBean> timeRangeList;
    /**
     * Left null by default, and TimeAdditionalConditionBO.isSupport accepts null.
     */
    public Integer version = null;

    public TimeAdditionalConditionReq() {
        setType("time");
    }

    @Override
    public AbstractAdditionalConditionBO getAdditionalConditionBo() {
        // The cast assumes the base method returns the TimeAdditionalConditionBO passed in.
        TimeAdditionalConditionBO additionalConditionBo = (TimeAdditionalConditionBO) super.getAdditionalConditionBo(new TimeAdditionalConditionBO());

        additionalConditionBo.setEffectiveState(effectiveState);
        additionalConditionBo.setEndTime(endTime);
        additionalConditionBo.setStartTime(startTime);
        additionalConditionBo.setRepeat(repeat);
        additionalConditionBo.setDay(day);
        additionalConditionBo.setMonth(month);
        additionalConditionBo.setYear(year);
        additionalConditionBo.setDaysOfWeek(daysOfWeek);
        additionalConditionBo.setLimits(limits);
        additionalConditionBo.setPeriod(period);
        // Assigned by reference, so checkParamValid on the BO changes the beans this request also
        // holds.
        additionalConditionBo.setTimeRangeList(timeRangeList);
        additionalConditionBo.setVersion(version);
        additionalConditionBo.setType("time");
        return additionalConditionBo;
    }

    public void setEffectiveState(String effectiveState) {
        this.effectiveState = effectiveState;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setLimits(String limits) {
        this.limits = limits;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    public void setTimeRangeList(List<TimeRangeNetBean> timeRangeList) {
        this.timeRangeList = timeRangeList;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
