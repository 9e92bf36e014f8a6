/*
 * Converts schedule conditions between the stored condition model and the dialog-based capability
 * model. dtoToVo builds a DailyTime, shifting month and weekday numbering, and hands it to
 * ScheduleEventResultHandler to build the capability. voToDto finds the dialog output holding
 * DailyTime JSON and may merge city data from a second dialog. It then shifts the numbering back
 * and sets a request version. The two weekday helpers invert each other for values 1 to 7 and
 * share getWeek to rejoin the list.
 */
package com.hihonor.magichome.scene.service.mapper.event;

import android.text.TextUtils;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.api.modelMapper.SceneEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.model.base.event.IEventCapabilityMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.event.schedule.ScheduleConditionBO;
import com.hihonor.magichome.scene.event.schedule.ScheduleConditionReq;
import com.hihonor.magichome.scene.event.schedule.ScheduleEventCapability;
import com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue;
import com.hihonor.magichome.scene.infrastructure.repo.handler.ScheduleEventResultHandler;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ServiceImpl
public final class ScheduleEventMapper implements ICreateEventMapper<ScheduleEventCapability, ScheduleConditionReq>, IEventCapabilityMapper<ScheduleConditionBO, ScheduleEventCapability>, SceneEventMapper<ScheduleEventCapability, ScheduleConditionReq, ScheduleConditionBO, ScheduleEventCapability> {

    private static final String TAG = "ScheduleEventMapper";

    /**
     * Capability-side weekday value that corresponds to "1" on the condition side.
     */
    private static final String SUNDAY = "7";

    private static final String COMMA = ",";

    /**
     * Number of characters cut from the end of the joined string to drop its trailing comma.
     */
    private static final int REMOVE_COMMA_INDEX = 1;

    @Override
    public ScheduleEventCapability dtoToVo(ScheduleConditionBO conditionBO) {
        DailyTime dailyTime = new DailyTime();
        // Repeat is stored as a name on the condition and as a code in DailyTime; RepeatValue
        // translates between the two, and voToDto reverses it with findName.
        dailyTime.setRepeat(RepeatValue.findType(conditionBO.getRepeat()));
        // A missing day or year becomes 0 and a missing month becomes -1. Month is shifted from
        // 1-based to 0-based, so 3 becomes 2.
        dailyTime.setDay(conditionBO.getDay() == null ? 0 : conditionBO.getDay());
        dailyTime.setMonth(conditionBO.getMonth() == null ? -1 : conditionBO.getMonth() - 1);
        dailyTime.setYear(conditionBO.getYear() == null ? 0 : conditionBO.getYear());
        dailyTime.setDaysOfWeek(getDtoToVoWeekly(conditionBO.getDaysOfWeek()));

        SceneRunTime sceneRunTime = new SceneRunTime();
        sceneRunTime.setValue(conditionBO.getTime());
        dailyTime.setTime(sceneRunTime);
        dailyTime.setTimeType(conditionBO.getTimeType());
        dailyTime.setCityName(conditionBO.getCityName());
        dailyTime.setCityLongitude(conditionBO.getCityLongitude());
        dailyTime.setCityLatitude(conditionBO.getCityLatitude());
        dailyTime.setDeltaTime(conditionBO.getDeltaTime());

        return ScheduleEventResultHandler.buildScheduleEventCapability(dailyTime);
    }

    @Override
    public ScheduleConditionReq voToDto(ScheduleEventCapability voBean) {
        ScheduleConditionReq scheduleConditionReq = new ScheduleConditionReq();
        DialogOutputInfo outputInfo;
        // A two-entry dialog list is read as location at index 0 and time at index 1; a list of
        // any other size is searched for an editText output instead.
        if (voBean.getDialogBuilderList().size() == 2) {
            outputInfo = voBean.getDialogBuilderList().get(1).getOutputInfo();
        } else {
            outputInfo = parseDailyTime(voBean.getDialogBuilderList());
        }
        // When there is no output, or its JSON does not parse into a DailyTime, a warning is
        // logged and an empty request is returned.
        if (outputInfo == null) {
            LogUtil.logWarn(TAG, "voToDto: dialog output info is null");
            return scheduleConditionReq;
        }
        DailyTime dailyTime = GsonUtil.gsonToBean(outputInfo.getOutput(), DailyTime.class);
        if (dailyTime == null) {
            LogUtil.logWarn(TAG, "voToDto: parse daily time is null");
            return scheduleConditionReq;
        }
        if (voBean.getDialogBuilderList().size() == 2) {
            // Entry 0 must hold location JSON that parses; its city name and coordinates overwrite
            // any that came from the time output.
            RemindVoiceInputInfo remindVoiceInputInfo = GsonUtil.gsonToBean(voBean.getDialogBuilderList().get(0).getOutputInfo().getOutput(), RemindVoiceInputInfo.class);
            dailyTime.setCityName(remindVoiceInputInfo.getName());
            dailyTime.setCityLatitude(remindVoiceInputInfo.getCityLatitude());
            dailyTime.setCityLongitude(remindVoiceInputInfo.getCityLongitude());
        }
        // When a city name is present, its coordinates and time offset are sent and the version is
        // set to 2.
        if (StringUtil.isNotEmpty(dailyTime.getCityName())) {
            scheduleConditionReq.cityName = dailyTime.getCityName();
            scheduleConditionReq.cityLongitude = dailyTime.getCityLongitude();
            scheduleConditionReq.cityLatitude = dailyTime.getCityLatitude();
            scheduleConditionReq.deltaTime = dailyTime.getDeltaTime();
            scheduleConditionReq.version = 2;
        }
        scheduleConditionReq.repeat = RepeatValue.findName(dailyTime.getRepeat());
        // The holidays repeat mode sets version 3, which overrides the 2 set for a city.
        if (TextUtils.equals(scheduleConditionReq.repeat, "holidays")) {
            scheduleConditionReq.version = 3;
        }
        // A day or year that is not positive is sent as null, which undoes the 0 defaults dtoToVo
        // uses for missing values.
        scheduleConditionReq.day = dailyTime.getDay() <= 0 ? null : dailyTime.getDay();
        // Month is sent only for repeat codes 7 and 6, shifted back to 1-based: 0 becomes 1 and -1
        // becomes null.
        if (dailyTime.getRepeat() == 7 || dailyTime.getRepeat() == 6) {
            scheduleConditionReq.month = dailyTime.getMonth() < 0 ? null : dailyTime.getMonth() + 1;
        }
        scheduleConditionReq.year = dailyTime.getYear() > 0 ? dailyTime.getYear() : null;
        scheduleConditionReq.daysOfWeek = getVoToDtoWeekly(dailyTime.getDaysOfWeek());
        // DailyTime must hold a time object, and a non-empty value must contain a colon; otherwise
        // reading the minutes part throws.
        String time = dailyTime.getTime().getValue();
        // 将时间格式化为 时:分（分钟补足两位）
        if (!TextUtils.isEmpty(time)) {
            String[] arr = time.split(":");
            int hour = SysUtil.parseIntOrDefault(arr[0], 0);
            int minutes = SysUtil.parseIntOrDefault(arr[1], 0);
            // The hour is not padded, so "08:5" gives "8:05" and "14:30" stays "14:30"; parsing
            // uses 0 as its default.
            String hourStr2 = hour + ":";
            String minutesStr2 = minutes < 10 ? "0" + minutes : "" + minutes;
            scheduleConditionReq.time = hourStr2 + minutesStr2;
        }
        scheduleConditionReq.timeType = dailyTime.getTimeType();
        return scheduleConditionReq;
    }

    /**
     * Shifts a comma-separated weekday list from condition numbering to capability numbering, so
     * "1,2,7" becomes "7,1,6". Null or empty input returns null, and a non-numeric item makes
     * parseInt throw.
     */
    public static String getDtoToVoWeekly(String daysOfWeek) {
        if (daysOfWeek == null || daysOfWeek.length() == 0) {
            return null;
        }
        String[] weekInfo = daysOfWeek.split(COMMA);
        String[] dayOfWeek = new String[weekInfo.length];
        for (int i = 0; i < weekInfo.length; i++) {
            // 周数为1时转为7，其余减1
            if (StringUtil.isSameString(weekInfo[i], "1")) {
                dayOfWeek[i] = SUNDAY;
            } else {
                dayOfWeek[i] = String.valueOf(Integer.parseInt(weekInfo[i]) - 1);
            }
        }
        return getWeek(dayOfWeek);
    }

    /**
     * Reverses getDtoToVoWeekly, so "7,1,6" becomes "1,2,7". Null or empty input returns null, and
     * a non-numeric item makes parseInt throw.
     */
    public static String getVoToDtoWeekly(String daysOfWeek) {
        if (daysOfWeek == null || daysOfWeek.length() == 0) {
            return null;
        }
        String[] everyWeekInfo = daysOfWeek.split(COMMA);
        String[] dayOfWeek = new String[everyWeekInfo.length];
        for (int i = 0; i < everyWeekInfo.length; i++) {
            // 周数为7时转为1，其余加1
            if (StringUtil.isSameString(everyWeekInfo[i], SUNDAY)) {
                dayOfWeek[i] =  "1";
            } else {
                dayOfWeek[i] = String.valueOf(Integer.parseInt(everyWeekInfo[i]) + 1);
            }
        }
        return getWeek(dayOfWeek);
    }

    /**
     * Joins the items with commas and drops the final comma, so ["7","1"] gives "7,1". An input
     * made only of commas splits into no items, which leaves the builder empty and returns "" with
     * a warning.
     */
    private static String getWeek(String[] weekStrings) {
        List<String> weekList = new ArrayList<>(Arrays.asList(weekStrings));
        StringBuilder splicingWeekInfo = new StringBuilder();
        for (String s : weekList) {
            String weekDayItem = s + COMMA;
            splicingWeekInfo.append(weekDayItem);
        }
        String weekInfoSubstring = "";
        if (splicingWeekInfo.length() > 1) {
            weekInfoSubstring = splicingWeekInfo.substring(0, splicingWeekInfo.length() - REMOVE_COMMA_INDEX);
        } else {
            LogUtil.logWarn(TAG, "everyWeekInfo weekList is null");
        }
        return weekInfoSubstring;
    }

    @Override
    public ICreateEventMapper<ScheduleEventCapability, ScheduleConditionReq> getCreateEventMapper() {
        return this;
    }

    @Override
    public IEventCapabilityMapper<ScheduleConditionBO, ScheduleEventCapability> getEventCapabilityMapper() {
        return this;
    }

    @Override
    public String getType() {
        return "schedule";
    }

    /**
     * 解析自定义时间
     */
    public DialogOutputInfo parseDailyTime(List<DialogBuilder> builders) {
        // Returns null for a null or empty list, or when no builder has an output of type
        // "editText".
        if (ListUtil.isEmpty(builders)) {
            return null;
        }
        // findAny does not fix which builder is returned when several qualify.
        DialogBuilder builder = builders.stream()
                .filter(dialogBuilder -> dialogBuilder.getOutputInfo() != null && "editText".equals(dialogBuilder.getOutputInfo().getOutputType()))
                .findAny()
                .orElse(null);
        if (builder == null) {
            LogUtil.logDebug(TAG, "parseDailyTime: dialogBuilder is null");
            return null;
        }
        return builder.getOutputInfo();
    }
}
