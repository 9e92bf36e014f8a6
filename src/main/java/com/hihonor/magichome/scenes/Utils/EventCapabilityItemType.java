/*
 * Defines the fixed set of event kinds as plain enum constants with no fields or methods. @Keep
 * stops code shrinking from removing or renaming them, so each constant keeps the name written
 * here.
 */
package com.hihonor.magichome.scenes.Utils;

import androidx.annotation.Keep;

@Keep
public enum EventCapabilityItemType {
    ConnectedWlan,
    DisconnectWlan,
    EnableWlan,
    DisableWlan,
    EnableBluetooth,
    DisableBluetooth,
    ConnectedBluetoothDevice,
    DisconnectedBluetoothDevice,
    // 个人热点上下文
    HotspotPersonalSubSwitch,
    HotspotPersonalSubOther,
    Mobile,
    HotspotPersonal,
    Airplane,
    //屏幕亮度
    BrightnessStatus,
    //护眼模式开关
    BrightnessEyes,
    //屏幕旋转
    BrightnessRotation,
    //开始充电
    BatteryBeginCharge,
    //停止充电
    BatteryEndCharge,
    //电量充满
    BatteryFullCharge,
    //电量高于
    BatteryChargeHigher,
    //电量低于
    BatteryChargeLess,
    //免打扰
    ZenMode,
    // voice
    SoundSilent,
    SoundVibration,
    //电话
    CallRinging,
    CallAnswer,
    CallIdle,
    CallDial,
    CloseAlarmClock,
    MoreConnectNfc,
    //App
    OpenApp,
    ExitApp,
    //应用使用时长
    AppSingleTimeLimit,
    AppTotalTimeLimit,
}
