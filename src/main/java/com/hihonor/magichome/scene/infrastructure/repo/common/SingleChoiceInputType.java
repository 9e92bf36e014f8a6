/*
 * Defines the fixed single-choice inputs used by scene conditions and actions, each as a storage
 * key plus an ordered list of (string resource, value) entries. mapping turns one constant into a
 * DialogInputInfo of the single-choice type whose param is the JSON form of a
 * SingleChoiceInputInfo. Several constants share values but differ in labels or order, so the
 * constant chosen decides what the user sees even where the stored values are the same.
 */
package com.hihonor.magichome.scene.infrastructure.repo.common;

import android.util.Pair;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.base.view.dialog.IDialogInputMapper;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constant describes a single-choice dialog input: the key the chosen value is stored under
 * and its entries (label, value) in display order.
 */
public enum SingleChoiceInputType implements IDialogInputMapper {
    /**
     * The stored values are the strings "true" and "false", not booleans.
     */
    SwitchOperator("value",
            Pair.create(R.string.abc_capital_on, "true"),
            Pair.create(R.string.abc_capital_off, "false")),
    SwitchScreenOperator("value",
            Pair.create(R.string.scene_effect_condition_sys_screen_open, "true"),
            Pair.create(R.string.scene_effect_condition_sys_screen_close, "false")),
    /**
     * Same entries as SwitchOperator, but stored under "enable" instead of "value".
     */
    SwitchScene("enable",
            Pair.create(R.string.abc_capital_on, "true"),
            Pair.create(R.string.abc_capital_off, "false")),
    SwitchCalendar("value",
            Pair.create(R.string.scene_add_action_item_remind_broadcast_schedule_recent, "TtsNearestTodayCalendar"),
            Pair.create(R.string.scene_add_action_item_remind_broadcast_schedule_today, "TtsRemainingTodayCalendar"),
            Pair.create(R.string.scene_add_action_item_remind_broadcast_schedule_tomorrow, "TtsTomorrowCalendar")),
    RingerMode("value",
            Pair.create(R.string.scene_new_condition_system_sound_vibration_ringing, "RingerModeNormal"),
            Pair.create(R.string.scene_new_condition_system_sound_vibration_silent, "RingerModeSilent"),
            Pair.create(R.string.scene_new_condition_system_sound_vibration_vibration, "RingerModeVibrate")),
    /**
     * Same three values as RingerMode, with silent listed first; list order is the order in which
     * the entries are shown.
     */
    RingerModePhoneType("value",
            Pair.create(R.string.scene_new_condition_system_sound_vibration_silent, "RingerModeSilent"),
            Pair.create(R.string.scene_new_condition_system_sound_vibration_ringing, "RingerModeNormal"),
            Pair.create(R.string.scene_new_condition_system_sound_vibration_vibration, "RingerModeVibrate")),
    BatteryChargMode("value",
            Pair.create(R.string.scene_new_condition_system_charg_open, "BatteryBeginCharge"),
            Pair.create(R.string.scene_new_condition_system_charg_close, "BatteryEndCharge"),
            Pair.create(R.string.scene_new_condition_system_charg_full, "BatteryFullCharge")),
    /**
     * ElectricityRange and VolumeRange have identical entries and differ only as separate
     * constants.
     */
    ElectricityRange("value",
            Pair.create(R.string.above_string, "higher"),
            Pair.create(R.string.below, "less")),
    VolumeRange("value",
            Pair.create(R.string.above_string, "higher"),
            Pair.create(R.string.below, "less")),
    AudioMode("value",
            Pair.create(R.string.scene_effect_condition_sys_audio_playing, "AudioPlaying"),
            Pair.create(R.string.scene_effect_condition_sys_audio_playing_no, "AudioSilence")),
    ScreenLightMode("value",
            Pair.create(R.string.scene_effect_condition_sys_screen_open, "ScreenOn"),
            Pair.create(R.string.scene_effect_condition_sys_screen_close, "ScreenOff")),
    /**
     * Here the closed label maps to "LockScreen" and the open label to "UnlockScreen", with closed
     * listed first, unlike ScreenLightMode.
     */
    ScreenLockMode("value",
            Pair.create(R.string.scene_effect_condition_sys_screen_close, "LockScreen"),
            Pair.create(R.string.scene_effect_condition_sys_screen_open, "UnlockScreen")),
    /**
     * Has one entry, so the dialog offers a single option.
     */
    LockScreenOperator("value",
            Pair.create(R.string.scene_new_action_system_screen_state, "LockScreen")),
    MediaController("value",
            Pair.create(R.string.scene_add_action_system_media_item_play, "play"),
            Pair.create(R.string.scene_add_action_system_media_item_paused, "pause"),
            Pair.create(R.string.scene_add_action_system_media_item_previous, "previous"),
            Pair.create(R.string.scene_add_action_system_media_item_next, "next"));

    /**
     * The key under which the chosen value is stored; every constant except SwitchScene uses
     * "value".
     */
    private final String key;
    /**
     * Shared by every mapping call; getEntryArray returns this same array, not a copy.
     */
    private final Pair<Integer, String>[] entryArray;

    @SafeVarargs
    SingleChoiceInputType(String key, Pair<Integer, String>... entryArray) {
        this.key = key;
        this.entryArray = entryArray;
    }

    public String getKey() {
        return key;
    }

    public Pair<Integer, String>[] getEntryArray() {
        return entryArray;
    }

    /**
     * Builds a fresh input info on each call, with the key and entries serialized to JSON as its
     * param.
     */
    @Override
    public DialogInputInfo mapping() {
        SingleChoiceInputInfo singleChoiceInputInfo = new SingleChoiceInputInfo();
        singleChoiceInputInfo.setKey(key);
        List<SingleChoiceInputInfo.Entry> entryList = new ArrayList<>();
        // Entries keep the array's order, so the dialog lists them as the constant declares them.
        for (Pair<Integer, String> pair : entryArray) {
            SingleChoiceInputInfo.Entry entry = new SingleChoiceInputInfo.Entry();
            // The label is passed as the resource id inside a TextWrapper, not as resolved text.
            entry.setDescription(new TextWrapper(pair.first));
            entry.setValue(pair.second);
            entryList.add(entry);
        }
        singleChoiceInputInfo.setEntryList(entryList);
        // For example, SwitchOperator yields key "value" and two entries with values "true" and
        // "false" in the param.
        return DialogInputInfo.Builder.create()
                .param(GsonUtil.objectToJsonObject(singleChoiceInputInfo))
                .inputType(SceneConstant.DialogInputType.SINGLE_CHOICE)
                .build();
    }
}
