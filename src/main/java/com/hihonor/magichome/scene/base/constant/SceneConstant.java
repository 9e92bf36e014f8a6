/*
 * Gathers the string and int codes that scene code matches for events, actions, conditions, dialog
 * inputs and outputs, voice reminders, deep links and custom scene types. Nested annotation types
 * and interfaces serve only as namespaces for these compile-time constants; none uses @StringDef
 * or @IntDef, so any value of the right type is accepted where they are expected.
 * SUPPORT_CUSTOM_SCENE_TYPE lists the CustomSceneType codes, and EcaSupportStatus pairs a support
 * flag with a description id.
 */
package com.hihonor.magichome.scene.base.constant;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

/**
 * 魔法场景常量
 */
public final class SceneConstant {
    /**
     * Private so the holder class is never instantiated.
     */
    private SceneConstant() {
    }

    /**
     * 空的场景类型
     */
    public static final String TYPE_UNKNOWN = "unknown";

    public static final String CUSTOM_TEMPLATE_SCENE = "customTemplateScene";
    /**
     * Filled by an instance initializer of an anonymous HashSet subclass, so it starts with
     * exactly the two CustomSceneType codes; lookups compare strings exactly, including case.
     */
    public static final Set<String> SUPPORT_CUSTOM_SCENE_TYPE = new HashSet<String>() {
        // The anonymous subclass inherits HashSet's Serializable, so a fixed id keeps its
        // serialized form stable.
        private static final long serialVersionUID = -1597775954028638362L;

        {
            // 充电提醒
            add(CustomSceneType.CHARGE_REMINDER);
            // 充满提醒
            add(CustomSceneType.FULL_CHARGE_REMINDER);
        }
    };

    /**
     * 精品场景子业务编码
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface BoutiqueSceneSubBusinessCode {
        // 回家开空调
        String COOL_AT_HOME = "coolAtHome";

        // 回家开取暖器
        String WARM_AT_HOME = "warmAtHome";

        String COOL_SLEEP = "coolSleep";

        String WARM_SLEEP = "warmSleep";
    }

    /**
     * 事件分类
     */
    public @interface EventType {
        /**
         * SYSTEM is "phone" and DEVICE is "device" here, in ActionType and in ConditionType alike,
         * so a value alone does not tell which category it came from.
         */
        String DEVICE = "device";
        String SYSTEM = "phone";
        String GPS = "gps";
        String SCHEDULE = "schedule";
        String HAND = "hand";
        /**
         * Unlike its siblings this value starts with a capital; string matching is case-sensitive,
         * so it must be used exactly as written.
         */
        String NFC_TOUCH = "NfcTouch";

    }

    /**
     * 事件子类型
     */
    public @interface EventAppServiceType {
        /**
         * This is "ConnectedWlan" while DialogInputType.CONNECTED_WLAN is "connectedWlan"; the two
         * differ only in case and do not compare equal.
         */
        String CONNECTED_WLAN = "ConnectedWlan";
        // 连接蓝牙
        String CONNECTED_BLUETOOTH = "ConnectedBluetooth";
        // 断开Wlan
        String DISCONNECTED_WLAN = "DisconnectWlan";
        // 断开蓝牙
        String DISCONNECTED_BLUETOOTH = "DisConnectedBluetooth";
        // 蓝牙连接控制
        String BLUETOOTH_CONNECTION = "BluetoothConnection";
        // 蓝牙已连接
        String BLUETOOTH_CONNECTED = "BluetoothConnected";
        // 蓝牙已断开
        String BLUETOOTH_DISCONNECTED = "BluetoothDisconnected";
        // 结束充电
        String BATTERY_END_CHARGE = "BatteryEndCharge";
        // 开始充电
        String BATTERY_BEGIN_CHARGE = "BatteryBeginCharge";
        // 充满
        String BATTERY_FULL_CHARGE = "BatteryFullCharge";
        // 电池充电状态
        String BATTERY_CHARGE_STATUS = "BatteryChargeStatus";
        // 单次使用时长
        String APP_SINGLE_USE = "SingleUse";
        // 累计使用时间
        String APP_CUMULATIVE_USE = "CumulativeUse";
        // 打开
        String OPEN_APP = "OpenApp";
        // 退出
        String EXIT_APP = "ExitApp";
        // 应用内事件
        String APP_CONTROL = "AppControl";
        // 低于指定电量
        String BELOW_SPECIFIED_VALUE = "BelowSpecifiedValue";
        // 高于指定电量
        String OVER_SPECIFIED_VALUE = "OverSpecifiedValue";
    }

    /**
     * 执行器标记
     *
     */
    public @interface ExecutorFlag {
        /**
         * INVALID is -1, below the positive codes LOCAL (1) and CLOUD (2).
         */
        int CLOUD = 2;
        int LOCAL = 1;
        int INVALID = -1;
    }

    /**
     * 动作分类
     */
    public @interface ActionType {
        // 设备动作
        String DEVICE = "device";
        // 系统动作
        String SYSTEM = "phone";
        // 场景服务控制动作
        String SCENE_CONTROLLER = "sceneController";
        // 播放录音
        String PLAY_RECORDING = "PlayRecording";
        // 提醒语音功能
        String REMINDERS_VOICE = "RemindersVoice";
        //终端设备控制
        String TERMINAL_DEVICE = "terminal_device";
    }

    /**
     * 条件分类
     */
    public @interface ConditionType {
        // 设备状态
        String DEVICE = "device";
        // 系统状态
        String SYSTEM = "phone";
        // 时间条件
        String SCHEDULE = "schedule";
        // GPS定位服务
        String GPS = "gps";
    }

    /**
     * Mixes camelCase and snake_case spellings, so each value must be copied exactly rather than
     * derived from the constant's name.
     */
    public @interface DialogInputType {
        // 编辑框
        String EDIT_TEXT = "editText";
        // 单选button
        String SINGLE_CHOICE = "singleChoice";

        String NEXT_SCENE_SELECT = "next_scene_select";

        String APP_SELECTION_ALL = "appSelection_all";
        // 日程
        String SCHEDULE = "schedule";
        // GPS地图选点
        String MAP_GPS = "map_gps";
        // Wlan 或蓝牙选项
        String SECOND_SELECTION = "secondSelection";
        // 多选button
        String MULTI_CHOICE = "multiChoice";
        // 指定值选项
        String VALUE_RANGE = "valueRange";
        // 应用使用时长
        String APP_USE_TIME = "app_use_time";
        // APP控制
        String APP_SELECTION = "appSelection";
        // APP控制
        String APP_SELECTION_FROM_ACTION = "appSelection_from_action";
        // Wlan连接
        String CONNECTED_WLAN = "connectedWlan";
        // BT连接
        String CONNECTED_BLUETOOTH = "connectedBluetooth";
        String CONNECTED_BLUETOOTH_WITH_SWITCH = "connectedBluetoothWithSwitch";
        // 时间
        String EFFECTIVE_TIME_TIMES = "effective_time_times";
        // 城市
        String CITY_SELECTION = "citySelection";
        // 地图选点地址
        String GPS_ADDRESS = "gps_address";
        // 打开APP之后目标选择
        String OPEN_APP_PAGE = "open_app_page";
        // 手机震动提醒与模式(电话,通知,短信,其它提醒)
        String PHONE_VIBRATE = "phone_vibrate";
        // 地图模式选择
        String MAP_MODE = "map_mode";
        String YOYO_SKILL = "yoyoKill";
        // 系统铃声
        String RINGTONE = "ringtone";
        /**
         * Same string as TYPE_UNKNOWN, so the two compare equal.
         */
        String UNKNOWN = "unknown";
        // 闹钟铃声
        String RINGTONE_ALARM = "ringtone_alarm";
        // 通知铃声
        String RINGTONE_NOTIFICATION = "ringtone_notification";
        // 来电铃声
        String RINGTONE_INCOMING = "ringtone_incoming";
        // 在线音乐
        String RINGTONE_ONLINE = "ringtone_online";
        // 娱乐服务，录音管理录音
        String TTS_RECORDING = "tts_recording";
        // 娱乐服务，本地音乐
        String TTS_LOCAL_MUSIC = "tts_local_music";
        // 提醒语音天气
        String TTS_WEATHER = "tts_weather";
        // 提醒语音倒计时
        String TTS_COUNTDOWN = "tts_Countdown";
    }

    /**
     * 对话框分为两类，一类是输出内容为text，即展示Item列表，点击进去二级界面
     * 还有一类是可编辑输出型，即输入布局，允许用户编辑展示内容
     */
    public @interface DialogOutputType {
        /**
         * Same "editText" string as DialogInputType.EDIT_TEXT.
         */
        String EDIT_TEXT = "editText";
        // 文本输出
        String TEXT = "text";
    }

    /**
     * OutputFlag定义
     * 对话框选项的展示选项，如果item为该参数直接展示该值
     * 否则走到二级页面按照类型切换
     */
    public @interface DialogOutputFlag {
        // 选中
        int SELECTED = 0;
        // 空值
        int EMPTY_VALUE = 2;
        //arrayValue
        int ARRAY_VALUE = 4;
    }

    /**
     * RECORDING shares "PlayRecording" with ActionType.PLAY_RECORDING.
     */
    public @interface ActionRemindVoiceType {
        // 播放录音
        String RECORDING = "PlayRecording";
        // 指定文字提醒
        String TtsSpecify = "TtsSpecify";
        // 个性化提醒
        String INDIVIDUALITY = "TtsMessage";
        // tts日程提醒
        String Calendar = "TtsCalendar";
        // 提醒语音播放本地音乐
        String LocalMusic = "TtsPlayLocalMusic";
        // 提醒语音天气
        String WEATHER = "TtsWeather";
        // 提醒语音电池
        String BATTERY = "TtsBattery";
        // 提醒语音倒计时
        String COUNTDOWN = "TtsCountdown";
        // 提醒语音当前时刻
        String CurrentTime = "TtsCurrentTime";
        // 提醒语音广播
        String BROADCAST = "Broadcast";
        /**
         * Vibrate and VIBRATE hold the same string, so either name matches the same stored value.
         */
        String Vibrate = "Vibrate";
        // 手机震动
        String VIBRATE = "Vibrate";
        // notification
        String NOTIFICATION = "notification";

    }

    /**
     * A plain interface: its fields are implicitly public static final, just as in the annotation
     * types above.
     */
    public interface PlayPhoneCellRingtoneType {
        // 闹钟铃声
        String ALARM_RINGTONE = "PlayAlarmRingtone";
        // 通知铃声
        String NOTIFICATION_RINGTONE = "PlayNotifyRingtone";
        // 来电铃声
        String INCOMING_RINGTONE = "PlayPhoneCellRingtone";
    }

    /**
     * PARAM_OPEN_APP_PAGE here and in DeepItemType are both "OpenAppPage".
     */
    public interface DeepLinkType {
        String DEEPLINK = "DeepLink";
        String PARAM_OPEN_APP_PAGE = "OpenAppPage";
        String PARAM_TYPE_NAME = "item_type_name";
    }

    public interface DeepItemType {
        String A_MAP_ROUTE = "AMapRoute";
        String A_MAP_NAVIGATION = "AMapNavigation";
        String PARAM_OPEN_APP_PAGE = "OpenAppPage";
    }

    /**
     * 应用动作类型
     */
    public @interface ActionAppServiceType {
        /**
         * OPEN_APP and APP_CONTROL match EventAppServiceType's values, while closing uses
         * "CloseApp" here against "ExitApp" for the event.
         */
        String OPEN_APP = "OpenApp";
        String CLOSE_APP = "CloseApp";
        String APP_CONTROL = "AppControl";
    }

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface CustomSceneType {
        String CHARGE_REMINDER = "chargeReminder";
        String FULL_CHARGE_REMINDER = "fullChargeReminder";
    }

    /**
     * 动作UI类型
     */
    @Keep
    public @interface ActionUiType {
        String ACTION_LIST = "actionList";
        String PROPERTY_LIST = "propertyList";
    }

    /**
     * 魔法场景boutique相关的sceneSource具体子类型枚举
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface BoutiqueSceneSource {
        /**
         * Mixed-case "iOT"; matches are case-sensitive.
         */
        String IOT = "iOT";
    }

    /**
     * 控件类型
     */
    @Keep
    public @interface ControlType {
        int DEVICE = 0;
        int TERMINAL_DEVICE = 1;
    }

    @Keep
    public @interface AudioFileType {
        String AUDIO = "audio";
        String VIDEO = "video";
        String RECORD = "record";
        String CUSTOM = "custom";
    }

    /**
     * 能力接口调用异常问题类型
     */
    public enum EcaSupportStatus {
        /**
         * Each constant passes its support flag and a description int; only SCENE_SERVICE_PROBLEM
         * takes that int from R.string, while Normal uses the literal 1.
         */
        Normal(true, 1),
        // 总体异常
        SCENE_SERVICE_PROBLEM(false, R.string.scene_capability_not_support);

        /**
         * Enum constructors are implicitly private; both fields are final, so each constant's
         * values are fixed.
         */
        EcaSupportStatus(boolean isSupport, int id) {
            this.isSupport = isSupport;
            this.descriptionResId = id;
        }
        private final boolean isSupport;

        /**
         * 错误描述
         */
        private final int descriptionResId;

        /**
         * For SCENE_SERVICE_PROBLEM this is a string resource id usable with Resources.getString.
         */
        public int getDescriptionResId() {
            return descriptionResId;
        }

        /**
         * False only for SCENE_SERVICE_PROBLEM.
         */
        public boolean isSupport() {
            return isSupport;
        }
    }
}
