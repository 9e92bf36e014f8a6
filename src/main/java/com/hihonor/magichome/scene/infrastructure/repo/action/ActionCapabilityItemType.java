/*
 * Lists the actions a scene can offer as enum constants, and turns each one into a
 * SystemCapabilityItemInfo through mapping(). Each constant holds a label resource, a title, a UI
 * type, and either a DialogBuilderListMapper or rows of child constants. mapping() copies those
 * values onto a new info object, expands the mapper into a DialogBuilder list, and maps children
 * recursively into nested lists. The nested enums supply the mappers. Each builds an ordered list
 * of text outputs and inputs that make up one action card, such as prefix text plus input, input
 * plus suffix text, or both.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemUiType;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.infrastructure.repo.common.SingleChoiceInputType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.base.view.dialog.IDialogInputMapper;
import com.hihonor.magichome.scene.domain.entity.DialogBuilderListMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.action.mapper.AMapDialogBuilderMapper;
import com.hihonor.magichome.scene.infrastructure.repo.common.EmptySingleDialogInput;
import com.hihonor.magichome.scene.infrastructure.repo.common.TextDialogBuilder;
import com.hihonor.magichome.scene.infrastructure.repo.common.ValueRange;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 动作选项
 */
@Keep
public enum ActionCapabilityItemType implements ISystemCapabilityItemMapper {
    /**
     * Constants built from a label, title, UI type and mapper have no explicit type, so getType()
     * falls back to the constant name, here "WLANSwitch". The ${outInfo.description=...} token is
     * stored as plain title text; nothing in this file reads or replaces it.
     */
    WLANSwitch(R.string.adddevice_scanningTipPermissionWlan_CN, "${outInfo.description=开启} WLAN", "more",
            SuffixSingleDialogBuilder.WLANSwitch),
    /**
     * The explicit type "WLANSwitch" gives this constant the same type as WLANSwitch while it
     * keeps its own name. Its dialog list is the WLAN choice input with entry index 0 preselected.
     * WLANSwitchOff uses index 1 of the same entry list.
     */
    WLANSwitchOn("WLANSwitch", R.string.abc_capital_on, "${outInfo.description=开启} WLAN", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.WLANSwitch, 0)),
    WLANSwitchOff("WLANSwitch", R.string.abc_capital_off, "${outInfo.description=开启} WLAN", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.WLANSwitch, 1)),
    BluetoothSwitch(R.string.scene_add_action_system_bluetooth_switch, "${outInfo.description=开启} 蓝牙", "more",
            SuffixSingleDialogBuilder.BluetoothSwitch),
    BluetoothConnection(R.string.scene_new_condition_system_bluetooth_designate_connect, "蓝牙连接到 ${outInfo.description=}",
            "more", PrefixSingleDialogBuilder.BluetoothConnect),
    Mobile(R.string.scene_new_condition_system_mobile, "", "more", SuffixSingleDialogBuilder.MobileNetworkSwitch),
    HotspotPersonal(R.string.scene_new_condition_system_hotspot_personal, "", "more",
            SuffixSingleDialogBuilder.HotspotPersonal),
    Airplane(R.string.scene_new_condition_system_airplane_mode, "", "more", SuffixSingleDialogBuilder.AirplaneSwitch),
    Nfc(R.string.scene_new_condition_system_nfc, "", "more", SuffixSingleDialogBuilder.NFCSwitch),
    Location(R.string.scene_new_condition_system_location, "", "more", SuffixSingleDialogBuilder.LocationSwitch),
    PowerSavingMode(R.string.scene_new_condition_system_power_saving_mode,
            "${outInfo.description=开启} PowerSavingMode", "more", SuffixSingleDialogBuilder.PowerSavingModeSwitch),
    PowerSavingModeSwitchOn("PowerSavingMode", R.string.abc_capital_on, "${outInfo.description=开启} PowerSavingMode",
            "radio", RadioDialogBuilder.forIndex(RadioDialogBuilder.PowerSavingModeSwitch, 0)),
    PowerSavingModeSwitchOff("PowerSavingMode", R.string.abc_capital_off, "${outInfo.description=开启} PowerSavingMode",
            "radio", RadioDialogBuilder.forIndex(RadioDialogBuilder.PowerSavingModeSwitch, 1)),
    BrightnessScale(R.string.scene_add_action_mode_sys_brightness, "", "more", PrefixSingleDialogBuilder.Brightness),
    BrightnessEyes(R.string.scene_new_condition_system_screen_eyes, "", "more",
            SuffixSingleDialogBuilder.BrightnessEyesSwitch),
    BrightnessAuto(R.string.scene_add_action_mode_sys_brightness_auto, "", "more",
            SuffixSingleDialogBuilder.BrightnessAutoSwitch),
    BrightnessDark(R.string.scene_add_action_mode_sys_brightness_dark, "", "more",
            SuffixSingleDialogBuilder.BrightnessDarkSwitch),
    AutomaticRotation(R.string.scene_new_condition_system_screen_rotation, "", "more",
            SuffixSingleDialogBuilder.AutomaticRotationSwitch),
    /**
     * Pairs the "radio" UI type with a suffix builder whose input comes from LockScreenOperator
     * instead of the SwitchOperator that the other switch items use.
     */
    LockScreen(R.string.scene_new_action_system_screen_state, "", "radio",
            SuffixSingleDialogBuilder.BrightnessStatueSwitch),
    FlashlightItem(R.string.scene_add_action_system_flashlight, "", "more", SuffixSingleDialogBuilder.FlashlightSwitch),
    FlashlightOn("FlashlightItem", R.string.abc_capital_on, "", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.FlashlightSwitch, 0)),
    FlashlightOff("FlashlightItem", R.string.abc_capital_off, "", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.FlashlightSwitch, 1)),
    ZenMode(R.string.scene_new_condition_system_sound_vibration_disturb_no, "${outInfo.description=开启} 免打扰", "more",
            SuffixSingleDialogBuilder.ZenModeSwitch),
    RingerMode(R.string.scene_effect_condition_mode_sound, "设置声音模式为 ${outInfo.description=振动}", "more",
            PrefixSingleDialogBuilder.RingerModel),
    NotificationVolume(R.string.sscene_effect_condition_mode_sys_volume_item_call, "设置来电、信息、通知为 ${outInfo.description=}",
            "more", PrefixSingleDialogBuilder.NotificationVolume),
    RingVolume(R.string.scene_effect_action_mode_ring_volume, "设置来电为 ${outInfo.description=}", "more",
            PrefixSingleDialogBuilder.RingVolume),
    MessageAndNotificationVolume(R.string.scene_effect_action_mode_message_and_notification_volume,
            "设置信息、通知为 ${outInfo.description=}", "more", PrefixSingleDialogBuilder.MessageAndNotificationVolume),
    AlarmVolume(R.string.scene_new_condition_system_clock, "设置闹钟音量为 ${outInfo.description=}", "more",
            PrefixSingleDialogBuilder.AlarmVolume),
    MediaVolume(R.string.sscene_effect_condition_mode_sys_volume_item_music, "设置音乐、视频、游戏音量为${outInfo.description=}",
            "more", PrefixSingleDialogBuilder.MediaVolume),
    TelephoneVolume(R.string.scene_effect_condition_mode_call, "设置通话音量为 ${outInfo.description=}", "more",
            PrefixSingleDialogBuilder.TelephoneVolume),
    /**
     * The label resource is chosen once, when the enum class initializes, from
     * SysUtil.isMagic80OrAbove(). PrefixSingleDialogBuilder.SpeechVolume picks its prefix the same
     * way, so the label and the prefix agree.
     */
    SpeechVolume(SysUtil.isMagic80OrAbove() ? R.string.sscene_effect_condition_mode_sys_volume_item_yoyo : R.string.sscene_effect_condition_mode_sys_volume_item_smart,
            "设置智慧语音音量为 ${outInfo.description=}", "more", PrefixSingleDialogBuilder.SpeechVolume),
    /**
     * Has no dialog mapper. Its seven rows of one constant each are mapped recursively into the
     * item info list. The children must be declared above this constant: an enum constant
     * referenced before its own initialization is still null when this array is built.
     */
    Volume(R.string.sscene_effect_condition_mode_sys_volume, "", "multiStep", new ActionCapabilityItemType[][]{
            new ActionCapabilityItemType[]{NotificationVolume}, new ActionCapabilityItemType[]{RingVolume},
            new ActionCapabilityItemType[]{MessageAndNotificationVolume}, new ActionCapabilityItemType[]{AlarmVolume},
            new ActionCapabilityItemType[]{MediaVolume}, new ActionCapabilityItemType[]{TelephoneVolume},
            new ActionCapabilityItemType[]{SpeechVolume}}),
    /**
     * The explicit type differs from the constant name, so getType() returns
     * "PlayPhoneCellRingtone" while getName() returns "PhoneCellRingtone".
     */
    PhoneCellRingtone("PlayPhoneCellRingtone", R.string.scene_effect_condition_mode_sys_ringtone_call_play,
            "播放来电铃声 ${outInfo.description=}", "more", PlaySystemDialogBuilder.PhoneCellRingtone),
    NotifyRingtone("PlayNotifyRingtone", R.string.scene_effect_condition_mode_sys_ringtone_notice_play,
            "播放通知铃声 ${outInfo.description=}", "more", PlaySystemDialogBuilder.NotifyRingtone),
    AlarmRingtone("PlayAlarmRingtone", R.string.scene_effect_condition_mode_sys_ringtone_clock_play,
            "播放闹钟铃声 ${outInfo.description=}", "more", PlaySystemDialogBuilder.AlarmRingtone),
    PlayOnlineAudio(R.string.scene_add_action_system_media_item_play, "播放 ${outInfo.description=}", "more",
            PlaySystemDialogBuilder.OnlineRingtone),
    /**
     * A multiStep group like Volume. Its three single-item rows point at the ringtone constants
     * declared just above, which the initialization order requires.
     */
    PlaySystemRingtone(R.string.scene_effect_condition_mode_sys_ringtone, "", "multiStep",
            new ActionCapabilityItemType[][]{new ActionCapabilityItemType[]{PhoneCellRingtone},
                    new ActionCapabilityItemType[]{NotifyRingtone}, new ActionCapabilityItemType[]{AlarmRingtone}}),
    PlayLastMusic(R.string.scene_add_action_system_media_item_Last, "播放上一次的音乐", "radio", TextDialogBuilder.PlayLastMusic),
    /**
     * Four constants share the type "MediaController" and differ only in the preselected entry
     * index, 0 to 3. The media controller choice list must therefore hold at least four entries,
     * or mapping() fails when it reads the entry.
     */
    PlayMusic("MediaController", R.string.scene_add_action_system_media_item_play, "播放 当前音频", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.MediaController, 0)),
    PauseMusic("MediaController", R.string.scene_add_action_system_media_item_paused, "暂停 当前音频", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.MediaController, 1)),
    PlayPreviousMusic("MediaController", R.string.scene_add_action_system_media_item_previous, "播放上一首 当前音频", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.MediaController, 2)),
    PlayNextMusic("MediaController", R.string.scene_add_action_system_media_item_next, "播放下一首 当前音频", "radio",
            RadioDialogBuilder.forIndex(RadioDialogBuilder.MediaController, 3)),
    /**
     * AMapNavigation, AMapRoute and OpenAppPage all carry the type "DeepLink". The first two take
     * their dialog lists from AMapDialogBuilderMapper.
     */
    AMapNavigation("DeepLink", R.string.scene_add_action_app_service_amap_navigation, "", "radio",
            AMapDialogBuilderMapper.NAV),
    AMapRoute("DeepLink", R.string.scene_add_action_app_service_amap_route, "", "radio", AMapDialogBuilderMapper.ROUTE),
    /**
     * With a null mapper, mapping() leaves the dialog builder list unset for this item.
     */
    OpenAppPage("DeepLink", R.string.scene_new_condition_system_app_open, "", "radio", null),
    AMapExit("AMapExit", R.string.scene_add_action_app_service_amap_exit, "", "radio", TextDialogBuilder.AMapExit),
    /**
     * Also built with a null mapper, so only the type, label, title and the "multiStepNew" UI type
     * reach the mapped info.
     */
    TtsMessage("TtsMessage", R.string.scene_add_action_item_remind_broadcast_individuality, "个性回复", "multiStepNew", null),
    TtsRecording("PlayRecording", R.string.scene_add_action_item_remind_broadcast_recording, "播放录音", "more", RecordingDialogBuilder.RecordingValue),
    /**
     * Uses the three-argument constructor, so it has no type, mapper or children. getType() yields
     * "TtsSpecify", and the mapped info carries only the label, title and "subTitle" UI type.
     */
    TtsSpecify(R.string.scene_add_action_item_remind_broadcast_specify, "语音播报指定事件", "subTitle"),
    TtsWeather("TtsWeather", R.string.scene_add_action_item_remind_broadcast_weather, "天气", "more", CountdownDialogBuilder.WeatherValue),
    TtsCalendar(R.string.scene_add_action_item_remind_broadcast_agenda, "日程", "more", PrefixSingleDialogBuilder.CalendarValue),
    TtsCountdown("TtsCountdown", R.string.scene_add_action_item_remind_broadcast_countdown, "倒数日", "more", CountdownDialogBuilder.CountdownValue),
    TtsBattery("TtsBattery", R.string.scene_add_action_item_remind_broadcast_coulomb, "语音播报当前电量", "radio", TextDialogBuilder.PlayCurrentCoulomb),
    TtsCurrentTime("TtsCurrentTime", R.string.scene_add_action_item_remind_broadcast_time, "语音播报当前时间", "radio", TextDialogBuilder.PlayCurrentTime),
    TtsPlayLocalMusic("TtsPlayLocalMusic", R.string.scene_add_action_play_local_music, "播放本地音乐", "more", MusicDialogBuilder.PlayLocalMusic),
    OpenApp("OpenApp", R.string.scene_add_action_time_app_specify_open, "", "more", AppSelectionDialogBuilder.OpenApp),
    CloseApp("CloseApp", R.string.scene_add_action_time_app_specify_close, "", "more", AppSelectionDialogBuilder.CloseApp),
    EbookMode(R.string.scene_new_condition_system_ebook_mode, "${outInfo.description=开启} EbookMode", "more",
            SuffixSingleDialogBuilder.EbookModeSwitch),
    EbookModeSwitchOn("EbookMode", R.string.abc_capital_on, "${outInfo.description=开启} EbookMode",
            "radio", RadioDialogBuilder.forIndex(RadioDialogBuilder.EbookModeSwitch, 0)),
    EbookModeSwitchOff("EbookMode", R.string.abc_capital_off, "${outInfo.description=开启} EbookMode",
            "radio", RadioDialogBuilder.forIndex(RadioDialogBuilder.EbookModeSwitch, 1)),
    Vibrate("Vibrate", R.string.scene_add_action_item_vibrate, "本机振动提醒", "more", VibrateDialogBuilder.Vibrate);

    /**
     * Log tag used when RadioDialogBuilder cannot parse a choice input.
     */
    private static final String TAG = "ActionCapabilityItemTyp";

    /**
     * The parent type that the public mapping() passes for top-level items. Children receive their
     * parent's type plus a dot instead.
     */
    private static final String TYPE_PREFIX = "Action.";

    /**
     * String resource copied to the info's labelResId.
     */
    private final int labelResId;

    /**
     * Title text. Several titles embed a ${outInfo.description=...} token, and some are empty
     * strings.
     */
    private final String title;

    /**
     * Holds one of the UI type strings used by the constants: "more", "radio", "multiStep",
     * "multiStepNew" or "subTitle".
     */
    @SystemCapabilityItemUiType
    private final String uiType;

    /**
     * Source of the item's DialogBuilder list. It is null for the three-argument form, for
     * multiStep groups, and for the constants passed an explicit null.
     */
    private final DialogBuilderListMapper dialogBuilderListMapper;

    /**
     * Rows of child constants, set only by the array constructor. Each inner array becomes one
     * inner list of mapped children.
     */
    @Nullable
    private final ActionCapabilityItemType[][] itemTypes;

    /**
     * Optional tip source. mapping() sets a tip only when this is non-null.
     */
    private final ICapabilityTipMapper tipMapper;

    /**
     * Explicit type override. When it is not set, getType() reports the constant name, so several
     * constants can share one type while keeping distinct names.
     */
    private final String type;

    /**
     * Minimal form: no type, mapper, children or tip.
     */
    ActionCapabilityItemType(int labelResId, String title, String uiType) {
        this.labelResId = labelResId;
        this.title = title;
        this.uiType = uiType;
        this.dialogBuilderListMapper = null;
        this.itemTypes = null;
        this.tipMapper = null;
        this.type = null;
    }

    /**
     * Form for items that have a dialog mapper and use their constant name as type.
     */
    ActionCapabilityItemType(int labelResId, String title, String uiType,
                             DialogBuilderListMapper dialogBuilderListMapper) {
        this.labelResId = labelResId;
        this.title = title;
        this.uiType = uiType;
        this.dialogBuilderListMapper = dialogBuilderListMapper;
        this.itemTypes = null;
        this.tipMapper = null;
        this.type = null;
    }

    /**
     * Adds an explicit type so several constants can share it. The mapper may be null.
     */
    ActionCapabilityItemType(String type, int labelResId, String title, String uiType,
                             DialogBuilderListMapper dialogBuilderListMapper) {
        this.type = type;
        this.labelResId = labelResId;
        this.title = title;
        this.uiType = uiType;
        this.dialogBuilderListMapper = dialogBuilderListMapper;
        this.itemTypes = null;
        this.tipMapper = null;
    }

    /**
     * Form for grouped items whose content is rows of child constants instead of a dialog mapper.
     */
    ActionCapabilityItemType(int labelResId, String title, String uiType,
                             @Nullable ActionCapabilityItemType[][] itemTypes) {
        this.labelResId = labelResId;
        this.title = title;
        this.uiType = uiType;
        this.dialogBuilderListMapper = null;
        this.itemTypes = itemTypes;
        this.tipMapper = null;
        this.type = null;
    }

    /**
     * Maps this constant into a new SystemCapabilityItemInfo, starting the recursion with the
     * "Action." parent type.
     */
    @Override
    public SystemCapabilityItemInfo mapping() {
        return mapping(TYPE_PREFIX);
    }

    /**
     * Creates a new info object on each call and fills it from this constant's fields. Child
     * constants recurse through this same method.
     */
    private SystemCapabilityItemInfo mapping(String parentType) {
        SystemCapabilityItemInfo systemCapabilityItemInfo = new SystemCapabilityItemInfo();
        // Uses getType() rather than name(), so On and Off variants report their shared type, for
        // example "WLANSwitch" for both WLANSwitchOn and WLANSwitchOff.
        systemCapabilityItemInfo.setType(getType());
        systemCapabilityItemInfo.setLabelResId(labelResId);
        systemCapabilityItemInfo.setTitle(title);
        systemCapabilityItemInfo.setUiType(uiType);
        // The mapper runs on every call, so each info receives a newly built DialogBuilder list.
        if (dialogBuilderListMapper != null) {
            systemCapabilityItemInfo.setDialogBuilderList(dialogBuilderListMapper.mapping());
        }
        // A null or empty child array leaves the item info list unset rather than empty.
        if (itemTypes != null && itemTypes.length > 0) {
            // Each row maps to its own list, giving a list of lists; Volume yields seven inner
            // lists of one info each. Each child receives this item's type plus a dot as its
            // parent type, for example "Volume.".
            systemCapabilityItemInfo.setItemInfoList(Arrays.stream(itemTypes).map(
                    temp -> Arrays.stream(temp).map(item -> item.mapping(systemCapabilityItemInfo.getType() + "."))
                            .collect(Collectors.toList())).collect(Collectors.toList()));
        }
        // Only a non-null tip mapper sets the tip.
        if (tipMapper != null) {
            systemCapabilityItemInfo.setTip(tipMapper.mapping());
        }
        return systemCapabilityItemInfo;
    }

    /**
     * Always the enum constant name, even when getType() returns a shared type.
     */
    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getType() {
        // Falls back to the constant name when no explicit type is set. BluetoothSwitch returns
        // "BluetoothSwitch", while FlashlightOn returns "FlashlightItem".
        return StringUtil.isNotEmpty(type) ? type : name();
    }

    //region 开关类
    public enum SuffixSingleDialogBuilder implements DialogBuilderListMapper {
        /**
         * Switch-style mappers whose card is an input followed by fixed suffix text. All use
         * SwitchOperator input except BrightnessStatueSwitch, which uses LockScreenOperator.
         */
        WLANSwitch(SingleChoiceInputType.SwitchOperator, R.string.adddevice_scanningTipPermissionWlan_CN),
        BluetoothSwitch(SingleChoiceInputType.SwitchOperator, R.string.adddevice_scanningTipPermissionBT2),
        MobileNetworkSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_mobile),
        HotspotPersonal(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_hotspot_personal),
        AirplaneSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_airplane_mode),
        NFCSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_nfc),
        LocationSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_location),
        PowerSavingModeSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_power_saving_mode),
        EbookModeSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_ebook_mode),
        BrightnessAutoSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_add_action_mode_sys_brightness_auto),
        BrightnessEyesSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_screen_eyes),
        BrightnessDarkSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_add_action_mode_sys_brightness_dark),
        FlashlightSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_add_action_system_flashlight),
        AutomaticRotationSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_screen_rotation),
        BrightnessStatueSwitch(SingleChoiceInputType.LockScreenOperator, R.string.scene_new_condition_system_screen_state),
        ZenModeSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_sound_vibration_disturb_no),
        ;

        /**
         * Supplies the choice input that is placed first in the list.
         */
        private final IDialogInputMapper inputMapper;

        /**
         * Text resource shown after the input.
         */
        private final int suffixResId;

        SuffixSingleDialogBuilder(IDialogInputMapper inputMapper, int suffixResId) {
            this.inputMapper = inputMapper;
            this.suffixResId = suffixResId;
        }

        /**
         * Returns a new two-element list. Element 0 holds only the input info; element 1 holds
         * only a "text" output built from the suffix resource.
         */
        @Override
        public List<DialogBuilder> mapping() {
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();

            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setInputInfo(inputMapper.mapping());
            dialogBuilderList.add(dialogBuilder);

            // The suffix builder carries an output only, with no input info.
            DialogBuilder suffixDialogBuilder = new DialogBuilder();
            DialogOutputInfo suffixOutputInfo = DialogOutputInfo.Builder.create().content(suffixResId)
                    .outputType("text").build();
            suffixDialogBuilder.setOutputInfo(suffixOutputInfo);
            dialogBuilderList.add(suffixDialogBuilder);
            return dialogBuilderList;
        }
    }
    //endregion

    //region Radio弹窗

    public enum RadioDialogBuilder {
        /**
         * Switch and media choices whose mappers preselect one entry. This enum does not implement
         * DialogBuilderListMapper itself; its mappers are obtained through forIndex.
         */
        MediaController(SingleChoiceInputType.MediaController, R.string.scene_add_action_system_media_play_current),
        FlashlightSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_add_action_system_flashlight),
        WLANSwitch(SingleChoiceInputType.SwitchOperator, R.string.adddevice_scanningTipPermissionWlan_CN),
        LocationSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_location),
        PowerSavingModeSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_power_saving_mode),
        EbookModeSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_ebook_mode),
        ;

        /**
         * Input whose JSON param lists the choice entries. The index given to forIndex selects one
         * of them.
         */
        private final IDialogInputMapper inputMapper;

        private final int suffixResId;

        RadioDialogBuilder(IDialogInputMapper inputMapper, int suffixResId) {
            this.inputMapper = inputMapper;
            this.suffixResId = suffixResId;
        }

        /**
         * Static entry point used by the constants above. The returned mapper is built lazily, so
         * the index is read only when its mapping() runs.
         */
        public static DialogBuilderListMapper forIndex(RadioDialogBuilder radioDialogBuilder, int index) {
            return radioDialogBuilder.get(index);
        }

        /**
         * Captures this constant and the index in a lambda. Each call to the returned mapper
         * builds the input and both outputs from scratch.
         */
        private DialogBuilderListMapper get(int index) {
            RadioDialogBuilder builder = this;
            return () -> {
                List<DialogBuilder> dialogBuilderList = new ArrayList<>();
                // The first element pairs the input with an output preselected at the given index.
                dialogBuilderList.add(getDialogBuilder(builder.inputMapper.mapping(), index));
                //输出
                DialogBuilder outputDialogBuilder = new DialogBuilder();
                // The second element is a plain "text" suffix, as in SuffixSingleDialogBuilder.
                DialogOutputInfo dialogOutputInfo = DialogOutputInfo.Builder.create().content(builder.suffixResId)
                        .outputType("text").build();
                outputDialogBuilder.setOutputInfo(dialogOutputInfo);
                dialogBuilderList.add(outputDialogBuilder);
                return dialogBuilderList;
            };
        }

        /**
         * Parses the input's JSON param as SingleChoiceInputInfo and takes the entry at pos. It
         * then returns a DialogBuilder holding the original input plus an "editText" output: the
         * output's content is the entry's content, and its output object maps the choice key to
         * the entry's value.
         */
        private static DialogBuilder getDialogBuilder(DialogInputInfo dialogInputInfo, int pos) {
            SingleChoiceInputInfo choiceInputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(),
                    SingleChoiceInputInfo.class);
            // A failed parse is logged and the method returns null instead of throwing.
            if (null == choiceInputInfo) {
                LogUtil.logWarn(TAG, "getDialogBuilder: choiceInputInfo is null");
                return null;
            }
            // pos must lie inside the entry list; List.get throws for an index outside it, for
            // example index 3 on a two-entry list.
            SingleChoiceInputInfo.Entry entry = choiceInputInfo.getEntryList().get(pos);
            JsonObject outputValue = new JsonObject();
            // One property only: key "k" with entry value "v" gives the output object {"k":"v"}.
            outputValue.addProperty(choiceInputInfo.getKey(), entry.getValue());
            // The output content is the chosen entry's content, so the card shows the preselected
            // choice.
            DialogOutputInfo output = DialogOutputInfo.Builder.create().content(entry.getContent())
                    .outputType("editText").output(outputValue).build();
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilder.setOutputInfo(output);
            return dialogBuilder;
        }
    }
    //endregion

    //region 单前缀卡片类型
    public enum PrefixSingleDialogBuilder implements DialogBuilderListMapper {
        /**
         * Mappers whose card is fixed prefix text followed by an input. Eight of them share
         * ValueRange.Volume as input: Brightness, the seven volume entries and SpeechVolume.
         */
        BluetoothConnect(R.string.scene_new_condition_system_bluetooth_connect_to, EmptySingleDialogInput.BluetoothConnectSwitch),
        RingerModel(R.string.scene_add_action_system_mode_sound_set, SingleChoiceInputType.RingerMode),
        Brightness(R.string.scene_add_action_mode_sys_brightness_specify, ValueRange.Volume),
        NotificationVolume(R.string.scene_effect_condition_mode_sys_volume_item_notify_set, ValueRange.Volume),
        RingVolume(R.string.scene_effect_action_mode_ring_volume_set, ValueRange.Volume),
        MessageAndNotificationVolume(R.string.scene_effect_action_mode_message_and_notification_volume_set, ValueRange.Volume),
        AlarmVolume(R.string.scene_effect_condition_mode_sys_volume_item_clock_set, ValueRange.Volume),
        MediaVolume(R.string.scene_effect_condition_mode_sys_volume_item_music_set, ValueRange.Volume),
        TelephoneVolume(R.string.scene_effect_condition_mode_sys_volume_item_call_set, ValueRange.Volume),
        /**
         * The prefix resource is fixed when the enum initializes, from SysUtil.isMagic80OrAbove(),
         * matching the label choice of ActionCapabilityItemType.SpeechVolume.
         */
        SpeechVolume(SysUtil.isMagic80OrAbove() ? R.string.scene_effect_condition_mode_sys_volume_item_yoyo_set : R.string.scene_effect_condition_mode_sys_volume_item_smart_set, ValueRange.Volume),
        CalendarValue(R.string.scene_add_action_item_remind_broadcast, SingleChoiceInputType.SwitchCalendar),
        ;

        /**
         * Text resource shown before the input.
         */
        private final int prefixResId;

        /**
         * Supplies the input that goes second, after the prefix.
         */
        private final IDialogInputMapper inputMapper;

        PrefixSingleDialogBuilder(int prefixResId, IDialogInputMapper inputMapper) {
            this.prefixResId = prefixResId;
            this.inputMapper = inputMapper;
        }

        /**
         * Returns a new two-element list: the prefix "text" output first, then the input.
         */
        @Override
        public List<DialogBuilder> mapping() {
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();

            //前缀部分占位
            DialogBuilder prefixDialogBuilder = new DialogBuilder();
            DialogOutputInfo prefixOutputInfo = DialogOutputInfo.Builder.create().content(prefixResId)
                    .outputType("text").build();
            prefixDialogBuilder.setOutputInfo(prefixOutputInfo);
            dialogBuilderList.add(prefixDialogBuilder);

            //输入部分
            DialogBuilder dialogBuilder = new DialogBuilder();
            // The input info returned here is then modified by setSubType before it is stored.
            DialogInputInfo dialogInputInfo = inputMapper.mapping();
            // Sets the subtype to the constant name, for example "AlarmVolume". For the entries
            // sharing ValueRange.Volume, this is the only part of the input that tells them apart.
            dialogInputInfo.setSubType(name());
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);
            return dialogBuilderList;
        }
    }
    //endregion

    //region 卡片展示部分占位类型
    public enum PlaySystemDialogBuilder implements DialogBuilderListMapper {
        /**
         * Mappers for playing a ringtone or online audio. Each pairs prefix text with an input
         * identified by an inputType string, such as "ringtone_alarm".
         */
        PhoneCellRingtone(R.string.scene_effect_condition_mode_sys_ringtone_call_play, "ringtone_incoming"),
        NotifyRingtone(R.string.scene_effect_condition_mode_sys_ringtone_notice_play, "ringtone_notification"),
        AlarmRingtone(R.string.scene_effect_condition_mode_sys_ringtone_clock_play, "ringtone_alarm"),
        OnlineRingtone(R.string.scene_add_action_system_media_item_play, "ringtone_online");

        /**
         * Used twice: as the prefix text and as the input's title.
         */
        private final int resId;

        /**
         * Input type string set on the input info.
         */
        private final String inputType;

        PlaySystemDialogBuilder(int resId, String inputType) {
            this.resId = resId;
            this.inputType = inputType;
        }

        /**
         * Returns prefix text and then the input. The input is built directly here instead of
         * through an IDialogInputMapper.
         */
        @Override
        public List<DialogBuilder> mapping() {
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();
            DialogBuilder prefixDialogBuilder = new DialogBuilder();
            DialogOutputInfo prefixOutputInfo = DialogOutputInfo.Builder.create().content(resId)
                    .outputType("text").build();
            prefixDialogBuilder.setOutputInfo(prefixOutputInfo);
            dialogBuilderList.add(prefixDialogBuilder);

            DialogBuilder dialogBuilder = new DialogBuilder();
            DialogInputInfo dialogInputInfo = new DialogInputInfo();
            dialogInputInfo.setInputType(inputType);
            // Wraps the same resource as the prefix, so the input's title matches the prefix text.
            dialogInputInfo.setTitle(new TextWrapper(resId));
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);
            return dialogBuilderList;
        }
    }

    /**
     * Mapper for the recording action: prefix text followed by an input of type "tts_recording".
     */
    public enum RecordingDialogBuilder implements DialogBuilderListMapper {
        RecordingValue(R.string.scene_add_action_item_remind_broadcast_recording),
        ;

        private final int prefixResId;

        RecordingDialogBuilder(int prefixResId) {
            this.prefixResId = prefixResId;
        }

        @SuppressLint("ResourceType")
        @Override
        public List<DialogBuilder> mapping() {
            // A new list is built on each call, so callers do not share builders across mappings.
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();

            //前缀部分占位
            DialogBuilder prefixDialogBuilder = new DialogBuilder();
            DialogOutputInfo prefixOutputInfo = DialogOutputInfo.Builder.create().content(prefixResId)
                    .outputType("text").build();
            prefixDialogBuilder.setOutputInfo(prefixOutputInfo);
            dialogBuilderList.add(prefixDialogBuilder);
            //输入部分
            DialogBuilder dialogBuilder = new DialogBuilder();
            DialogInputInfo dialogInputInfo = new DialogInputInfo();
            // Fixed input type. Unlike PlaySystemDialogBuilder, no title is set on the input.
            dialogInputInfo.setInputType("tts_recording");
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);
            return dialogBuilderList;
        }
    }

    /**
     * Mappers with a three-part card: prefix text, an input of the given type, then suffix text.
     * Used for the weather and countdown broadcast items.
     */
    public enum CountdownDialogBuilder implements DialogBuilderListMapper {
        @SuppressLint("ResourceType") WeatherValue(R.string.scene_add_action_item_remind_broadcast,
                R.string.scene_add_action_item_remind_broadcast_broadcast_weather, "tts_weather"),
        CountdownValue(R.string.scene_add_action_item_remind_broadcast_countdown_distance,
                R.string.scene_add_action_item_remind_broadcast_countdown, "tts_Countdown"),
        ;

        private final int prefixResId;

        private final int suffixResId;

        private final String inputType;

        CountdownDialogBuilder(int prefixResId, int suffixResId,
                               @SceneConstant.DialogInputType String inputType) {
            this.prefixResId = prefixResId;
            this.suffixResId = suffixResId;
            this.inputType = inputType;
        }

        /**
         * Returns a new three-element list in display order, with the input at index 1 between the
         * two text parts.
         */
        @Override
        public List<DialogBuilder> mapping() {
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();

            //前缀部分占位
            DialogBuilder prefixDialogBuilder = new DialogBuilder();
            DialogOutputInfo prefixOutputInfo = DialogOutputInfo.Builder.create().content(prefixResId)
                    .outputType("text").build();
            prefixDialogBuilder.setOutputInfo(prefixOutputInfo);
            dialogBuilderList.add(prefixDialogBuilder);

            //输入部分
            DialogBuilder dialogBuilder = new DialogBuilder();
            DialogInputInfo dialogInputInfo = new DialogInputInfo();
            // The input carries only its type, with no title or param.
            dialogInputInfo.setInputType(inputType);
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);

            //输出部分
            DialogBuilder suffixDialogBuilder = new DialogBuilder();
            // The suffix follows the input; for CountdownValue this uses the countdown resource
            // after the distance prefix.
            DialogOutputInfo suffixOutputInfo = DialogOutputInfo.Builder.create().content(suffixResId)
                    .outputType("text").build();
            suffixDialogBuilder.setOutputInfo(suffixOutputInfo);
            dialogBuilderList.add(suffixDialogBuilder);

            return dialogBuilderList;
        }
    }

    /**
     * Mapper for playing local music: prefix text followed by an input of type "tts_local_music".
     */
    public enum MusicDialogBuilder implements DialogBuilderListMapper {
        PlayLocalMusic(R.string.scene_add_action_play_local_music),
        ;

        private final int prefixResId;

        MusicDialogBuilder(int prefixResId) {
            this.prefixResId = prefixResId;
        }

        @SuppressLint("ResourceType")
        @Override
        public List<DialogBuilder> mapping() {
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();

            //前缀部分占位
            DialogBuilder prefixDialogBuilder = new DialogBuilder();
            DialogOutputInfo prefixOutputInfo = DialogOutputInfo.Builder.create().content(prefixResId)
                    .outputType("text").build();
            prefixDialogBuilder.setOutputInfo(prefixOutputInfo);
            dialogBuilderList.add(prefixDialogBuilder);

            //输入部分
            DialogBuilder dialogBuilder = new DialogBuilder();
            DialogInputInfo dialogInputInfo = new DialogInputInfo();
            // Fixed input type with no title or param.
            dialogInputInfo.setInputType("tts_local_music");
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);
            return dialogBuilderList;
        }
    }

    /**
     * Open-app and close-app mappers. Each puts its own prefix text before a shared
     * "appSelection_from_action" input, so the two lists differ only in the prefix.
     */
    public enum AppSelectionDialogBuilder implements DialogBuilderListMapper {
        OpenApp(R.string.scene_new_condition_system_app_open_sub),
        CloseApp(R.string.scene_new_condition_system_app_close_sub),
        ;

        private final int prefixResId;

        AppSelectionDialogBuilder(int prefixResId) {
            this.prefixResId = prefixResId;
        }

        @SuppressLint("ResourceType")
        @Override
        public List<DialogBuilder> mapping() {
            // Builds two elements in order: the prefix output, then the app selection input.
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();

            //前缀部分占位
            DialogBuilder prefixDialogBuilder = new DialogBuilder();
            DialogOutputInfo prefixOutputInfo = DialogOutputInfo.Builder.create().content(prefixResId)
                    .outputType("text").build();
            prefixDialogBuilder.setOutputInfo(prefixOutputInfo);
            dialogBuilderList.add(prefixDialogBuilder);

            //输入部分
            DialogBuilder dialogBuilder = new DialogBuilder();
            DialogInputInfo dialogInputInfo = new DialogInputInfo();
            dialogInputInfo.setInputType("appSelection_from_action");
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);
            return dialogBuilderList;
        }
    }

    /**
     * Vibration mapper: prefix text followed by an input of type "phone_vibrate".
     */
    public enum VibrateDialogBuilder implements DialogBuilderListMapper {
        Vibrate(R.string.scene_add_action_item_vibrate),
        ;

        private final int prefixResId;

        VibrateDialogBuilder(int prefixResId) {
            this.prefixResId = prefixResId;
        }

        @SuppressLint("ResourceType")
        @Override
        public List<DialogBuilder> mapping() {
            List<DialogBuilder> dialogBuilderList = new ArrayList<>();

            //前缀部分占位
            DialogBuilder prefixDialogBuilder = new DialogBuilder();
            DialogOutputInfo prefixOutputInfo = DialogOutputInfo.Builder.create().content(prefixResId)
                    .outputType("text").build();
            prefixDialogBuilder.setOutputInfo(prefixOutputInfo);
            dialogBuilderList.add(prefixDialogBuilder);

            //输入部分
            DialogBuilder dialogBuilder = new DialogBuilder();
            DialogInputInfo dialogInputInfo = new DialogInputInfo();
            // Fixed input type. The input carries no title, so the prefix text alone labels the
            // card.
            dialogInputInfo.setInputType("phone_vibrate");
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);
            return dialogBuilderList;
        }
    }

    //endregion
}
