/*
 * Turns the string ids of phone actions, trigger conditions and preconditions into localized
 * labels, and builds single-choice option lists from them. The static initializer fills three
 * id-to-label HashMaps and one list of paired volume ids once, when the class is first
 * initialized. Each label is resolved through getStrById against the context LibContext holds at
 * that moment. Each builder creates a new BottomSingleChoiceInfo, adds ordered (label, id) items
 * and returns it. Most builders add a fixed set of items; the screen-status and threshold builders
 * pick theirs from the input. One id can sit in several maps with different text, so the getter a
 * builder calls decides the label shown.
 */
package com.hihonor.magichome.scene.base.constant;

import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单选弹框 常量信息类
 */
public class SingleChoiceType {
    /**
     * Action id to label, keyed by exact, case-sensitive id. It is filled only by the static block
     * and read through getActionName. Many on/off pairs share the abc_capital_on and
     * abc_capital_off labels, so two items from different panels can show identical text; the id,
     * not the label, tells the choices apart.
     */
    private static final HashMap<String, String> PHONE_ACTION = new HashMap<>();
    /**
     * Trigger-condition id to label, read through getConditionName. Several keys also exist in
     * PHONE_ACTION (OpenZenMode, OpenBluetooth, OpenNFC, OpenApp, LockScreen). Because this map is
     * separate, the same id can resolve to different text depending on which getter is called. For
     * example, LockScreen maps to scene_effect_condition_sys_screen_close here but to
     * scene_new_action_system_screen_state as an action.
     */
    private static final HashMap<String, String> PHONE_CONDITION = new HashMap<>();
    /**
     * Precondition id to label, read through getAdditionalName. Every Higher/Less volume and
     * battery pair stores the same string resource under both ids, so these labels name the
     * quantity but not the direction; getSwitchVolumeChoiceInfo shows its own above/below texts
     * instead.
     */
    private static final HashMap<String, String> PHONE_ADDITIONAL_CONDITION = new HashMap<>();
    /**
     * Each Pair holds the "above a value" id as first and its "below a value" partner as second.
     * getSwitchVolumeChoiceInfo searches this list by either element and always emits first with
     * ">" and second with "<". So the order inside a pair must stay higher-then-lower, and an id
     * must not appear in two pairs.
     */
    private static final List<Pair<String, String>> VOLUME_TYPE_LIST = new ArrayList<>();
    static {
        //手机执行：开关Wi-Fi
        PHONE_ACTION.put("OpenWLAN", getStrById(R.string.abc_capital_on));
        // The action Wi-Fi ids are spelled OpenWLAN/CloseWLAN in upper case, while the condition
        // map uses OpenWlan/CloseWlan. HashMap keys are case-sensitive, so each builder has to use
        // the spelling of its own map or it gets an empty label.
        PHONE_ACTION.put("CloseWLAN", getStrById(R.string.abc_capital_off));

        //手机执行：开关免打扰
        PHONE_ACTION.put("OpenZenMode", getStrById(R.string.abc_capital_on));
        // OpenZenMode/CloseZenMode are also keys in PHONE_CONDITION, and the precondition map uses
        // the reversed ZenModeOpen/ZenModeClose; each map resolves only its own spelling.
        PHONE_ACTION.put("CloseZenMode", getStrById(R.string.abc_capital_off));

        //手机执行：开关系统声音与振动-铃声
        PHONE_ACTION.put("RingerModeNormal",
            getStrById(R.string.scene_new_condition_system_sound_vibration_ringing));
        // The three ringer-mode ids are also precondition keys that point at different resources,
        // so getActionName and getAdditionalName return different text for the same id.
        PHONE_ACTION.put("RingerModeSilent",
            getStrById(R.string.scene_new_condition_system_sound_vibration_silent));
        PHONE_ACTION.put("RingerModeVibrate",
            getStrById(R.string.scene_new_condition_system_sound_vibration_vibration));

        //手机执行：系统声音设置
        PHONE_ACTION.put("NotificationVolume",
            getStrById(R.string.scene_effect_condition_mode_sys_volume_item_notify_set));
        PHONE_ACTION.put("AlarmVolume",
            getStrById(R.string.scene_effect_condition_mode_sys_volume_item_clock_set));
        PHONE_ACTION.put("MediaVolume",
            getStrById(R.string.scene_effect_condition_mode_sys_volume_item_music_set));
        PHONE_ACTION.put("TelephoneVolume",
            getStrById(R.string.scene_effect_condition_mode_sys_volume_item_call_set));
        // SysUtil.isMagic80OrAbove() is evaluated once, during class initialization, to choose
        // between two resources. The chosen label then stays fixed in the map for as long as the
        // class is loaded. The same check picks the SpeechVolumeHigher/Less precondition labels
        // further down.
        PHONE_ACTION.put("SpeechVolume",
            getStrById(SysUtil.isMagic80OrAbove()
                ? R.string.scene_effect_condition_mode_sys_volume_item_yoyo_set : R.string
                .scene_effect_condition_mode_sys_volume_item_smart_set));

        //手机执行：开关蓝牙
        PHONE_ACTION.put("OpenBluetooth", getStrById(R.string.abc_capital_on));
        // Bluetooth uses the same ids in the action and condition maps, and both resolve to the
        // shared on/off labels.
        PHONE_ACTION.put("CloseBluetooth", getStrById(R.string.abc_capital_off));

        //手机执行：开关移动数据
        PHONE_ACTION.put("OpenMobileData", getStrById(R.string.abc_capital_on));
        // Mobile data also repeats its ids in PHONE_CONDITION with the same on/off resources, so
        // the action and condition builders show identical text.
        PHONE_ACTION.put("CloseMobileData", getStrById(R.string.abc_capital_off));

        //手机执行：开关个人热点
        PHONE_ACTION.put("OpenPersonalHotspot", getStrById(R.string.abc_capital_on));
        // The hotspot action ids OpenPersonalHotspot/ClosePersonalHotspot differ from the hotspot
        // condition ids OpenApState/CloseApState, which are stored in PHONE_CONDITION.
        PHONE_ACTION.put("ClosePersonalHotspot", getStrById(R.string.abc_capital_off));

        //手机执行：开关飞行模式
        PHONE_ACTION.put("OpenAirplaneAction", getStrById(R.string.abc_capital_on));
        // Airplane action ids end in Action, while the condition ids end in Mode
        // (OpenAirplaneMode); each builder looks up only its own spelling.
        PHONE_ACTION.put("CloseAirplaneAction", getStrById(R.string.abc_capital_off));

        //手机执行：开关NFC
        PHONE_ACTION.put("OpenNFC", getStrById(R.string.abc_capital_on));
        PHONE_ACTION.put("CloseNFC", getStrById(R.string.abc_capital_off));

        //手机执行：开关定位
        PHONE_ACTION.put("OpenLocation", getStrById(R.string.abc_capital_on));
        PHONE_ACTION.put("CloseLocation", getStrById(R.string.abc_capital_off));

        //手机执行：播放暂停音乐
        PHONE_ACTION.put("PlayMusic",
            getStrById(R.string.scene_add_action_system_media_item_play));
        // The four music ids are listed together by getSwitchMusicActionChoiceInfo, in play,
        // pause, previous, next order.
        PHONE_ACTION.put("PauseMusic",
            getStrById(R.string.scene_add_action_system_media_item_paused));
        PHONE_ACTION.put("PlayPreviousMusic",
            getStrById(R.string.scene_add_action_system_media_item_previous));
        PHONE_ACTION.put("PlayNextMusic",
            getStrById(R.string.scene_add_action_system_media_item_next));

        //手机执行：开关护眼模式
        PHONE_ACTION.put("OpenEyesProtectionMode", getStrById(R.string.abc_capital_on));
        // Action ids here say EyesProtection, while the condition ids say EyesProtect. Passing one
        // spelling to the other map's getter returns an empty string.
        PHONE_ACTION.put("CloseEyesProtectionMode", getStrById(R.string.abc_capital_off));

        //手机执行：开关自动亮度
        PHONE_ACTION.put("OpenBrightnessAuto", getStrById(R.string.abc_capital_on));
        PHONE_ACTION.put("CloseBrightnessAuto", getStrById(R.string.abc_capital_off));

        //手机执行：深色模式开关
        PHONE_ACTION.put("OpenBrightnessDark", getStrById(R.string.abc_capital_on));
        PHONE_ACTION.put("CloseBrightnessDark", getStrById(R.string.abc_capital_off));

        //手机执行：手电筒项目开关
        PHONE_ACTION.put("OpenFlashlightItem", getStrById(R.string.abc_capital_on));
        PHONE_ACTION.put("CloseFlashlightItem", getStrById(R.string.abc_capital_off));

        //手机执行：TTS播报日历
        PHONE_ACTION.put("TtsNearestTodayCalendar",
            getStrById(R.string.scene_add_action_item_remind_broadcast_schedule_recent));
        // The three calendar broadcast ids are listed by getSwitchTtsCalendarActionChoiceInfo in
        // nearest, remaining-today, tomorrow order.
        PHONE_ACTION.put("TtsRemainingTodayCalendar",
            getStrById(R.string.scene_add_action_item_remind_broadcast_schedule_today));
        PHONE_ACTION.put("TtsTomorrowCalendar",
            getStrById(R.string.scene_add_action_item_remind_broadcast_schedule_tomorrow));

        //手机执行：启动/关闭手机程序 - 启动
        PHONE_ACTION.put("OpenApp",
            getStrById(R.string.scene_new_condition_system_app_open_sub));
        //手机执行：启动/关闭手机程序 - 关闭
        PHONE_ACTION.put("CloseApp",
            getStrById(R.string.scene_new_condition_system_app_close_sub));

        //手机执行：退出导航
        PHONE_ACTION.put("ExitNavigation",
            getStrById(R.string.scene_add_action_app_service_amap_exit_navi));

        //电子书阅读模式
        PHONE_ACTION.put("OpenEbookMode", getStrById(R.string.abc_capital_on));
        PHONE_ACTION.put("CloseEbookMode", getStrById(R.string.abc_capital_off));

        //省电模式开关
        PHONE_ACTION.put("OpenPowerSavingMode", getStrById(R.string.abc_capital_on));
        PHONE_ACTION.put("ClosePowerSavingMode",
            getStrById(R.string.abc_capital_off));

        //自动旋转开关
        PHONE_ACTION.put("OpenAutomaticRotation", getStrById(R.string.abc_capital_on));
        // Rotation action ids use AutomaticRotation, while the matching condition ids use
        // AutoRotate.
        PHONE_ACTION.put("CloseAutomaticRotation",
            getStrById(R.string.abc_capital_off));

        //手机系统震动
        PHONE_ACTION.put("Vibrate",
            getStrById(R.string.scene_add_action_item_vibrate));

        //铃声音量设置
        PHONE_ACTION.put("RingVolume",
            getStrById(R.string.scene_effect_action_mode_ring_volume_set));

        //消息和通知音量设置
        PHONE_ACTION.put("MessageAndNotificationVolume",
            getStrById(R.string.scene_effect_action_mode_message_and_notification_volume_set));

        //锁屏
        PHONE_ACTION.put("LockScreen",
            getStrById(R.string.scene_new_action_system_screen_state));


        //手机条件
        PHONE_CONDITION
            .put("CallRinging", getStrById(R.string.scene_new_condition_system_call_here));
        // Call-state condition ids. Like every key in this map they are read by exact id through
        // getConditionName, which returns an empty string, never null, when the id has no entry.
        PHONE_CONDITION.put("CallIdle",
            getStrById(R.string.scene_new_condition_system_call_hang_up));
        PHONE_CONDITION.put("CloseAlarmClock", getStrById(R.string.scene_new_condition_system_close_any_alarm));
        PHONE_CONDITION.put("OpenZenMode", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION.put("CloseZenMode", getStrById(R.string.abc_capital_off));
        // Condition Wi-Fi ids use the mixed-case Wlan spelling, unlike the WLAN spelling of the
        // action map above.
        PHONE_CONDITION.put("OpenWlan", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION.put("CloseWlan", getStrById(R.string.abc_capital_off));
        PHONE_CONDITION
            .put("OpenBluetooth", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION
            .put("CloseBluetooth", getStrById(R.string.abc_capital_off));
        PHONE_CONDITION
            .put("OpenMobileData", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION
            .put("CloseMobileData", getStrById(R.string.abc_capital_off));
        // OpenApState/CloseApState are the hotspot condition ids, and
        // getSwitchApStateConditionChoiceInfo lists them.
        PHONE_CONDITION.put("OpenApState", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION.put("CloseApState", getStrById(R.string.abc_capital_off));
        // Airplane condition ids end in Mode, unlike the Action-suffixed action ids.
        PHONE_CONDITION.put("OpenAirplaneMode", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION.put("CloseAirplaneMode", getStrById(R.string.abc_capital_off));
        PHONE_CONDITION.put("OpenNFC", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION.put("CloseNFC", getStrById(R.string.abc_capital_off));
        // The condition LockScreen label comes from a different resource than the action
        // LockScreen label, although the id string is the same.
        PHONE_CONDITION
            .put("LockScreen", getStrById(R.string.scene_effect_condition_sys_screen_close));
        PHONE_CONDITION
            .put("UnlockScreen", getStrById(R.string.scene_effect_condition_sys_screen_open));
        // The condition spelling is EyesProtectMode; the action map uses EyesProtectionMode.
        PHONE_CONDITION.put("OpenEyesProtectMode",
            getStrById(R.string.abc_capital_on));
        PHONE_CONDITION.put("CloseEyesProtectMode",
            getStrById(R.string.abc_capital_off));
        // Condition rotation ids are OpenAutoRotate/CloseAutoRotate; the action map uses
        // OpenAutomaticRotation/CloseAutomaticRotation.
        PHONE_CONDITION
            .put("OpenAutoRotate", getStrById(R.string.abc_capital_on));
        PHONE_CONDITION
            .put("CloseAutoRotate", getStrById(R.string.abc_capital_off));
        // The begin, end and full charge ids are listed together by
        // getSwitchBatteryConditionChoiceInfo, in that order.
        PHONE_CONDITION.put("BatteryBeginCharge",
            getStrById(R.string.scene_new_condition_system_charg_open));
        PHONE_CONDITION.put("BatteryEndCharge",
            getStrById(R.string.scene_new_condition_system_charg_close));
        PHONE_CONDITION.put("BatteryFullCharge",
            getStrById(R.string.scene_new_condition_system_charg_full));
        PHONE_CONDITION.put("OverSpecifiedValue",
            getStrById(R.string.scene_new_condition_system_charg_h_str));
        PHONE_CONDITION.put("BelowSpecifiedValue",
            getStrById(R.string.scene_new_condition_system_charg_l_str));
        //条件：启动/关闭手机程序 - 启动
        PHONE_CONDITION.put("OpenApp",
            getStrById(R.string.scene_new_condition_system_app_open_sub));
        //条件：启动/关闭手机程序 - 退出
        PHONE_CONDITION.put("ExitApp",
            getStrById(R.string.scene_new_condition_system_app_exit_sub));
        //条件：应用的单次使用、累计使用时长
        PHONE_CONDITION.put("SingleUse",
            getStrById(R.string.scene_new_condition_system_app_accumulated_once_time_tip));
        PHONE_CONDITION.put("CumulativeUse",
            getStrById(R.string.scene_new_condition_system_app_accumulated_today_time_tip));

        //条件：NFC靠近检测
        PHONE_CONDITION.put("NfcTouch",
            getStrById(R.string.when_nfc_detects));


        //前置条件
        PHONE_ADDITIONAL_CONDITION.put("DisconnectWlanState",
            getStrById(R.string.scene_effect_condition_local_phone_state_wifi_null));
        PHONE_ADDITIONAL_CONDITION.put("ConnectedWlan",
            getStrById(R.string.scene_effect_condition_local_phone_state_wifi_connect));
        PHONE_ADDITIONAL_CONDITION.put("DisconnectWlan",
            getStrById(R.string.scene_effect_condition_local_phone_state_wifi_disconnect));
        // Bluetooth precondition ids are matched character for character, so callers must use the
        // spellings DisconnecteBluetoothState and DisConnectedBluetooth exactly as stored.
        PHONE_ADDITIONAL_CONDITION.put("DisconnecteBluetoothState",
            getStrById(R.string.scene_effect_condition_ble_state_null));
        PHONE_ADDITIONAL_CONDITION.put("ConnectedBluetooth",
            getStrById(R.string.scene_effect_condition_dev_when_connect));
        PHONE_ADDITIONAL_CONDITION.put("DisConnectedBluetooth",
            getStrById(R.string.scene_effect_condition_ble_when_disconnect));
        // These ringer-mode precondition labels are the ones getRingerModeChoiceInfo shows;
        // PHONE_ACTION holds other text for the same three ids.
        PHONE_ADDITIONAL_CONDITION.put("RingerModeSilent",
            getStrById(R.string.scene_effect_condition_mode_sound_silence));
        PHONE_ADDITIONAL_CONDITION.put("RingerModeNormal",
            getStrById(R.string.scene_effect_condition_mode_sound_bell));
        PHONE_ADDITIONAL_CONDITION.put("RingerModeVibrate",
            getStrById(R.string.scene_effect_condition_mode_sound_vibration));
        PHONE_ADDITIONAL_CONDITION
            .put("CallingIn", getStrById(R.string.scene_effect_condition_mode_call_on_sub));
        PHONE_ADDITIONAL_CONDITION.put("CallingOut",
            getStrById(R.string.scene_effect_condition_mode_call_no_sub));
        //通知音量高于指定值
        PHONE_ADDITIONAL_CONDITION.put("NotificationVolumeHigher",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_call_on));
        //通知音量低于指定值
        PHONE_ADDITIONAL_CONDITION.put("NotificationVolumeLess",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_call_on));
        //闹钟音量高于指定值
        PHONE_ADDITIONAL_CONDITION.put("AlarmVolumeHigher",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_clock_on));
        //闹钟音量低于指定值
        PHONE_ADDITIONAL_CONDITION.put("AlarmVolumeLess",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_clock_on));
        //媒体音量低于指定值
        PHONE_ADDITIONAL_CONDITION.put("MediaVolumeLess",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_music_on));
        //媒体音量高于指定值
        PHONE_ADDITIONAL_CONDITION.put("MediaVolumeHigher",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_music_on));
        //来电音量高于指定值
        PHONE_ADDITIONAL_CONDITION.put("CallVolumeHigher",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_call_in));
        //来电音量低于指定值
        PHONE_ADDITIONAL_CONDITION.put("CallVolumeLess",
            getStrById(R.string.sscene_effect_condition_mode_sys_volume_item_call_in));
        //语音音量高于指定值
        PHONE_ADDITIONAL_CONDITION.put("SpeechVolumeHigher",
            getStrById(SysUtil.isMagic80OrAbove()
                ? R.string.sscene_effect_condition_mode_sys_volume_item_yoyo_on : R.string
                .sscene_effect_condition_mode_sys_volume_item_smart_on));
        //语音音量低于指定值
        PHONE_ADDITIONAL_CONDITION.put("SpeechVolumeLess",
            getStrById(SysUtil.isMagic80OrAbove()
                ? R.string.sscene_effect_condition_mode_sys_volume_item_yoyo_on : R.string
                .sscene_effect_condition_mode_sys_volume_item_smart_on));
        //电池电量高于指定值
        PHONE_ADDITIONAL_CONDITION.put("BatteryChargeHigher",
            getStrById(R.string.scene_effect_condition_state_electricity_specify_on));
        //电池电量低于指定值
        PHONE_ADDITIONAL_CONDITION.put("BatteryChargeLess",
            getStrById(R.string.scene_effect_condition_state_electricity_specify_on));
        //电池状态-充电中
        PHONE_ADDITIONAL_CONDITION.put("BatteryStatusCharging",
            getStrById(R.string.scene_effect_condition_state_battery_status_charging));
        //电池状态-放电中
        PHONE_ADDITIONAL_CONDITION.put("BatteryStatusDischarging",
            getStrById(R.string.scene_effect_condition_state_battery_status_discharging));
        //电池状态-充满电
        PHONE_ADDITIONAL_CONDITION.put("BatteryStatusFull",
            getStrById(R.string.scene_effect_condition_state_battery_status_full));
        //手机播放声音的状态
        PHONE_ADDITIONAL_CONDITION.put("AudioPlaying",
            getStrById(R.string.scene_effect_condition_sys_audio_playing));
        //手机未播放的状态
        PHONE_ADDITIONAL_CONDITION.put("AudioSilence",
            getStrById(R.string.scene_effect_condition_sys_audio_playing_no));
        //手机屏幕打开状态
        PHONE_ADDITIONAL_CONDITION.put("ScreenStateOpen",
            getStrById(R.string.scene_effect_condition_sys_screen_close_no));
        //手机屏幕关闭状态
        PHONE_ADDITIONAL_CONDITION.put("ScreenStateClose",
            getStrById(R.string.scene_effect_condition_sys_screen_close_lowercase));
        //手机屏幕明亮状态
        PHONE_ADDITIONAL_CONDITION.put("ScreenStateShiny",
            getStrById(R.string.scene_effect_condition_sys_screen_shiny));
        //手机屏幕昏暗状态
        PHONE_ADDITIONAL_CONDITION.put("ScreenStateDim",
            getStrById(R.string.scene_effect_condition_sys_screen_dim));
        // Zen-mode precondition keys use the ZenModeOpen/ZenModeClose word order, not the
        // OpenZenMode/CloseZenMode order used as action and condition keys.
        // getSwitchZenModeStatusChoiceInfo reads them.
        PHONE_ADDITIONAL_CONDITION.put("ZenModeOpen",
            getStrById(R.string.abc_capital_on));
        PHONE_ADDITIONAL_CONDITION.put("ZenModeClose",
            getStrById(R.string.abc_capital_off));

        //音量类型：高于指定值、低于指定值
        VOLUME_TYPE_LIST.add(new Pair("NotificationVolumeHigher",
            "NotificationVolumeLess"));
        // Every id in these pairs also has a label in PHONE_ADDITIONAL_CONDITION.
        // getSwitchVolumeChoiceInfo does not show those labels; it shows generic above/below texts
        // next to the pair's ids.
        VOLUME_TYPE_LIST.add(new Pair("AlarmVolumeHigher",
            "AlarmVolumeLess"));
        VOLUME_TYPE_LIST.add(new Pair("MediaVolumeHigher",
            "MediaVolumeLess"));
        VOLUME_TYPE_LIST.add(new Pair("CallVolumeHigher",
            "CallVolumeLess"));
        // The speech pair is the last entry. Because each id appears in only one pair, the order
        // of pairs in the list does not change which pair a search finds.
        VOLUME_TYPE_LIST.add(new Pair("SpeechVolumeHigher",
            "SpeechVolumeLess"));
    }

    public static String getActionName(String id) {
        // Looks the id up twice, once to test for null and once to return it. A missing id gives
        // an empty string, and so does a null id, since no null key is stored. A stored null value
        // would also come back as an empty string, so this getter never returns null.
        return PHONE_ACTION.get(id) == null ? "" : PHONE_ACTION.get(id);
    }

    public static String getConditionName(String id) {
        // Same lookup as getActionName but against PHONE_CONDITION. The same id can therefore
        // return different text here, for example LockScreen.
        return PHONE_CONDITION.get(id) == null ? "" : PHONE_CONDITION.get(id);
    }

    public static String getAdditionalName(String id) {
        // Same lookup against PHONE_ADDITIONAL_CONDITION. For a Higher/Less pair, both ids return
        // identical text.
        return PHONE_ADDITIONAL_CONDITION.get(id) == null ? "" : PHONE_ADDITIONAL_CONDITION.get(id);
    }

    /**
     * 系统声音与振动-铃声模式（前置条件）
     */
    public static BottomSingleChoiceInfo getRingerModeChoiceInfo(String name) {
        // Lists silent, normal, vibrate with precondition labels.
        // getSwitchRingerModeActionChoiceInfo lists the same ids as silent, vibrate, normal with
        // action labels, so the two panels differ in both order and wording.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(
            getAdditionalName("RingerModeSilent"),
            "RingerModeSilent"));
        itemInfos.add(new BottomSingleChoiceItemInfo(
            getAdditionalName("RingerModeNormal"),
            "RingerModeNormal"));
        itemInfos.add(new BottomSingleChoiceItemInfo(
            getAdditionalName("RingerModeVibrate"),
            "RingerModeVibrate"));
        // Each call builds a new item list and a new BottomSingleChoiceInfo. The list is complete
        // before it is handed to setItemInfoList.
        result.setItemInfoList(itemInfos);
        return result;
    }

    private static String getStrById(int id) {
        // Resolves a string resource through StringUtil.getLocalizedString with the context held
        // by LibContext. The static initializer calls it for every map entry, so LibContext must
        // already expose app info with a context when this class is first touched. Otherwise any
        // exception thrown here surfaces as an ExceptionInInitializerError and leaves the class
        // unusable. getSwitchVolumeChoiceInfo also calls it at call time, so its above/below texts
        // are resolved anew on each call rather than cached.
        return StringUtil.getLocalizedString(LibContext.getInstance().getAppInfo().getContext(), id);
    }

    /**
     * 开关飞行模式（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchAirplaneActionChoiceInfo(String name) {
        // Uses the Action-suffixed airplane ids, which only PHONE_ACTION holds; the name argument
        // only titles the result and does not change the items.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenAirplaneAction"),
                "OpenAirplaneAction"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("CloseAirplaneAction"),
                "CloseAirplaneAction"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关飞行模式（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchAirplaneModeConditionChoiceInfo(String name) {
        // Uses the Mode-suffixed airplane ids, which only PHONE_CONDITION holds, in on-then-off
        // order.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("OpenAirplaneMode"),
                        "OpenAirplaneMode"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("CloseAirplaneMode"),
                        "CloseAirplaneMode"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关个人热点（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchApStateConditionChoiceInfo(String name) {
        // Hotspot as a condition is keyed OpenApState/CloseApState, not the PersonalHotspot ids
        // used by getSwitchHotspotActionChoiceInfo.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getConditionName("OpenApState"),
                "OpenApState"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("CloseApState"),
                        "CloseApState"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 手机播放声音的状态
     *
     * @param name 名称
     * @return 前置条件
     */
    public static BottomSingleChoiceInfo getSwitchAudioStatusChoiceInfo(String name) {
        // Always lists AudioPlaying then AudioSilence, whatever name is passed; both labels come
        // from the precondition map.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> infos = new ArrayList<>();
        infos.add(new BottomSingleChoiceItemInfo(getAdditionalName("AudioPlaying"),
                "AudioPlaying"));
        infos.add(new BottomSingleChoiceItemInfo(getAdditionalName("AudioSilence"),
                "AudioSilence"));
        result.setItemInfoList(infos);
        return result;
    }

    /**
     * 位置变化-自动旋转开关（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchAutoRotateConditionChoiceInfo(String name) {
        // Reads OpenAutoRotate/CloseAutoRotate from the condition map, on first.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("OpenAutoRotate"),
                        "OpenAutoRotate"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("CloseAutoRotate"),
                        "CloseAutoRotate"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 自动旋转开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchAutomaticRotationActionChoiceInfo(String name) {
        // Reads OpenAutomaticRotation/CloseAutomaticRotation from the action map. These ids differ
        // from the condition ones even though both builders offer a rotation switch.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("OpenAutomaticRotation"),
                        "OpenAutomaticRotation"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("CloseAutomaticRotation"),
                        "CloseAutomaticRotation"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 充电状态-充电（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchBatteryConditionChoiceInfo(String name) {
        // Offers three choices, not two, in begin, end, full order, each labeled from
        // PHONE_CONDITION.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("BatteryBeginCharge"),
                        "BatteryBeginCharge"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("BatteryEndCharge"),
                        "BatteryEndCharge"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("BatteryFullCharge"),
                        "BatteryFullCharge"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关蓝牙（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchBluetoothActionChoiceInfo(String name) {
        // Bluetooth ids are the same strings in both maps, but this builder reads PHONE_ACTION.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenBluetooth"),
                "OpenBluetooth"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("CloseBluetooth"),
                "CloseBluetooth"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关蓝牙（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchBluetoothConditionChoiceInfo(String name) {
        // Same ids as the Bluetooth action builder, read through getConditionName instead; both
        // maps currently hold the same on/off resources for them.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("OpenBluetooth"),
                        "OpenBluetooth"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("CloseBluetooth"),
                        "CloseBluetooth"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 自动亮度开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchBrightnessAutoActionChoiceInfo(String name) {
        // Two items, on then off, from the shared on/off labels of PHONE_ACTION.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("OpenBrightnessAuto"),
                        "OpenBrightnessAuto"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("CloseBrightnessAuto"),
                        "CloseBrightnessAuto"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 深色模式开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchBrightnessDarkActionChoiceInfo(String name) {
        // Dark-mode ids exist only in PHONE_ACTION, so this builder has no condition counterpart
        // in this class.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("OpenBrightnessDark"),
                        "OpenBrightnessDark"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("CloseBrightnessDark"),
                        "CloseBrightnessDark"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 电子书模式开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchEbookModeActionChoiceInfo(String name) {
        // E-book ids exist only in PHONE_ACTION, listed on then off.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenEbookMode"),
                "OpenEbookMode"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("CloseEbookMode"),
                "CloseEbookMode"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 护眼模式开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchEyesActionChoiceInfo(String name) {
        // Uses the EyesProtectionMode spelling that only PHONE_ACTION holds.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("OpenEyesProtectionMode"),
                        "OpenEyesProtectionMode"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("CloseEyesProtectionMode"),
                        "CloseEyesProtectionMode"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 护眼模式开关（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchEyesConditionChoiceInfo(String name) {
        // Uses the EyesProtectMode spelling that only PHONE_CONDITION holds; swapping the
        // spellings would give two empty labels.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("OpenEyesProtectMode"),
                        "OpenEyesProtectMode"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("CloseEyesProtectMode"),
                        "CloseEyesProtectMode"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 手电筒项目开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchFlashlightItemActionChoiceInfo(String name) {
        // Flashlight ids come from PHONE_ACTION, listed on then off.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("OpenFlashlightItem"),
                        "OpenFlashlightItem"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("CloseFlashlightItem"),
                        "CloseFlashlightItem"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关热点（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchHotspotActionChoiceInfo(String name) {
        // Hotspot action ids are OpenPersonalHotspot/ClosePersonalHotspot, unlike the ApState ids
        // used for the condition.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenPersonalHotspot"),
                "OpenPersonalHotspot"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("ClosePersonalHotspot"),
                "ClosePersonalHotspot"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关定位服务（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchLocationActionChoiceInfo(String name) {
        // Location ids come from PHONE_ACTION, listed on then off.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenLocation"),
                "OpenLocation"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("CloseLocation"),
                "CloseLocation"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关移动数据（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchMobileDataActionChoiceInfo(String name) {
        // Mobile-data ids read through getActionName.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenMobileData"),
                "OpenMobileData"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("CloseMobileData"),
                        "CloseMobileData"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关移动数据（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchMobileDataConditionChoiceInfo(String name) {
        // Same mobile-data ids read through getConditionName.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getConditionName("OpenMobileData"),
                "OpenMobileData"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("CloseMobileData"),
                        "CloseMobileData"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 音乐开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchMusicActionChoiceInfo(String name) {
        // Four items rather than two: play, pause, previous and next, each resolved from
        // PHONE_ACTION.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("PlayMusic"),
                        "PlayMusic"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("PauseMusic"),
                        "PauseMusic"));
        itemInfos.add(new BottomSingleChoiceItemInfo(
                getActionName("PlayPreviousMusic"),
                "PlayPreviousMusic"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("PlayNextMusic"),
                        "PlayNextMusic"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * NFC开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchNfcActionChoiceInfo(String name) {
        // NFC ids are shared with PHONE_CONDITION, but the labels here come from PHONE_ACTION.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenNFC"),
                "OpenNFC"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("CloseNFC"),
                "CloseNFC"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * NFC开关（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchNfcConditionChoiceInfo(String name) {
        // Same NFC ids resolved from PHONE_CONDITION.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("OpenNFC"),
                        "OpenNFC"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getConditionName("CloseNFC"),
                "CloseNFC"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 省电模式开关（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchPowerSavingModeActionChoiceInfo(String name) {
        // Power-saving ids come from PHONE_ACTION, listed on then off.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(
                getActionName("OpenPowerSavingMode"),
                "OpenPowerSavingMode"));
        itemInfos.add(new BottomSingleChoiceItemInfo(
                getActionName("ClosePowerSavingMode"),
                "ClosePowerSavingMode"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关系统声音与振动-铃声（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchRingerModeActionChoiceInfo(String name) {
        // Lists silent, vibrate, normal, an order different from getRingerModeChoiceInfo, with the
        // action-map texts for these ids.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(
                getActionName("RingerModeSilent"),
                "RingerModeSilent"));
        itemInfos.add(new BottomSingleChoiceItemInfo(
                getActionName("RingerModeVibrate"),
                "RingerModeVibrate"));
        itemInfos.add(new BottomSingleChoiceItemInfo(
                getActionName("RingerModeNormal"),
                "RingerModeNormal"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 锁屏与解锁（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchScreenConditionChoiceInfo(String name) {
        // Lists UnlockScreen before LockScreen, unlike the on-then-off order of the other switch
        // builders. Both labels come from the condition map.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("UnlockScreen"),
                        "UnlockScreen"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getConditionName("LockScreen"),
                "LockScreen"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 手机屏幕的状态（前置条件）
     *
     * @param name 名称
     * @return 前置条件
     */
    public static BottomSingleChoiceInfo getSwitchScreenStatusChoiceInfo(String name) {
        // Unlike most builders, name decides the items as well as the title. "ScreenStateOpen" or
        // "ScreenStateClose" yields the open/close pair, and "ScreenStateShiny" or
        // "ScreenStateDim" yields the shiny/dim pair. For example, name "ScreenStateDim" produces
        // Shiny then Dim. Any other name, including null, matches neither branch.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> infos = new ArrayList<>();
        if ("ScreenStateOpen".equals(name) || "ScreenStateClose".equals(
            name)) {
            infos.add(new BottomSingleChoiceItemInfo(
                getAdditionalName("ScreenStateOpen"),
                "ScreenStateOpen"));
            infos.add(new BottomSingleChoiceItemInfo(
                getAdditionalName("ScreenStateClose"),
                "ScreenStateClose"));
        } else if ("ScreenStateShiny".equals(name) || "ScreenStateDim"
            .equals(name)) {
            infos.add(new BottomSingleChoiceItemInfo(
                getAdditionalName("ScreenStateShiny"),
                "ScreenStateShiny"));
            infos.add(new BottomSingleChoiceItemInfo(
                getAdditionalName("ScreenStateDim"),
                "ScreenStateDim"));
        }
        // When no branch matched, an empty list is still set, so callers get a result with zero
        // items rather than a null list.
        result.setItemInfoList(infos);
        return result;
    }

    /**
     * TTS播报日历（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchTtsCalendarActionChoiceInfo(String name) {
        // Three items in nearest, remaining-today, tomorrow order, each labeled from PHONE_ACTION.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("TtsNearestTodayCalendar"),
                        "TtsNearestTodayCalendar"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getActionName("TtsRemainingTodayCalendar"),
                        "TtsRemainingTodayCalendar"));
        itemInfos.add(new BottomSingleChoiceItemInfo(
                getActionName("TtsTomorrowCalendar"),
                "TtsTomorrowCalendar"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 音量或电量高于/低于指定值（前置条件）
     *
     * @param conditionBO 事件数据bo类
     * @return 前置条件
     */
    public static BottomSingleChoiceInfo getSwitchVolumeChoiceInfo(
        PhoneAdditionalConditionBO conditionBO) {
        // The event id is both the title and the key that picks the items, so conditionBO must not
        // be null; a null id simply matches nothing below.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(conditionBO.getEventId());
        List<BottomSingleChoiceItemInfo> infos = new ArrayList<>();
        //当前为电量
        if ("BatteryChargeHigher".equals(conditionBO.getEventId()) || "BatteryChargeLess"
            .equals(conditionBO.getEventId())) {
            // For either battery id, the list is always BatteryChargeHigher with ">" then
            // BatteryChargeLess with "<". A BatteryChargeLess event still lists the higher choice
            // first. The texts come from dedicated battery above/below resources, resolved at call
            // time.
            infos.add(new BottomSingleChoiceItemInfo(getStrById(
                R.string.scene_effect_condition_state_electricity_specify_above),
                "BatteryChargeHigher", ">"));
            infos.add(new BottomSingleChoiceItemInfo(getStrById(
                R.string.scene_effect_condition_state_electricity_specify_below),
                "BatteryChargeLess", "<"));
        } else {
            //其他类型：音量
            Pair<String, String> pair = VOLUME_TYPE_LIST.stream().filter(volumeType -> TextUtils.equals(conditionBO.getEventId(), volumeType.first) || TextUtils.equals(conditionBO.getEventId(), volumeType.second))
                .findAny().orElse(null);
            // The stream keeps the pair whose first or second equals the event id;
            // TextUtils.equals treats two nulls as equal, but no pair element is null. For
            // example, "MediaVolumeLess" matches ("MediaVolumeHigher", "MediaVolumeLess"), giving
            // an above item for MediaVolumeHigher with ">" and a below item for MediaVolumeLess
            // with "<". An id in no pair leaves pair null and adds nothing.
            if (pair != null) {
                infos.add(
                    new BottomSingleChoiceItemInfo(getStrById(R.string.scene_effect_condition_specify_above),
                    pair.first, ">"));
                infos.add(
                    new BottomSingleChoiceItemInfo(getStrById(R.string.scene_effect_condition_specify_below),
                    pair.second, "<"));
            }
        }
        // The list can be empty here, either for a non-volume, non-battery id or for a null id.
        result.setItemInfoList(infos);
        return result;
    }

    /**
     * 开关wlan（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchWlanActionChoiceInfo(String name) {
        // Uses the upper-case WLAN ids that only PHONE_ACTION holds.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenWLAN"),
                "OpenWLAN"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("CloseWLAN"),
                "CloseWLAN"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关wlan（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchWlanConditionChoiceInfo(String name) {
        // Uses the mixed-case Wlan ids that only PHONE_CONDITION holds; the action spelling would
        // give empty labels here.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getConditionName("OpenWlan"),
            "OpenWlan"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getConditionName("CloseWlan"),
            "CloseWlan"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关免打扰（执行）
     *
     * @param name 名称
     * @return 执行
     */
    public static BottomSingleChoiceInfo getSwitchZenModeActionChoiceInfo(String name) {
        // OpenZenMode/CloseZenMode read through getActionName.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("OpenZenMode"),
                "OpenZenMode"));
        itemInfos.add(new BottomSingleChoiceItemInfo(getActionName("CloseZenMode"),
                "CloseZenMode"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关免打扰（条件）
     *
     * @param name 名称
     * @return 条件
     */
    public static BottomSingleChoiceInfo getSwitchZenModeConditionChoiceInfo(String name) {
        // Same ids as the zen action builder, read through getConditionName.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> itemInfos = new ArrayList<>();
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("OpenZenMode"),
                        "OpenZenMode"));
        itemInfos.add(
                new BottomSingleChoiceItemInfo(getConditionName("CloseZenMode"),
                        "CloseZenMode"));
        result.setItemInfoList(itemInfos);
        return result;
    }

    /**
     * 开关免打扰（前置条件）
     *
     * @param name 名称
     * @return 前置条件
     */
    public static BottomSingleChoiceInfo getSwitchZenModeStatusChoiceInfo(String name) {
        // Uses the ZenModeOpen/ZenModeClose precondition keys, whose word order differs from the
        // action and condition zen ids.
        BottomSingleChoiceInfo result = new BottomSingleChoiceInfo(name);
        List<BottomSingleChoiceItemInfo> infos = new ArrayList<>();
        infos.add(new BottomSingleChoiceItemInfo(
                getAdditionalName("ZenModeOpen"),
                "ZenModeOpen"));
        infos.add(new BottomSingleChoiceItemInfo(
                getAdditionalName("ZenModeClose"),
                "ZenModeClose"));
        result.setItemInfoList(infos);
        return result;
    }
}
