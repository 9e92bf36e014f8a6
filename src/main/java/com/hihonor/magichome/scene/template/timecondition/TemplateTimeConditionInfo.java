/*
 * Time-condition data for a template, holding raw fields such as the effective state, repeat
 * settings and time periods. getEffectiveSetInfo turns these fields into an EffectiveSetInfo on
 * its first call and caches the result. getFormat builds the display text from that cached object,
 * using the application context from LibContext.
 */
package com.hihonor.magichome.scene.template.timecondition;

import android.content.Context;

import androidx.annotation.Keep;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.EffectiveSetMapperContract;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveActionResultInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeBean;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeNetBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TemplateTimeConditionInfo {
    /**
     * 附加条件id
     */
    private String additionalConditionId;
    /**
     * 是否默认选中
     */
    private boolean defaultSelect;
    /**
     * 是否自定义
     */
    private boolean custom;
    /**
     * 有效状态
     */
    private String effectiveState;

    /**
     * Either set directly or built lazily by getEffectiveSetInfo; once it is non-null, later
     * changes to the other fields no longer affect it.
     */
    private EffectiveSetInfo effectiveSetInfo;

    /**
     * 有效时段
     */
    private List<TimeRangeNetBean> timePeriodList;
    /**
     * 星期配置
     */
    private String daysOfWeek;

    private String repeat;
    private Integer day;
    private Integer month;
    private Integer year;
    private String repeatValue;

    public String getAdditionalConditionId() {
        return additionalConditionId;
    }

    public void setAdditionalConditionId(String additionalConditionId) {
        this.additionalConditionId = additionalConditionId;
    }

    public boolean isDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getEffectiveState() {
        return effectiveState;
    }

    public void setEffectiveState(String effectiveState) {
        this.effectiveState = effectiveState;
    }

    public List<TimeRangeNetBean> getTimePeriodList() {
        return timePeriodList;
    }

    public void setTimePeriodList(List<TimeRangeNetBean> timePeriodList) {
        this.timePeriodList = timePeriodList;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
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

    public void setEffectiveSetInfo(EffectiveSetInfo effectiveSetInfo) {
        this.effectiveSetInfo = effectiveSetInfo;
    }

    public EffectiveSetInfo getEffectiveSetInfo() {
        if (effectiveSetInfo != null) {
            return effectiveSetInfo;
        }
        effectiveSetInfo = new EffectiveSetInfo();
        // Effective time is turned on only when effectiveState equals "all"; any other value turns
        // it off.
        boolean effect = StringUtil.isEquals(effectiveState, "all");
        effectiveSetInfo.setEffectiveTime(effect);

        // The times entry is always the unlimited one, whatever the other fields hold: type
        // "regulation", the value "-1,0,-1" produced by the format below, and the unlimited label
        // from resources.
        String dataName = LibContext.getInstance().getAppInfo().getContext()
                .getString(R.string.scene_effect_condition_unlimited);
        String value = String.format("%d,%s,%d", -1, "0", -1);
        EffectiveActionResultInfo times = new EffectiveActionResultInfo("regulation", value, dataName);
        effectiveSetInfo.setEffectiveTimes(times);

        // The repeat data is built from repeat, day, month, year and daysOfWeek together through
        // EffectiveSetMapperContract.
        EffectiveActionResultInfo dataRepeat = EffectiveSetMapperContract.getDataRepeat(repeat, day, month, year,
                daysOfWeek);
        effectiveSetInfo.setDataRepeat(dataRepeat);

        // When there are no usable periods, an empty list is stored rather than null.
        List<TimeRangeBean> timeRangeList = new ArrayList<>();
        if (ListUtil.isNotEmpty(timePeriodList)) {
            for (TimeRangeNetBean netBean : timePeriodList) {
                if (netBean.getStartTime() != null && netBean.getEndTime() != null) {
                    TimeRangeBean timeRangeBean = new TimeRangeBean();
                    // The raw start and end values are each converted separately with getTimeInfo.
                    timeRangeBean.setEndTime(EffectiveSetMapperContract.getTimeInfo(netBean.getEndTime()));
                    timeRangeBean.setStartTime(EffectiveSetMapperContract.getTimeInfo(netBean.getStartTime()));
                    timeRangeList.add(timeRangeBean);
                }
            }
        }
        effectiveSetInfo.setTimeRangeList(timeRangeList);
        return effectiveSetInfo;
    }

    public String getFormat() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Both branches use getNoEffectTimesDescription, and the custom branch only adds the
        // custom label in front. Either call builds and caches the EffectiveSetInfo if it is not
        // yet present.
        if (isCustom()) {
            return context.getString(R.string.custom) + getEffectiveSetInfo().getNoEffectTimesDescription(context);
        }
        String effectTimeDescription = getEffectiveSetInfo().getNoEffectTimesDescription(context);
        return effectTimeDescription;
    }
}
