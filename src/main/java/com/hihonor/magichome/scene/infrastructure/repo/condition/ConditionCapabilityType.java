/*
 * Lists the top-level system-state condition categories (WLAN, Bluetooth, calls, volume, battery,
 * audio, screen, do-not-disturb, ringer mode) and turns each into a SystemCapabilityInfo. Each
 * constant holds an icon, a label and a description resource. It also holds a
 * ConditionCapabilityItemGroup that supplies the category's item list, plus an optional tip
 * mapper. mapping() fills the info, marks it as a "condition" capability and delegates the item
 * list to the group.
 */
package com.hihonor.magichome.scene.infrastructure.repo.condition;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;
import com.hihonor.magichome.scene.infrastructure.repo.common.CapabilityTipType;

/**
 * 条件能力类型枚举
 */
public enum  ConditionCapabilityType implements ISystemCapabilityMapper {
    /**
     * WLAN, Bluetooth, AudioType and RingerModel pass a tip mapper through the five-argument
     * constructor. The other categories use the four-argument one, so their tip is null and their
     * info gets no tip.
     */
    WLAN(R.drawable.ic_system_capability_wlan,
            R.string.adddevice_scanningTipPermissionWlan_CN, R.string.scene_new_condition_state_local_title_sub,
            ConditionCapabilityItemGroup.Wlan, CapabilityTipType.WLAN),//WLAN

    Bluetooth(R.drawable.ic_system_capability_bluetooth,
            R.string.adddevice_scanningTipPermissionBT2,
            R.string.scene_effect_condition_dev_state_connect,
            ConditionCapabilityItemGroup.Bluetooth, CapabilityTipType.Bluetooth),//蓝牙
    CallingType(R.drawable.ic_system_capability_phone_cell,
            R.string.scene_effect_condition_mode_call,
            R.string.scene_effect_condition_mode_call_sub,
            ConditionCapabilityItemGroup.CallingMode),// 手机通话变化
    LoudnessType(R.drawable.ic_system_capability_volume_mode,
            R.string.sscene_effect_condition_mode_sys_volume,
            R.string.sscene_effect_condition_mode_sys_volume_sub,
            ConditionCapabilityItemGroup.LoudnessMode),// 音量变化
    BatteryType(R.drawable.ic_system_capability_battery,
            R.string.scene_new_condition_system_battery,
            R.string.scene_new_condition_system_battery_item_sub,
            ConditionCapabilityItemGroup.BatteryMode),// 电池

    AudioType(R.drawable.ic_system_capability_media_controller,
            R.string.scene_effect_condition_sys_audio,
            R.string.scene_effect_condition_sys_audio_title_sub,
            ConditionCapabilityItemGroup.AudioMode, ConditionTipType.AudioMode),// 音乐
    ScreenType(R.drawable.ic_system_capability_display,
            R.string.scene_effect_condition_sys_screen,
            R.string.scene_effect_condition_sys_screen_title_sub,
            ConditionCapabilityItemGroup.ScreenMode)// 屏幕
    , DisturbNoType(R.drawable.ic_system_capability_ringer_off,
            R.string.scene_new_condition_system_sound_vibration_disturb_no,
            R.string.scene_system_vibration_disturb_no_title_sub,
            ConditionCapabilityItemGroup.DisturbNoMode),//勿扰模式
    RingerModel(R.drawable.ic_system_capability_ringer_mode,
            R.string.scene_effect_condition_mode_sound,
            R.string.scene_effect_condition_mode_sound_title_sub,
            ConditionCapabilityItemGroup.RingMode, ConditionTipType.RingerMode),// 铃声模式
    ;

    @DrawableRes
    public final int icon;

    @StringRes
    public final int labelResId;

    @StringRes
    public final int descriptionResId;

    public final ICapabilityTipMapper tip;

    public final ConditionCapabilityItemGroup itemGroup;

    /**
     * Four-argument form for categories without a tip; mapping() checks tip for null before using
     * it.
     */
    ConditionCapabilityType(@DrawableRes final int icon,
                            @StringRes final int labelResId,
                            @StringRes final int descriptionResId,
                            final ConditionCapabilityItemGroup itemGroup) {
        this.icon = icon;
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
        this.itemGroup = itemGroup;
        this.tip = null;
    }

    ConditionCapabilityType(@DrawableRes final int icon,
                            @StringRes final int labelResId,
                            @StringRes final int descriptionResId,
                            final ConditionCapabilityItemGroup itemGroup,
                            final ICapabilityTipMapper tip) {
        this.icon = icon;
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
        this.itemGroup = itemGroup;
        this.tip = tip;
    }

    /**
     * Builds a new SystemCapabilityInfo on each call; the type is the constant name, so WLAN maps
     * to type "WLAN".
     */
    @Override
    public SystemCapabilityInfo mapping() {
        final SystemCapabilityInfo result = new SystemCapabilityInfo();
        result.setType(name());
        // The id is String.hashCode of the constant name. Java defines that hash purely from the
        // characters, so the id is stable across runs, but renaming a constant changes both its
        // type and its id.
        result.setId(result.getType().hashCode());
        result.setIcon(icon);
        result.setLabelResId(labelResId);
        result.setDescriptionResId(descriptionResId);
        result.setCapabilityCategory("condition");
        // The group's mapping() runs on every call; every constant here passes a non-null group,
        // which this line relies on.
        result.setItemInfoList(itemGroup.mapping());
        if (tip != null) {
            result.setTip(tip.mapping());
        }
        return result;
    }
}
