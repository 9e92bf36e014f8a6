/*
 * Turns the result of the time-condition picker into schedule event capabilities. createFragment
 * and buildIntent both open the picker with type 1. prepareIntent reads a JSON array of
 * DailyTimer2 from the "Serializable" extra and converts each entry to a DailyTime. It builds one
 * capability per entry with buildScheduleEventCapability, then returns the whole list serialized
 * under "scene_capability", flagged by "extra_scene_type_list".
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.activity.AddConditionTimeActivity;
import com.hihonor.magichome.scene.createScene.ui.fragment.AddConditionTimeSplitFragment;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.event.schedule.ScheduleEventCapability;
import com.hihonor.magichome.scene.util.SceneUxUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ScheduleEventResultHandler implements ActivityResultHandler {
    private static final String TAG = "ScheduleEventResultHandler";

    @NotNull
    public static ScheduleEventCapability buildScheduleEventCapability(DailyTime dailyTime) {
        ScheduleEventCapability scheduleEventCapability = new ScheduleEventCapability();
        ArrayList<CapsuleTextView.NoWrapRange> noWrapRanges = new ArrayList<>();
        List<DialogBuilder> dialogBuilderList = new ArrayList<>();
        DialogBuilder dailyDialogBuilder = new DialogBuilder();
        DialogInputInfo inputInfo = DialogInputInfo.Builder.create()
                .inputType("schedule")
                .build();
        dailyDialogBuilder.setInputInfo(inputInfo);
        // noWrapRanges is filled by this call alongside the returned description text.
        String content = SceneUxUtils.getScheduleDescriptionWithRanges(LibContext.getInstance().getAppInfo().getContext(), dailyTime, noWrapRanges);
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(content)
                .flag(dailyTime.getTimeType() == -1 ? 2 : 0)
                .output(GsonUtil.objectToJsonObject(dailyTime))
                .build();
        dailyDialogBuilder.setOutputInfo(outputInfo);
        LogUtil.logError(TAG, "getScheduleEventCapability city not null");
        // time types 1 and 2 need a city for the weather broadcast
        if (dailyTime.getTimeType() == 1
                || dailyTime.getTimeType() == 2) {
            boolean timeValid = true;
            RemindVoiceInputInfo remindVoiceInputInfo = SceneUxUtils.toRemindVoiceInputInfo(dailyTime);
            // The city counts as incomplete if its name is empty or either coordinate is exactly
            // 0. In that case the name shown becomes the select-city prompt and the weather row
            // gets flag 2.
            if (!StringUtil.isNotEmpty(remindVoiceInputInfo.getName())
                    || remindVoiceInputInfo.getCityLongitude() == 0
                    || remindVoiceInputInfo.getCityLatitude() == 0) {
                timeValid = false;
                remindVoiceInputInfo.setName(LibContext.getInstance().getAppInfo().getContext().getString(R.string.scene_add_action_item_remind_broadcast_select_city));
            }

            DialogBuilder weatherDialogBuilder = new DialogBuilder();
            DialogInputInfo weatherInputInfo = DialogInputInfo.Builder.create()
                    .inputType("tts_weather")
                    .build();
            weatherDialogBuilder.setInputInfo(weatherInputInfo);
            DialogOutputInfo weatherOutputInfo = DialogOutputInfo.Builder.create()
                    .outputType("editText")
                    .content(remindVoiceInputInfo.getName())
                    .flag(timeValid ? 0 : 2)
                    .output(GsonUtil.objectToJsonObject(remindVoiceInputInfo))
                    .build();
            weatherDialogBuilder.setOutputInfo(weatherOutputInfo);
            dialogBuilderList.add(weatherDialogBuilder);
        }
        // The schedule row is appended last, so when a weather row exists it comes first in the
        // list.
        dialogBuilderList.add(dailyDialogBuilder);
        scheduleEventCapability.setDialogBuilderList(dialogBuilderList);
        return scheduleEventCapability;
    }

    @Override
    public Fragment createFragment(Intent data) {
        Fragment fragment = new AddConditionTimeSplitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        // A null result Intent yields null, and so does a missing or empty JSON string. Neither
        // produces an empty list.
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }

        final String SERIALIZABLE = "Serializable";
        String scheduleJson = IntentHelper.getStringSafe(data, SERIALIZABLE);
        if (StringUtil.isNullOrEmpty(scheduleJson)) {
            LogUtil.logDebug(TAG, "handleResult: data object is null");
            return null;
        }

        List<ScheduleEventCapability> temp = new ArrayList<>();
        Intent intent = null;
        // An anonymous subclass captures the generic type ArrayList<DailyTimer2> so the JSON is
        // parsed into that element type.
        Type type = new GsonUtil.MyTypeToken<ArrayList<DailyTimer2>>(){}.getType();
        if (type != null) {
            ArrayList<DailyTimer2> timerList = GsonUtil.fromJsonType(scheduleJson, type);
            // An empty or null parse result skips the loop. An Intent is still returned, holding
            // the empty list serialized.
            if (ListUtil.isNotEmpty(timerList)) {
                for (DailyTimer2 dailyTimer: timerList) {
                    DailyTime dailyTime = SceneUxUtils.toDailyTime(dailyTimer);
                    LogUtil.logDebug(TAG, "handleResult: dailyTime = " + dailyTime);
                    // Entries that fail to convert are skipped, so the output list can be shorter
                    // than the input array.
                    if (dailyTime == null) {
                        LogUtil.logWarn(TAG, "handleResult: result data is null");
                        continue;
                    }

                    temp.add(buildScheduleEventCapability(dailyTime));
                }
            }
        }
        intent = new Intent();
        // Set alongside the serialized list to show that "scene_capability" holds a list rather
        // than a single capability.
        intent.putExtra("extra_scene_type_list", true);
        String scheduleEventCapabilityList = GsonUtil.toJson5(temp);
        intent.putExtra("scene_capability", scheduleEventCapabilityList);
        return intent;
    }

    @Override
    public Intent buildIntent(Context context, Intent sourceIntent) {
        // Uses the same type value 1 that createFragment puts in its Bundle.
        HAUtil.reportViewClickWithName("010002053", null, "setTime");
        Intent intent = new Intent(context, AddConditionTimeActivity.class);
        intent.putExtra("type", 1);
        return intent;
    }
}
