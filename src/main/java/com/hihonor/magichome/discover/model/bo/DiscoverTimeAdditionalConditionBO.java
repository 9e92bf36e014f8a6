/*
 * Represents an effective-time additional condition under the "time" subtype name, describing when
 * a scene may run. It holds a repeat kind, a date, days of week or a cron string, start and end
 * times, time-range and period lists and an effective state. For delayed scenes it also holds an
 * immediate-run flag and a delay in minutes. convertCapability calls toEffectiveSetCondition on
 * DiscoverEffectiveSetConditionMapper, while convertCapabilityOfAction calls
 * toEffectiveSetConditionWithFlag on it with false. isSupport accepts only a missing version or
 * versions 0 to 2.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverEffectiveSetConditionMapper;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeNetBean;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;

import java.util.List;

@JsonTypeName(value = "time")
public class DiscoverTimeAdditionalConditionBO extends AbstractDiscoverAdditionalConditionBO {

    private static final long serialVersionUID = 2283895458849930744L;

    /**
     * 生效日限制延时场景是否立即执行：0-不立即执行，1-立即执行
     */
    private String limits;

    /**
     * 生效日限制延时场景是否延时一段时间后执行，单位：分钟
     */
    private Long period;

    /**
     * 年：1970-2120
     */
    private Integer year;

    /**
     * 月：1~12
     */
    private Integer month;

    /**
     * 日：1-31
     */
    private Integer day;

    /**
     * 重复类型:   单次 once , 每天 every_day , 工作日  work_day
     */
    private String repeat;

    /**
     * 时间周期列表，与daysOfWeek二选一
     */
    private List<TimeRangeNetBean> timePeriodList;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 重复日 1-7 , “1,3,5,6” 代表一三五六
     */
    private String daysOfWeek;

    /**
     * cron："00 59 17 ？ * 1,3，这个代表星期天、二
     */
    private String cron;

    /**
     * 生效时间段：hhmm:hhmm ,       0800:1230，0930:1330
     */
    private List<TimeRangeNetBean> timeRangeList;

    /**
     * 生效中 : 通用 1 , 未生效： 通用 0
     */
    private String effectiveState;

    /**
     * The type is fixed to "time" at construction, the same string as the JsonTypeName.
     */
    public DiscoverTimeAdditionalConditionBO() {
        this.setType("time");
    }

    @Override
    public ConditionCapability convertCapability() {
        return new DiscoverEffectiveSetConditionMapper().toEffectiveSetCondition(this);
    }

    /**
     * Differs from convertCapability only in calling the flagged mapper method with false. Each
     * call creates its own mapper instance.
     */
    public ConditionCapability convertCapabilityOfAction(){
        return new DiscoverEffectiveSetConditionMapper().toEffectiveSetConditionWithFlag(this,false);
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

    /**
     * period is boxed, so null means it was never set. limits, by contrast, is a String holding
     * "0" or "1" rather than a number.
     */
    public Long getPeriod() {
        return period;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Both list getters return the same list references that were passed to the setters, so
     * changes a caller makes to those lists show up in this BO.
     */
    public List<TimeRangeNetBean> getTimePeriodList() {
        return timePeriodList;
    }

    public List<TimeRangeNetBean> getTimeRangeList() {
        return timeRangeList;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * The supported versions are null, 0, 1 and 2, the same as the phone action and the schedule
     * condition. For example, version 3 is reported unsupported. The null test runs first, so only
     * non-null values are unboxed.
     */
    @Override
    public boolean isSupport() {
        return getVersion() == null || getVersion() == 0 || getVersion() == 1 || getVersion() == 2;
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

    public void setTimePeriodList(List<TimeRangeNetBean> timePeriodList) {
        this.timePeriodList = timePeriodList;
    }

    public void setTimeRangeList(List<TimeRangeNetBean> timeRangeList) {
        this.timeRangeList = timeRangeList;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
