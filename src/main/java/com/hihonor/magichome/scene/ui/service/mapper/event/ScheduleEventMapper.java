/*
 * Converts a scheduled-time trigger between the UI dialog form and the server request form.
 * toConditionReq finds the dialog whose output type is editText and parses its output JSON into a
 * DailyTime. It then translates the fields: the month goes from 0-based to 1-based, a non-positive
 * day or year becomes null, week days move to server numbering, and the time is rewritten as H:mm.
 * toCapability applies the reverse number mappings to a ScheduleConditionBO and hands the
 * resulting DailyTime to ScheduleEventResultHandler to build the capability. The static helpers
 * shift comma-separated week-day lists between the two numberings.
 */
package com.hihonor.magichome.scene.ui.service.mapper.event;

import android.text.TextUtils;

import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.ScheduleConditionReq;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ScheduleConditionBO;
import com.hihonor.magichome.scene.infrastructure.repo.common.RepeatValue;
import com.hihonor.magichome.scene.infrastructure.repo.handler.ScheduleEventResultHandler;
import com.hihonor.magichome.scene.ui.schedule.ScheduleEventCapability;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ScheduleEventMapper implements ICreateEventMapper<ScheduleEventCapability, ScheduleConditionReq>,
        IEventCapabilityMapper<ScheduleConditionBO, ScheduleEventCapability> {

    public static final String TAG = "ScheduleEventMapper";

    public ScheduleConditionReq toConditionReq(ScheduleEventCapability scheduleTimeVo) {
        ScheduleConditionReq conditionDto = new ScheduleConditionReq();
        DialogOutputInfo outputInfo = findOutputInfo(scheduleTimeVo.getDialogBuilderList());
        if (outputInfo == null) {
            LogUtil.d(TAG, "voToDto: dialog output info is null");
            // When no editText dialog is found, an empty request is returned rather than null.
            return conditionDto;
        }
        DailyTime dailyTime = GsonUtil.gsonToBean(outputInfo.getOutput(), DailyTime.class);
        if (dailyTime == null) {
            LogUtil.d(TAG, "voToDto: parse daily time is null");
            return conditionDto;
        }
        conditionDto.repeat = RepeatValue.toValue(dailyTime.getRepeat());
        // A day of 0 or below means unset and is sent as null. toCapability maps null back to 0.
        conditionDto.day = dailyTime.getDay() <= 0 ? null : dailyTime.getDay();
        // The month is sent only for repeat codes 6 and 5. DailyTime keeps months 0-based, so
        // month 0 is sent as 1, and a negative month (toCapability writes -1 for null) is sent as
        // null.
        if (dailyTime.getRepeat() == 6 || dailyTime.getRepeat() == 5) {
            conditionDto.month = dailyTime.getMonth() < 0 ? null : dailyTime.getMonth() + 1;
        }
        conditionDto.year = dailyTime.getYear() > 0 ? dailyTime.getYear() : null;
        // Front-end week days are shifted up here, for example "7,1" becomes "1,2".
        conditionDto.daysOfWeek = shiftWeekDaysUp(dailyTime.getDaysOfWeek());
        // The time object must be non-null, since only its string value is checked for emptiness.
        String time = dailyTime.getTime().getValue();
        if (!TextUtils.isEmpty(time)) {
            // A non-empty time must contain a colon. For example, "7:5" gives hour 7 and minute 5
            // and becomes "7:05". "07:30" becomes "7:30" because the hour is not padded. 0 is
            // passed as the fallback for a part that does not parse.
            String[] clock = time.split(":");
            int hour = UxUtils.parseIntOr(clock[0], 0);
            int minute = UxUtils.parseIntOr(clock[1], 0);
            StringBuilder sb = new StringBuilder();
            sb.append(hour)
                    .append(":")
                    .append(minute < 10 ? "0" + minute : minute);
            time = sb.toString();
            conditionDto.time = time;
        }
        conditionDto.timeType = dailyTime.getTimeType();
        return conditionDto;
    }

    /**
     * Returns the output info of a dialog whose output type is editText. It returns null for a
     * null or empty list or when nothing matches. findAny does not promise which match is returned
     * when several exist.
     */
    public DialogOutputInfo findOutputInfo(List<DialogBuilder> scheduleTimeVo) {
        if (ListUtil.isEmpty(scheduleTimeVo)) {
            return null;
        }
        DialogBuilder dialogBuilder = scheduleTimeVo.stream()
                .filter(i -> i.getOutputInfo() != null && "editText".equals(i.getOutputInfo().getOutputType()))
                .findAny()
                .orElse(null);
        if (dialogBuilder == null) {
            LogUtil.info(TAG, new String[]{"parseDailyTime: dialogBuilder is null"});
            return null;
        }
        return dialogBuilder.getOutputInfo();
    }

    public ScheduleEventCapability toCapability(ScheduleConditionBO item) {
        DailyTime dailyTime = new DailyTime();
        // Each mapping here mirrors toConditionReq. A null day or year becomes 0, and a null month
        // becomes -1. A server month m becomes m - 1, so 12 becomes 11.
        dailyTime.setRepeat(RepeatValue.toRepeat(item.getRepeat()));
        dailyTime.setDay(item.getDay() == null ? 0 : item.getDay());
        dailyTime.setMonth(item.getMonth() == null ? -1 : item.getMonth() - 1);
        dailyTime.setYear(item.getYear() == null ? 0 : item.getYear());
        dailyTime.setDaysOfWeek(shiftWeekDaysDown(item.getDaysOfWeek()));
        SceneRunTime sceneRunTime = new SceneRunTime();
        // The time string is stored exactly as received, and the H:mm rewrite is not applied on
        // this path.
        sceneRunTime.setValue(item.getTime());
        dailyTime.setTime(sceneRunTime);
        dailyTime.setTimeType(item.getTimeType());
        return ScheduleEventResultHandler.createCapability(dailyTime);
    }

    /**
     * 根据服务端提供的数值生成前端使用的数值
     *
     * @param uxWeekInfo 服务端使用的周信息
     * @return 前端可用的周信息
     */
    public static String shiftWeekDaysDown(String uxWeekInfo) {
        // Null or empty input returns null rather than an empty string.
        if (uxWeekInfo == null || uxWeekInfo.length() == 0) {
            return null;
        }
        String[] weeks = uxWeekInfo.split(",");
        String[] newWeek = new String[weeks.length];
        for (int i = 0; i < weeks.length; i++) {
            // Server day 1 wraps to 7, and every other day n becomes n - 1, so "1,2,7" becomes
            // "7,1,6".
            if (StringUtil.isEqual(weeks[i], "1")) {
                newWeek[i] = String.valueOf(7);
            } else {
                // Items must be integer strings with no spaces, otherwise parseInt throws
                // NumberFormatException.
                newWeek[i] = String.valueOf(Integer.parseInt(weeks[i]) - 1);
            }
        }
        return joinWithComma(newWeek);
    }

    /**
     * 根据前端提供的数值生成服务端使用的数值
     *
     * @param uxWeekInfo 前端使用的周信息
     * @return 服务器端可用的周信息
     */
    public static String shiftWeekDaysUp(String uxWeekInfo) {
        // Null or empty input returns null, matching shiftWeekDaysDown.
        if (uxWeekInfo == null || uxWeekInfo.length() == 0) {
            return null;
        }
        String[] weeks = uxWeekInfo.split(",");
        String[] newWeek = new String[weeks.length];
        for (int i = 0; i < weeks.length; i++) {
            // This is the inverse of shiftWeekDaysDown: 7 wraps to 1 and any other n becomes n +
            // 1, so "7,1,6" becomes "1,2,7".
            if (StringUtil.isEqual(weeks[i], "7")) {
                newWeek[i] = String.valueOf(1);
            } else {
                newWeek[i] = String.valueOf(Integer.parseInt(weeks[i]) + 1);
            }
        }
        return joinWithComma(newWeek);
    }

    /**
     * Appends every item followed by a comma and then cuts the last comma. For example, ["7","1"]
     * builds "7,1," of length 4 and returns "7,1".
     */
    public static String joinWithComma(String[] list) {
        List<String> weekList = new ArrayList<>(Arrays.asList(list));
        StringBuilder builder = new StringBuilder();
        for (String week : weekList) {
            builder.append(week)
                    .append(",");
        }
        String everyWeekInfo = "";
        // An empty array leaves length 0. A single empty item leaves "," of length 1. Both return
        // an empty string and log a warning.
        if (builder.length() > 1) {
            everyWeekInfo = builder.substring(0, builder.length() - 1);
        } else {
            LogUtil.warn(TAG, "everyWeekInfo weekList is null");
        }
        return everyWeekInfo;
    }
}
