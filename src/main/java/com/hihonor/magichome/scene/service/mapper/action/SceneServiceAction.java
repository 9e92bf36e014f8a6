/*
 * Lists the system action groups, each constant holding the action type strings it covers; for
 * example, WLANSwitch covers "OpenWLAN" and "CloseWLAN", while RingerMode covers three modes.
 * getTypes returns a copy of a constant's strings and getVoType returns the constant's own name,
 * as ISceneServiceType requires. SystemActionMapper hands values() to
 * SystemCapabilityMapper.convertDtoType when VoAndDtoTypeMapper has no direct entry for a
 * capability type, so this table is consulted when turning such types into request event ids.
 */
package com.hihonor.magichome.scene.service.mapper.action;

import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityItemType;
import com.hihonor.magichome.scene.service.mapper.common.ISceneServiceType;

import java.util.Arrays;

/**
 * Constant names double as VO types through getVoType, so renaming a constant changes the type
 * string other code matches on.
 */
public enum SceneServiceAction implements ISceneServiceType {

    /**
     * 多媒体控制
     */
    MediaController(new String[]{
            ActionCapabilityItemType.PlayMusic.name(), ActionCapabilityItemType.PauseMusic.name(),
            ActionCapabilityItemType.PlayPreviousMusic.name(), ActionCapabilityItemType.PlayNextMusic.name()
    }),
    /**
     * WLAN开关
     */
    WLANSwitch(new String[]{
            "OpenWLAN", "CloseWLAN"
    }),
    /**
     * 蓝牙开关
     */
    BluetoothSwitch(new String[]{
            "OpenBluetooth", "CloseBluetooth"
    }),
    /**
     * 蜂窝移动网络
     */
    Mobile(new String[]{
            "OpenMobileData", "CloseMobileData"
    }),
    /**
     * 热点开关
     */
    HotspotPersonal(new String[]{
            "OpenPersonalHotspot", "ClosePersonalHotspot"
    }),
    /**
     * 飞行模式
     */
    Airplane(new String[]{
            "OpenAirplaneAction", "CloseAirplaneAction"
    }),
    /**
     * NFC控制
     */
    Nfc(new String[]{
            "OpenNFC", "CloseNFC"
    }),

    /**
     * 位置信息
     */
    Location(new String[]{
            "OpenLocation", "CloseLocation"
    }),

    /**
     * 省电模式
     */
    PowerSavingMode(new String[]{
            "OpenPowerSavingMode", "ClosePowerSavingMode"
    }),

    /**
     * 电子书模式
     */
    EbookMode(new String[]{
            "OpenEbookMode", "CloseEbookMode"
    }),

    /**
     * 护眼模式,用来控制护眼模式的开关
     */
    BrightnessEyes(new String[]{
            "OpenEyesProtectionMode", "CloseEyesProtectionMode"
    }),

    /**
     * 自动调节亮度模式，用来控制自动调节亮度的开关
     */
    BrightnessAuto(new String[]{
            "OpenBrightnessAuto", "CloseBrightnessAuto"
    }),

    /**
     * 深色模式
     */
    BrightnessDark(new String[]{
            "OpenBrightnessDark", "CloseBrightnessDark"
    }),


    /**
     * 锁屏
     */
    LockScreen(new String[]{
            "LockScreen"
    }),

    /**
     * 手电筒开关
     */
    FlashlightItem(new String[]{
            "OpenFlashlightItem", "CloseFlashlightItem"
    }),

    /**
     * 自动旋转
     */
    AutomaticRotation(new String[]{
            "OpenAutomaticRotation", "CloseAutomaticRotation"
    }),
    /**
     * 勿扰模式
     */
    ZenMode(new String[]{
            "OpenZenMode", "CloseZenMode"
    }),
    /**
     * 铃声模式：包括静音、振动、响铃
     */
    RingerMode(new String[]{
            "RingerModeSilent", "RingerModeVibrate", "RingerModeNormal"
    }),
    /**
     * 日历
     */
    TtsCalendar(new String[]{
            "TtsNearestTodayCalendar", "TtsRemainingTodayCalendar", "TtsTomorrowCalendar"
    }),
    /**
     * 播报电量
     */
    TtsBattery(new String[]{
            "TtsBattery"
    }),
    /**
     * 播放手机来电铃声
     */
    PlayPhoneCellRingtone(new String[]{
            "PlayPhoneCellRingtone"
    }),
    /**
     * 播放通知铃声
     */
    PlayNotifyRingtone(new String[]{
            "PlayNotifyRingtone"
    }),
    /**
     * 播放闹钟铃声
     */
    PlayAlarmRingtone(new String[]{
            "PlayAlarmRingtone"
    }),
    /**
     * 播放网络语音
     */
    PlayOnlineAudio(new String[]{
            "PlayOnlineAudio"
    }),
    /**
     * 深度链接跳转
     */
    DeepLink(new String[]{
            "Deeplink"
    }),
    /**
     * 退出导航
     */
    AMapExit(new String[]{
            "ExitNavigation"
    });

    /**
     * Shared zero-length result, so getTypes returns an empty array rather than null when a
     * constant has no types.
     */
    private static final String[] EMPTY_ARRAY = new String[0];

    /**
     * Type strings in declared order, e.g. LockScreen holds just "LockScreen"; one-way actions
     * list a single entry, toggles list an open and a close entry.
     */
    private final String[] types;

    SceneServiceAction(String[] types) {
        this.types = types;
    }

    @Override
    public String[] getTypes() {
        // Returns a copy so callers cannot change the array shared by every use of the constant.
        return (types != null) ? Arrays.copyOf(types, types.length) : EMPTY_ARRAY;
    }

    @Override
    public String getVoType() {
        // For example, Nfc.getVoType() gives "Nfc" and AMapExit gives "AMapExit".
        return name();
    }
}
