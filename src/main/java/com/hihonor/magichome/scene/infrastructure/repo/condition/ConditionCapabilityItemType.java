/*
 * Defines the system-state conditions a scene can use and turns each one into a
 * SystemCapabilityItemInfo. The conditions cover WLAN, Bluetooth, ringer mode, calls, volumes,
 * battery, audio playback, screen, do-not-disturb and screen time. Each constant holds a label
 * resource, a title, a UI type string and a DialogBuilderListMapper. The mapper produces an
 * ordered list of DialogBuilder pieces, mixing fixed text fragments with input pieces. The nested
 * enums supply these mappers. RadioDialogBuilder yields text, then a choice with one entry
 * preselected, then optional trailing text. PrefixSingleDialogBuilder yields text, an input and
 * optional trailing text. VolumeDialogBuilderList and MultiInputDialogBuilder yield text, a value
 * input and a range dropdown. SuffixSingleDialogBuilder yields an input followed by text.
 */
package com.hihonor.magichome.scene.infrastructure.repo.condition;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.JsonObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.domain.entity.DialogBuilderListMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.dialog.IDialogInputMapper;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemUiType;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityItemMapper;
import com.hihonor.magichome.scene.infrastructure.repo.common.EmptySingleDialogInput;
import com.hihonor.magichome.scene.infrastructure.repo.common.SingleChoiceInputType;
import com.hihonor.magichome.scene.infrastructure.repo.common.TextDialogBuilder;
import com.hihonor.magichome.scene.infrastructure.repo.common.ValueRange;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 条件具体能力项类型枚举
 */
@Keep
public enum ConditionCapabilityItemType implements ISystemCapabilityItemMapper {

    //1.WLAN
    ConnectedWlan(R.string.scene_effect_condition_local_phone_state_internet_in, "",
            "more", PrefixSingleDialogBuilder.WlanConnect), // 已接入网络时,
    /**
     * The WLAN and Bluetooth constants use the four-argument constructor, so type is null and
     * getType() falls back to the constant name, e.g. "DisconnectWlan". The "more" entries get
     * their pieces from PrefixSingleDialogBuilder, which adds a trailing text piece because those
     * builders were given a prefixResIdEnd.
     */
    DisconnectWlan(R.string.scene_effect_condition_local_phone_state_internet_out, "",
            "more", PrefixSingleDialogBuilder.WlanDisconnect), //未接入网络时,
    DisconnectWlanState(R.string.scene_effect_condition_local_phone_state_internet_no, "",
            "radio", TextDialogBuilder.WlanDisconnectState),// WLAN未连接

    //2.蓝牙
    ConnectedBluetooth(R.string.scene_effect_condition_dev_state_connect, "",
            "more", PrefixSingleDialogBuilder.BluetoothConnect),//连接蓝牙设备时
    DisConnectedBluetooth(R.string.scene_effect_condition_dev_state_disconnect, "",
            "more", PrefixSingleDialogBuilder.BluetoothDisConnect),//断开蓝牙设备时
    DisconnecteBluetoothState(R.string.scene_effect_condition_ble_state_null, "",
            "radio", TextDialogBuilder.BluetoothConnectState),//蓝牙未连接

    /**
     * The three ringer constants share the type string "RingerMode", so getType() returns
     * "RingerMode" for each of them. They differ only in the index (0, 1, 2) passed to
     * buildChoiceListFor, which picks the preselected entry of the RingerMode choice list. That
     * call runs while this enum is initialized, so each constant's dialog list is built once and
     * reused.
     */
    RingerModeSilent("RingerMode", R.string.scene_effect_condition_mode_sound_silence, "", "radio", RadioDialogBuilder.buildChoiceListFor(
            RadioDialogBuilder.RingerMode, 0)),
    RingerModeNormal("RingerMode", R.string.scene_effect_condition_mode_sound_bell, "", "radio", RadioDialogBuilder.buildChoiceListFor(
            RadioDialogBuilder.RingerMode, 1)),
    RingerModeVibrate("RingerMode", R.string.scene_effect_condition_mode_sound_vibration, "", "radio", RadioDialogBuilder.buildChoiceListFor(
            RadioDialogBuilder.RingerMode, 2)),

    CallingIn(R.string.scene_effect_condition_mode_call_on, "", "radio",
            TextDialogBuilder.CallingIn), //来电时，
    CallingOut(R.string.scene_effect_condition_mode_call_no, "", "radio",
            TextDialogBuilder.CallingOut), //空闲时，

    /**
     * Each volume condition delegates to VolumeDialogBuilderList, which builds a new three-piece
     * list on every mapping() call: prefix text, a value input from ValueRange.Volume, and a range
     * dropdown.
     */
    NotificationVolume(R.string.sscene_effect_condition_mode_sys_volume_item_call, "",
            "more", VolumeDialogBuilderList.Notification),//通知音量
    AlarmVolume(R.string.scene_new_condition_system_clock, "", "more", VolumeDialogBuilderList.Alarm), //闹铃音量

    MediaVolume(R.string.sscene_effect_condition_mode_sys_volume_item_music, "",
            "more", VolumeDialogBuilderList.Media),//媒体音量
    CallVolume(R.string.scene_effect_condition_mode_call, "", "more", VolumeDialogBuilderList.Call),//通话音量
    SpeechVolume(R.string.sscene_effect_condition_mode_sys_volume_item_smart, "",
            "more", VolumeDialogBuilderList.Speech),//语音音量

    //6.电池
    BatteryValue(R.string.scene_effect_condition_state_electricity, "",
            "more", MultiInputDialogBuilder.Battery),//电池
    BatteryStatusFull(R.string.scene_effect_condition_state_battery_status_full, "",
            "radio", TextDialogBuilder.BatteryStatusFull),//电池充满
    BatteryStatusCharging(R.string.scene_effect_condition_state_battery_status_charging,
            "", "radio", TextDialogBuilder.BatteryStatusCharging),//电池充电中
    BatteryStatusDischarging(R.string.scene_effect_condition_state_battery_status_discharging,
            "", "radio", TextDialogBuilder.BatteryStatusDischarging),//电池放电中

    /**
     * Both audio constants report the type "AudioMode"; index 0 preselects the first entry of the
     * AudioMode choices and index 1 the second.
     */
    AudioPlaying("AudioMode", R.string.scene_effect_condition_sys_audio_playing, "", "radio", RadioDialogBuilder.buildChoiceListFor(
            RadioDialogBuilder.AudioPlaying, 0)),//音乐播放时
    AudioSilence("AudioMode", R.string.scene_effect_condition_sys_audio_playing_no, "", "radio", RadioDialogBuilder.buildChoiceListFor(
            RadioDialogBuilder.AudioPlaying, 1)),//音乐停止时

    /**
     * Screen lit/dim uses the type "ScreenState", while locked/unlocked below uses
     * "ScreenLockState". They therefore map to two distinct condition types even though both show
     * the same leading text resource.
     */
    ScreenStateShiny("ScreenState", R.string.scene_effect_condition_sys_screen_item_shiny, "",
            "radio", RadioDialogBuilder.buildChoiceListFor(
                    RadioDialogBuilder.ScreenLightMode, 0)),// 亮屏
    ScreenStateDim("ScreenState", R.string.scene_effect_condition_sys_screen_item_dim, "",
            "radio", RadioDialogBuilder.buildChoiceListFor(
                    RadioDialogBuilder.ScreenLightMode, 1)),//暗屏

    ScreenStateClose("ScreenLockState", R.string.scene_effect_condition_sys_screen_item_close, "",
            "radio", RadioDialogBuilder.buildChoiceListFor(
                    RadioDialogBuilder.ScreenLockMode, 0)),// 锁屏
    ScreenStateOpen("ScreenLockState", R.string.scene_effect_condition_sys_screen_item_close_no, "",
            "radio", RadioDialogBuilder.buildChoiceListFor(
                    RadioDialogBuilder.ScreenLockMode, 1)),//未锁屏

    /**
     * Both constants report "ZenMode" and reuse the SwitchOperator choice list through
     * DisturbModeMode. Index 0 preselects its first entry and index 1 its second. DisturbModeMode
     * was given a prefixResIdEnd, so a trailing text piece is appended.
     */
    ZenModeOpen("ZenMode", R.string.scene_system_vibration_disturb_no_open, "",
            "radio", RadioDialogBuilder.buildChoiceListFor(
                    RadioDialogBuilder.DisturbModeMode, 0)),// 开启
    ZenModeClose("ZenMode", R.string.scene_system_vibration_disturb_no_close, "",
            "radio", RadioDialogBuilder.buildChoiceListFor(
                    RadioDialogBuilder.DisturbModeMode, 1)),//关闭

    /**
     * With no type string, these two report their own constant names as type, unlike the ZenMode
     * pair that shares the same choice builder.
     */
    ScreenTimeGreater(R.string.scene_effect_condition_state_screen_duration_item_greater,
            "", "radio", RadioDialogBuilder.buildChoiceListFor(RadioDialogBuilder.DisturbModeMode, 0)),//屏幕时长大于
    ScreenTimeLess(R.string.scene_effect_condition_state_screen_duration_item_less, "",
            "radio", RadioDialogBuilder.buildChoiceListFor(RadioDialogBuilder.DisturbModeMode, 1)),//屏幕时长小于
    ;

    /**
     * Pairs a leading text resource with a single-choice input mapper and an optional trailing
     * text resource. buildChoiceList turns one of these into a preset dialog list in which one
     * choice is already selected.
     */
    public enum RadioDialogBuilder {
        RingerMode(R.string.scene_effect_condition_mode_sound, SingleChoiceInputType.RingerModePhoneType),
        AudioPlaying(R.string.scene_effect_condition_sys_audio_when, SingleChoiceInputType.AudioMode),
        ScreenTimeLess(R.string.scene_effect_condition_sys_audio_when, SingleChoiceInputType.AudioMode),
        ScreenLightMode(R.string.scene_effect_condition_sys_screen_on,
                SingleChoiceInputType.ScreenLightMode,
                R.string.scene_new_condition_time_app_state_sub),
        ScreenLockMode(R.string.scene_effect_condition_sys_screen_on,
                SingleChoiceInputType.ScreenLockMode,
                R.string.scene_new_condition_time_app_state_sub),
        DisturbModeMode(R.string.scene_system_vibration_disturb_no_on,
                SingleChoiceInputType.SwitchOperator,
                R.string.scene_new_condition_time_app_state_sub),
        ;

        public final IDialogInputMapper inputMapper;
        @StringRes
        public final int prefixResId;

        @StringRes
        public final int prefixResIdEnd;

        RadioDialogBuilder(@StringRes final int prefixResId, final IDialogInputMapper inputMapper) {
            this.inputMapper = inputMapper;
            this.prefixResId = prefixResId;
            // -1 marks "no trailing text": buildChoiceList appends the end piece only when
            // prefixResIdEnd > 0.
            this.prefixResIdEnd = -1;
        }

        RadioDialogBuilder(@StringRes final int prefixResId, final IDialogInputMapper inputMapper,
                           final @StringRes int prefixResIdEnd) {
            this.inputMapper = inputMapper;
            this.prefixResId = prefixResId;
            this.prefixResIdEnd = prefixResIdEnd;
        }

        /**
         * Static entry point used inside the outer enum's constant arguments; it only forwards to
         * buildChoiceList on the given value.
         */
        public static DialogBuilderListMapper buildChoiceListFor(@NonNull final RadioDialogBuilder enumValue, final int index) {
            return enumValue.buildChoiceList(index);
        }

        /**
         * Parses the input's JSON param through GsonUtil into a SingleChoiceInputInfo and returns
         * null when that yields null. Otherwise it builds one piece whose output records the
         * chosen entry. For example, index 1 stores the second entry's value under the input's key
         * and shows that entry's content as text.
         */
        public static DialogBuilder createChoiceBuilder(@NonNull final DialogInputInfo dialogInputInfo, final int selectedIndex) {
            final SingleChoiceInputInfo inputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(), SingleChoiceInputInfo.class);
            if (inputInfo == null) {
                return null;
            }

            // selectedIndex must be a valid position in the entry list; an index past the end
            // makes List.get throw IndexOutOfBoundsException during enum initialization.
            final SingleChoiceInputInfo.Entry selectedEntry = inputInfo.getEntryList().get(selectedIndex);
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(inputInfo.getKey(), selectedEntry.getValue());
            // The output is typed "editText" and carries a one-property JSON object of key to
            // selected value, next to the display content.
            final DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create().content(selectedEntry.getContent()).outputType(
                    "editText").output(jsonObject).build();
            final DialogBuilder builder = new DialogBuilder();
            // The piece keeps the full input info, with all entries, together with the output that
            // holds the one selected entry.
            builder.setInputInfo(dialogInputInfo);
            builder.setOutputInfo(outputInfo);
            return builder;
        }

        @NonNull
        public final DialogBuilderListMapper buildChoiceList(final int selectedIndex) {
            final List<DialogBuilder> result = new ArrayList<>();
            final DialogBuilder prefixBuilder = new DialogBuilder();
            final DialogOutputInfo prefixOutput = DialogOutputInfo.Builder.create().content(prefixResId).outputType("text").build();
            prefixBuilder.setOutputInfo(prefixOutput);
            result.add(prefixBuilder);

            final DialogBuilder choiceBuilder = createChoiceBuilder(inputMapper.mapping(), selectedIndex);
            result.add(choiceBuilder);

            if (prefixResIdEnd > 0) {
                final DialogBuilder prefixBuilderEnd = new DialogBuilder();
                final DialogOutputInfo prefixOutputEnd = DialogOutputInfo.Builder.create().content(prefixResIdEnd).outputType("text").build();
                prefixBuilderEnd.setOutputInfo(prefixOutputEnd);
                result.add(prefixBuilderEnd);
            }
            return () -> result;
        }
    }

    /**
     * Each constant is itself a list mapper. Unlike RadioDialogBuilder, its mapping() builds a new
     * list on every call and leaves the input piece without any preset output.
     */
    public enum PrefixSingleDialogBuilder implements DialogBuilderListMapper {
        BluetoothConnect(R.string.scene_effect_condition_dev_when_connect,
                EmptySingleDialogInput.BluetoothConnect, R.string.scene_new_condition_time_app_state_sub),
        BluetoothDisConnect(R.string.scene_effect_condition_ble_when_disconnect,
                EmptySingleDialogInput.BluetoothConnect, R.string.scene_new_condition_time_app_state_sub),
        WlanConnect(R.string.scene_effect_condition_local_phone_state_wifi_connect,
                EmptySingleDialogInput.WLANConnect, R.string.scene_new_condition_time_app_state_sub),
        WlanDisconnect(R.string.scene_effect_condition_local_phone_state_wifi_disconnect,
                EmptySingleDialogInput.WLANConnect, R.string.scene_new_condition_time_app_state_sub),
        /**
         * These constants use the two-argument constructor, so prefixResIdEnd is -1 and their
         * lists hold only the prefix and the input.
         */
        RingerModel(R.string.scene_add_action_system_mode_sound_set, SingleChoiceInputType.RingerMode),//设置的模式为
        NotificationVolume(R.string.scene_effect_condition_mode_sys_volume_item_notify_set,ValueRange.Volume),//设置通知音量为
        AlarmVolume(R.string.scene_effect_condition_mode_sys_volume_item_clock_set,ValueRange.Volume), //设置闹钟音量为
        MediaVolume(R.string.scene_effect_condition_mode_sys_volume_item_music_set,ValueRange.Volume), //设置媒体音量为
        TelephoneVolume(R.string.scene_effect_condition_mode_sys_volume_item_call_set,ValueRange.Volume),
        SpeechVolume(R.string.scene_effect_condition_mode_sys_volume_item_smart_set,ValueRange.Volume),

        ;

        @StringRes
        public final int prefixResId;

        @StringRes
        public final int prefixResIdEnd;

        public final IDialogInputMapper inputMapper;

        PrefixSingleDialogBuilder(@StringRes final int prefixResId, final IDialogInputMapper inputMapper) {
            this.prefixResId = prefixResId;
            this.inputMapper = inputMapper;
            this.prefixResIdEnd = -1;
        }

        PrefixSingleDialogBuilder(@StringRes final int prefixResId, final IDialogInputMapper inputMapper,
                                  final @StringRes int prefixResIdEnd) {
            this.prefixResId = prefixResId;
            this.inputMapper = inputMapper;
            this.prefixResIdEnd = prefixResIdEnd;
        }

        @Override
        public List<DialogBuilder> mapping() {
            final List<DialogBuilder> result = new ArrayList<>();
            final DialogBuilder prefixBuilder = new DialogBuilder();
            final DialogOutputInfo prefixOutput = DialogOutputInfo.Builder.create().content(prefixResId).outputType("text").build();
            prefixBuilder.setOutputInfo(prefixOutput);
            result.add(prefixBuilder);


            final DialogBuilder dialogBuilder = new DialogBuilder();
            // The input piece gets only input info and no output info, so no value is preselected
            // here.
            dialogBuilder.setInputInfo(inputMapper.mapping());
            result.add(dialogBuilder);

            // Same sentinel check as RadioDialogBuilder: -1 (or any non-positive id) means no
            // trailing text piece.
            if(prefixResIdEnd > 0) {
                final DialogBuilder prefixBuilderEnd = new DialogBuilder();
                final DialogOutputInfo prefixOutput2 = DialogOutputInfo.Builder.create().content(prefixResIdEnd).outputType("text").build();
                prefixBuilderEnd.setOutputInfo(prefixOutput2);
                result.add(prefixBuilderEnd);
            }

            return result;
        }
    }

    /**
     * One constant per volume stream; only the leading text differs, and every constant shares the
     * same value input and range dropdown.
     */
    public enum VolumeDialogBuilderList implements DialogBuilderListMapper {
        Notification(R.string.sscene_effect_condition_mode_sys_volume_item_call_on),
        Alarm(R.string.sscene_effect_condition_mode_sys_volume_item_clock_on),
        Media(R.string.sscene_effect_condition_mode_sys_volume_item_music_on),
        Call(R.string.sscene_effect_condition_mode_sys_volume_item_call_in),
        Speech(R.string.sscene_effect_condition_mode_sys_volume_item_smart_on),
        ;

        @StringRes
        public final int prefixResId;

        VolumeDialogBuilderList(@StringRes final int prefixResId) {
            this.prefixResId = prefixResId;
        }

        @Override
        public List<DialogBuilder> mapping() {
            final List<DialogBuilder> result = new ArrayList<>();
            final DialogBuilder prefixBuilder = new DialogBuilder();
            final DialogOutputInfo prefixOutput = DialogOutputInfo.Builder.create().content(prefixResId).outputType("text").build();
            prefixBuilder.setOutputInfo(prefixOutput);
            result.add(prefixBuilder);

            final DialogBuilder volumeValueInput = new DialogBuilder();
            volumeValueInput.setInputInfo(ValueRange.Volume.mapping());
            // The value piece starts with an "editText" output with flag 2, showing the
            // default-value string resource shared with the battery input.
            volumeValueInput.setOutputInfo(DialogOutputInfo.Builder.create().outputType(
                    "editText").flag(2).content(
                            R.string.scene_effect_condition_state_battery_value_default).build());
            result.add(volumeValueInput);

            // 音量范围下拉框
            final DialogBuilder volumeRangeInput = new DialogBuilder();
            // The range dropdown comes from SingleChoiceInputType.VolumeRange and is marked with
            // priority 2, the same as the battery range piece.
            volumeRangeInput.setInputInfo(SingleChoiceInputType.VolumeRange.mapping());
            volumeRangeInput.setPriority(2);
            result.add(volumeRangeInput);

            return result;
        }

    }

    /**
     * Battery overrides mapping() with a body specific to that constant. Its shape matches
     * VolumeDialogBuilderList: fixed prefix text, a value input from ValueRange.BatteryVolume with
     * the same default output, and an ElectricityRange dropdown at priority 2.
     */
    public enum MultiInputDialogBuilder implements DialogBuilderListMapper {
        Battery {
            @Override
            public List<DialogBuilder> mapping() {
                final List<DialogBuilder> result = new ArrayList<>();
                final DialogBuilder prefixBuilder = new DialogBuilder();
                final DialogOutputInfo prefixOutput = DialogOutputInfo.Builder.create().content(R.string.scene_effect_condition_state_electricity_specify_on).outputType("text").build();
                prefixBuilder.setOutputInfo(prefixOutput);
                result.add(prefixBuilder);

                final DialogBuilder volumeValueInput = new DialogBuilder();
                volumeValueInput.setInputInfo(ValueRange.BatteryVolume.mapping());
                volumeValueInput.setOutputInfo(DialogOutputInfo.Builder.create().outputType(
                        "editText").flag(2).content(
                                R.string.scene_effect_condition_state_battery_value_default).build());
                result.add(volumeValueInput);

                // 电量范围下拉框
                final DialogBuilder volumeRangeInput = new DialogBuilder();
                volumeRangeInput.setInputInfo(SingleChoiceInputType.ElectricityRange.mapping());
                volumeRangeInput.setPriority(2);
                result.add(volumeRangeInput);

                return result;
            }
        }
    }

    /**
     * The input comes first and the text follows, the reverse of the prefix builders. Each
     * mapping() call returns a new two-element list.
     */
    public enum SuffixSingleDialogBuilder implements DialogBuilderListMapper {

        WLANSwitch(SingleChoiceInputType.SwitchOperator, R.string.adddevice_scanningTipPermissionWlan_CN),
        BluetoothSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_add_action_system_bluetooth_switch),
        ElectricityRange(SingleChoiceInputType.ElectricityRange, R.string.scene_effect_condition_state_electricity_specify_on),
        ZenModeSwitch(SingleChoiceInputType.SwitchOperator, R.string.scene_new_condition_system_sound_vibration_disturb_no);

        @StringRes
        public final int suffixResId;

        public final IDialogInputMapper inputMapper;

        SuffixSingleDialogBuilder(final IDialogInputMapper inputMapper, @StringRes final int suffixResId) {
            this.inputMapper = inputMapper;
            this.suffixResId = suffixResId;
        }

        @Override
        public List<DialogBuilder> mapping() {
            final List<DialogBuilder> result = new ArrayList<>();
            final DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setInputInfo(inputMapper.mapping());
            result.add(dialogBuilder);

            final DialogBuilder suffixBuilder = new DialogBuilder();
            final DialogOutputInfo suffixOutput = DialogOutputInfo.Builder.create().content(suffixResId).outputType("text").build();
            suffixBuilder.setOutputInfo(suffixOutput);
            result.add(suffixBuilder);
            return result;
        }
    }

    @SystemCapabilityItemUiType
    public final String uiType;

    @StringRes
    public final int label;

    /**
     * Rows of nested items; when non-null and non-empty, mapping() converts each row recursively.
     * Both constructors shown set it to null.
     */
    @Nullable
    public final ConditionCapabilityItemType[][] itemTypes;

    /**
     * Optional tip source; mapping() sets a tip only when this is non-null.
     */
    public final ICapabilityTipMapper tipMapper;

    public final DialogBuilderListMapper dialogBuilderListMapper;

    public final String title;

    public final String type;

    @Override
    public String getName() {
        return name();
    }

    /**
     * Returns the shared type string when one was given, otherwise the constant name. For example,
     * RingerModeVibrate gives "RingerMode" and CallingIn gives "CallingIn".
     */
    @Override
    public String getType() {
        return StringUtil.isNotEmpty(type) ? type : name();
    }

    /**
     * Used by constants that share a condition type with siblings and differ only in their
     * preselected choice.
     */
    ConditionCapabilityItemType(final String type, @StringRes final int label, final String title, String uiType,
                                final DialogBuilderListMapper dialogBuilderListMapper) {
        this.type = type;
        this.label = label;
        this.title = title;
        this.uiType = uiType;
        this.dialogBuilderListMapper = dialogBuilderListMapper;
        this.itemTypes = null;
        this.tipMapper = null;
    }

    /**
     * type is left null, which makes getType() fall back to name().
     */
    ConditionCapabilityItemType(@StringRes final int label, final String title, @SystemCapabilityItemUiType String uiType,
                                final DialogBuilderListMapper dialogBuilderListMapper) {
        this.type = null;
        this.label = label;
        this.title = title;
        this.uiType = uiType;
        this.dialogBuilderListMapper = dialogBuilderListMapper;
        this.itemTypes = null;
        this.tipMapper = null;
    }

    /**
     * Creates a new SystemCapabilityItemInfo on each call from this constant's fields. The dialog
     * list is taken only when a mapper is present. For RadioDialogBuilder-backed constants, that
     * list is the one built when the enum was initialized.
     */
    @Override
    public SystemCapabilityItemInfo mapping() {
        final SystemCapabilityItemInfo result = new SystemCapabilityItemInfo();
        result.setType(getType());
        result.setLabelResId(label);
        result.setTitle(title);
        result.setUiType(uiType);
        if (dialogBuilderListMapper != null) {
            result.setDialogBuilderList(dialogBuilderListMapper.mapping());
        }

        if (itemTypes != null && itemTypes.length > 0) {
            // Each inner array becomes one inner list, in order, by calling mapping() on every
            // nested constant.
            result.setItemInfoList(Arrays.stream(itemTypes).map(types -> Arrays.stream(types).map(ConditionCapabilityItemType::mapping).collect(
                    Collectors.toList())).collect(Collectors.toList()));
        }

        if (tipMapper != null) {
            result.setTip(tipMapper.mapping());
        }
        return result;
    }
}
