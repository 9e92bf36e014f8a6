/*
 * Groups the string codes for scene triggers, conditions, actions, icons and related options into
 * nested constant holders, one per kind of code. Nothing here computes anything. Every field is a
 * plain String initialised from a literal, so the compiler copies its value into each class that
 * reads it, and changing a value means recompiling those readers. Matching by String.equals or a
 * switch on strings is exact and case-sensitive. Several values also repeat across groups, so a
 * raw string only has a meaning together with the group it is checked against.
 */
package com.hihonor.magichome.scene.base.constant;

/**
 * Despite the name this is an ordinary class, not a Java enum, and it holds no state of its own;
 * all access goes through the nested types.
 */
public class TypeEnum {

    /**
     * Fields declared in an interface are implicitly public, static and final, so each value here
     * is a shared constant that can also serve as a case label. Values such as "phone" and "gps"
     * recur with the same spelling in several groups below.
     */
    public interface TriggerType {
        String PHONE = "phone";
        String TIME = "time";
        String GPS = "gps";
        String MANUAL = "manual";
        String DEVICE_PROPERTY = "device_property";
        String DEVICE_EVENT = "device_event";
        String NESTED = "nested";
        String EXTEND = "extend";
    }

    /**
     * Shares "schedule", "gps", "device" and "hand" with SceneIconType and ConditionType, so such
     * a string matches in several groups; DE_REGISTER is the one value here that no other group in
     * this file uses.
     */
    public interface RegisterTableType {
        String SCHEDULE = "schedule";
        String GPS = "gps";
        String DEVICE = "device";
        String HAND = "hand";
        String DE_REGISTER = "de_register";
    }

    /**
     * Both values, "phone" and "app", also appear in AdditionalConditionType.
     */
    public interface CommandType {
        String PHONE = "phone";
        String APP = "app";
    }

    /**
     * The PHONE_ entries use lower-case, underscore-separated values like the trigger and register
     * groups, not the PascalCase used by the phone groups further down.
     */
    public interface SceneIconType {
        String SCHEDULE = "schedule";
        String GPS = "gps";
        String HAND = "hand";
        String PHONE_SCENE = "phone_scene";
        String DEVICE = "device";
        String PHONE_APP_SERVICE = "phone_app_service";
        String PHONE_SYSTEM = "phone_system";
        String PHONE_NOT_SUPPORTED_MEDIUM = "phone_not_supported_medium";
        String PHONE_REMIND = "phone_remind";
    }

    /**
     * This group mixes naming styles ("AITime", "NfcTouch", "device_time_client"), and AI_IOT's
     * value "IOT_AI" reverses the word order of its name, so code must compare against the value,
     * not a string built from the name. NFC_TOUCH has the same value as
     * PhoneConditionType.NFC_TOUCH.
     */
    public interface ConditionType {
        String DEVICE_TIME_CLIENT = "device_time_client";
        String HAND = "hand";
        String TIME_CLIENT = "time_client";
        String SCHEDULE = "schedule";
        String AITime = "AITime";
        String AILocation = "AILocation";
        String AI_IOT = "IOT_AI";
        String DEFAULT = "default";
        String DEVICE = "device";
        String NFC_TOUCH = "NfcTouch";
        String GPS = "gps";
        String PHONE = "phone";
    }

    /**
     * BODY_TEM is the camel-case "bodyTem" while the rest are single lower-case words; since
     * matching is exact, the capital T is part of the code.
     */
    public interface AdditionalConditionType {
        String DEFAULT = "default";
        String SCHEDULE = "schedule";
        String TIME = "time";
        String WEATHER = "weather";
        String DEVICE = "device";
        String PHONE = "phone";
        String APP = "app";
        String BODY_TEM = "bodyTem";
        String GPS = "gps";
    }

    /**
     * Unlike the interfaces above, this final class has a private constructor, so code outside
     * TypeEnum can neither subclass nor instantiate it. STATUS_ALL has the same value "all" as
     * SetupTarget.ALL.
     */
    public static final class TimeAdditional {
        public static final String SPECIFIED_TIME = "specifiedTime";
        public static final String REPEAT_EVERY_DAY = "everyDay";
        public static final String REPEAT_EVERY_WORKING_DAY = "workingDay";
        public static final String REPEAT_EVERY_HOLIDAYS = "holidays";
        public static final String REPEAT_EVERY_WEEKLY = "weekly";
        public static final String REPEAT_EVERY_SPECIFIED_DATE = "specifiedDate";
        public static final String STATUS_ALL = "all";
        public static final String STATUS_PART = "part";
        public static final String REPEAT_EVERY_PER_MONTH = "perMonth";
        public static final String REPEAT_EVERY_PER_YEAR = "perYear";

        private TimeAdditional() {
        }
    }

    /**
     * CLOUD_DAY holds "cloudyDay", so its name and value differ; lookups and stored data must use
     * the value.
     */
    public static final class WeatherStatus {
        public static final String SUNNY = "sunny";
        public static final String SHOWER = "shower";
        public static final String THUNDERSTORM = "thunderstorm";
        public static final String SLEET = "sleet";
        public static final String LIGHT_RAIN = "lightRain";
        public static final String HEAVY_RAIN = "heavyRain";
        public static final String RAINSTORM = "rainstorm";
        public static final String SNOW = "snow";
        public static final String HEAVY_SNOW = "heavySnow";
        public static final String CLOUD = "cloud";
        public static final String CLOUD_DAY = "cloudyDay";
        public static final String FOG = "fog";

        private WeatherStatus() {
            // Throwing here, where TimeAdditional's constructor is simply empty, makes every path
            // that runs the constructor fail, including reflection and calls from inside TypeEnum.
            throw new IllegalStateException("Utility class");
        }
    }

    /**
     * TTS is "Tts" and DEVICE_MULTI is "deviceMulti" while the other values are lower-case with
     * underscores. PUSH shares the value "push" with PhoneActionType.PUSH.
     */
    public interface ActionType {
        String DEFAULT = "default";
        String DEVICE = "device";
        String PHONE = "phone";
        String DEVICE_ALARM = "device_alarm";
        String DEVICE_REMIND = "device_remind";
        String GPS = "gps";
        String NEXT_SCENE = "next_scene";
        String SWITCH_SCENE = "switch_scene";
        String TTS = "Tts";
        String DEVICE_MULTI = "deviceMulti";
        String TERMINAL_DEVICE = "terminal_device";
        String PUSH = "push";
    }

    /**
     * The field type is plain String, so nothing here limits callers to these two values; any
     * check against them happens wherever they are compared.
     */
    public static final class SetupOrder {
        public static final String SEQUENCE = "sequence";
        public static final String RANDOM = "random";
    }

    /**
     * ZEN_MODE_CLOSE holds "ZenModeClose", the same value as
     * PhoneAdditionalConditionType.ZEN_MODE_CLOSE, while the other entries end in Condition or
     * Action.
     */
    public interface CustomSceneViewType {
        String TIME_CONDITION = "timeCondition";
        String RING_MODE_CONDITION = "ringModeCondition";
        String NOTICE_ACTION = "noticeAction";
        String VOLUME_ACTION = "volumeAction";
        String ZEN_MODE_CLOSE = "ZenModeClose";
        String PLAY_LOCAL_AUDIO_FILES_ACTION = "playLocalAudioFilesAction";
    }

    /**
     * Values are PascalCase and must match exactly. Some agree with PhoneActionType, such as
     * "OpenNFC", "OpenBluetooth" and "OpenZenMode", but others do not: "OpenWlan" here against
     * "OpenWLAN" there, "OpenEyesProtectMode" against "OpenEyesProtectionMode", and
     * "OpenAirplaneMode" against "OpenAirplaneAction".
     */
    public interface PhoneConditionType {
        String DEFAULT = "default";
        String SINGLE_USE = "SingleUse";
        String CUMULATIVE_USE = "CumulativeUse";
        String OPEN_AP_STATE = "OpenApState";
        String CLOSE_AP_STATE = "CloseApState";
        String CONNECTED_WLAN = "ConnectedWlan";
        String DISCONNECT_WLAN = "DisconnectWlan";
        String NFC_TOUCH = "NfcTouch";
        String BLUETOOTH_CONNECTED = "BluetoothConnected";
        String BLUETOOTH_DISCONNECTED = "BluetoothDisconnected";
        String OPEN_AUTO_ROTATE = "OpenAutoRotate";
        String CLOSE_AUTO_ROTATE = "CloseAutoRotate";
        String BATTERY_FULL_CHARGE = "BatteryFullCharge";
        String BATTERY_END_CHARGE = "BatteryEndCharge";
        String BATTERY_BEGIN_CHARGE = "BatteryBeginCharge";
        /**
         * This value and OVER_SPECIFIED_VALUE name a comparison but carry no threshold; any bound
         * has to come from data stored elsewhere.
         */
        String BELOW_SPECIFIED_VALUE = "BelowSpecifiedValue";
        String OVER_SPECIFIED_VALUE = "OverSpecifiedValue";
        String LOCK_SCREEN = "LockScreen";
        String UN_LOCK_SCREEN = "UnlockScreen";
        String OPEN_MOBILE_DATA = "OpenMobileData";
        String CLOSE_MOBILE_DATA = "CloseMobileData";
        String OPEN_EYES_MODE = "OpenEyesProtectMode";
        String CLOSE_EYES_MODE = "CloseEyesProtectMode";
        String OPEN_NFC = "OpenNFC";
        String CLOSE_NFC = "CloseNFC";
        String OPEN_BLUETOOTH = "OpenBluetooth";
        String CLOSE_BLUETOOTH = "CloseBluetooth";
        String OPEN_WLAN = "OpenWlan";
        String CLOSE_WLAN = "CloseWlan";
        String OPEN_ZEN_MODE = "OpenZenMode";
        String CLOSE_ZEN_MODE = "CloseZenMode";
        String OPEN_AIRPLANE_MODE = "OpenAirplaneMode";
        String CLOSE_AIRPLANE_MODE = "CloseAirplaneMode";
        String EXIT_APP = "ExitApp";
        String CLOSE_ALARM_CLOCK = "CloseAlarmClock";
        String OPEN_APP = "OpenApp";
        String CALL_IDLE = "CallIdle";
        String CALL_RINGING = "CallRinging";
    }

    /**
     * The largest group. Several values coincide with condition codes ("LockScreen", "OpenApp",
     * "OpenMobileData"), so the same string may mean a trigger or an action depending on the group
     * it is checked against.
     */
    public interface PhoneActionType {
        String DEFAULT = "default";
        // 系统设置电话动作
        String OPEN_WLAN = "OpenWLAN";
        String CLOSE_WLAN = "CloseWLAN";
        String CLOSE_ZEN_MODE = "CloseZenMode";
        String OPEN_ZEN_MODE = "OpenZenMode";
        String OPEN_AIRPLANE_ACTION = "OpenAirplaneAction";
        String CLOSE_AIRPLANE_ACTION = "CloseAirplaneAction";
        String BRIGHTNESS_SCALE = "BrightnessScale";
        String OPEN_BRIGHTNESS_AUTO = "OpenBrightnessAuto";
        String OPEN_BRIGHTNESS_DARK = "OpenBrightnessDark";
        String CLOSE_BRIGHTNESS_AUTO = "CloseBrightnessAuto";
        String CLOSE_BRIGHTNESS_DARK = "CloseBrightnessDark";
        String OPEN_BLUETOOTH = "OpenBluetooth";
        String CLOSE_BLUETOOTH = "CloseBluetooth";
        String BLUETOOTH_CONNECTION = "BluetoothConnection";
        String OPEN_POWER_SAVING_MODE = "OpenPowerSavingMode";
        String CLOSE_POWER_SAVING_MODE = "ClosePowerSavingMode";
        String OPEN_LOCATION = "OpenLocation";
        String CLOSE_LOCATION = "CloseLocation";
        String CLOSE_AUTOMATIC_ROTATION = "CloseAutomaticRotation";
        String OPEN_AUTOMATIC_ROTATION = "OpenAutomaticRotation";
        String PLAY_LAST_MUSIC = "PlayLastMusic";
        String PLAY_NEXT_MUSIC = "PlayNextMusic";
        String PAUSE_MUSIC = "PauseMusic";
        String PLAY_PREVIOUS_MUSIC = "PlayPreviousMusic";
        String PLAY_MUSIC = "PlayMusic";
        String OPEN_EYES_PROTECTION_MODE = "OpenEyesProtectionMode";
        String CLOSE_EYES_PROTECTION_MODE = "CloseEyesProtectionMode";
        String OPEN_FLASHLIGHT_ITEM = "OpenFlashlightItem";
        String CLOSE_FLASHLIGHT_ITEM = "CloseFlashlightItem";
        String OPEN_MOBILE_DATA = "OpenMobileData";
        String CLOSE_MOBILE_DATA = "CloseMobileData";
        String OPEN_NFC = "OpenNFC";
        String CLOSE_NFC = "CloseNFC";
        String PUSH = "push";
        /**
         * The value is "Deeplink" with a lower-case l, while the constant name splits the words.
         */
        String DEEP_LINK = "Deeplink";
        String VIBRATE = "Vibrate";
        String PLAY_RECORDING = "PlayRecording";
        String TTS_WEATHER = "TtsWeather";
        String TTS_MESSAGE = "TtsMessage";
        String TTS_COUNT_DOWN = "TtsCountdown";
        String TTS_BATTERY = "TtsBattery";
        String TTS_TOMORROW_CALENDAR = "TtsTomorrowCalendar";
        String TTS_CURRENT_TIME = "TtsCurrentTime";
        String TTS_REMAINING_TODAY_CALENDAR = "TtsRemainingTodayCalendar";
        String TTS_NEAREST_TODAY_CALENDAR = "TtsNearestTodayCalendar";
        String TTS_PLAY_LOCAL_MUSIC = "TtsPlayLocalMusic";
        String OPEN_E_BOOK_MODE = "OpenEbookMode";
        String CLOSE_E_BOOK_MODE = "CloseEbookMode";
        String OPEN_PERSONAL_HOTSPOT = "OpenPersonalHotspot";
        String CLOSE_PERSONAL_HOTSPOT = "ClosePersonalHotspot";
        String LOCK_SCREEN = "LockScreen";
        String EXIT_NAVIGATION = "ExitNavigation";
        String CLOSE_APP = "CloseApp";
        String OPEN_APP = "OpenApp";
        String TELEPHONE_VOLUME = "TelephoneVolume";
        String MEDIA_VOLUME = "MediaVolume";
        String ALARM_VOLUME = "AlarmVolume";
        String NOTIFICATION_VOLUME = "NotificationVolume";
        /**
         * The constant name ends in ACTION but the value is just "SpeechVolume", in line with the
         * other volume entries.
         */
        String SPEECH_VOLUME_ACTION = "SpeechVolume";
        String MESSAGE_AND_NOTIFICATION_VOLUME = "MessageAndNotificationVolume";
        /**
         * These three ringer values are identical to the RINGER_MODE_ values in
         * PhoneAdditionalConditionType.
         */
        String RINGER_MODE_NORMAL = "RingerModeNormal";
        String RINGER_MODE_VIBRATE = "RingerModeVibrate";
        String RINGER_MODE_SILENT = "RingerModeSilent";
        String RING_VOLUME = "RingVolume";
        String PHONE_CELL_RINGTONE = "PlayPhoneCellRingtone";
        String ALARM_RINGTONE = "PlayAlarmRingtone";
        String NOTIFICATION_RINGTONE = "PlayNotifyRingtone";
        /**
         * RECOVERY_VOLUME ("recoverVolume") and SAVE_VOLUME start with a lower-case letter, unlike
         * the PascalCase entries above, and the name and value of RECOVERY_VOLUME differ in
         * wording.
         */
        String RECOVERY_VOLUME = "recoverVolume";
        String SAVE_VOLUME = "saveVolume";
    }

    /**
     * Most entries come in opposite pairs such as OPEN/CLOSE, CONNECTED/DISCONNECT or HIGHER/LESS.
     * RINGER_MODE_LIST stands apart from the three single ringer modes.
     */
    public interface PhoneAdditionalConditionType {
        String DEFAULT = "default";
        // 状态
        String SCREEN_STATE_OPEN = "ScreenStateOpen";
        String SCREEN_STATE_CLOSE = "ScreenStateClose";
        String SCREEN_STATE_SHINY = "ScreenStateShiny";
        String SCREEN_STATE_DIM = "ScreenStateDim";
        String AUDIO_SILENCE = "AudioSilence";
        String AUDIO_PLAYING = "AudioPlaying";
        String CALLING_IN = "CallingIn";
        String CALLING_OUT = "CallingOut"; // 手机打出来的电话
        String ZEN_MODE_OPEN = "ZenModeOpen";
        String ZEN_MODE_CLOSE = "ZenModeClose";
        String RINGER_MODE_NORMAL = "RingerModeNormal";
        String RINGER_MODE_VIBRATE = "RingerModeVibrate";
        String RINGER_MODE_SILENT = "RingerModeSilent";
        String RINGER_MODE_LIST = "RingerModeList";
        /**
         * The NOTIFY_ names are shortened, but the values spell out "NotificationVolume", so the
         * value, not the name, is the code.
         */
        String NOTIFY_VOLUME_HIGHER = "NotificationVolumeHigher";
        String NOTIFY_VOLUME_LESS = "NotificationVolumeLess";
        String CALL_VOLUME_HIGHER = "CallVolumeHigher";
        String CALL_VOLUME_LESS = "CallVolumeLess";
        String MEDIA_VOLUME_HIGHER = "MediaVolumeHigher";
        String MEDIA_VOLUME_LESS = "MediaVolumeLess";
        String ALARM_VOLUME_HIGHER = "AlarmVolumeHigher";
        String ALARM_VOLUME_LESS = "AlarmVolumeLess";
        String SPEECH_VOLUME_HIGHER = "SpeechVolumeHigher";
        String SPEECH_VOLUME_LESS = "SpeechVolumeLess";
        /**
         * CONNECTED_WLAN and DISCONNECT_WLAN carry the same values as in PhoneConditionType, so
         * one string can match in either group.
         */
        String CONNECTED_WLAN = "ConnectedWlan";
        String DISCONNECT_WLAN = "DisconnectWlan";
        String DISCONNECT_WLAN_STATE = "DisconnectWlanState";
        String CONNECTED_BLUETOOTH = "ConnectedBluetooth";
        /**
         * The value is "DisConnectedBluetooth" with a capital C, unlike CONNECTED_BLUETOOTH's
         * "ConnectedBluetooth"; exact matching keeps that difference.
         */
        String DISCONNECT_BLUETOOTH = "DisConnectedBluetooth";
        String DISCONNECT_BLUETOOTH_STATE = "DisconnecteBluetoothState";
        String BATTERY_CHARGE_HIGHER = "BatteryChargeHigher";
        String BATTERY_CHARGE_LESS = "BatteryChargeLess";
        /**
         * The three BATTERY_STATUS_ values are separate codes from PhoneConditionType's battery
         * entries such as "BatteryFullCharge", so the two groups do not share battery strings.
         */
        String BATTERY_STATUS_CHARGING = "BatteryStatusCharging";
        String BATTERY_STATUS_DISCHARGING = "BatteryStatusDischarging";
        String BATTERY_STATUS_FULL = "BatteryStatusFull";
    }

    /**
     * ALL shares the value "all" with TimeAdditional.STATUS_ALL, and INSELF is the literal
     * "inself"; like SetupOrder, this class declares no constructor of its own.
     */
    public static final class SetupTarget {
        public static final String ALL = "all";
        public static final String INSELF = "inself";
    }
}
