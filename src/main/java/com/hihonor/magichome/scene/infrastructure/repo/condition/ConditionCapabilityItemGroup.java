/*
 * Lays out the items offered under each condition capability as ordered sub-groups. Each constant
 * holds a two-dimensional array of ConditionCapabilityItemType, and each inner array is one
 * sub-group of related items. mapping() turns that array into a list of lists of
 * SystemCapabilityItemInfo by calling mapping() on each item type. It keeps both the sub-group
 * order and the item order within each sub-group. CallingMode, AudioMode, DisturbNoMode and
 * RingMode each have one sub-group. LoudnessMode has five one-item sub-groups.
 */
package com.hihonor.magichome.scene.infrastructure.repo.condition;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum ConditionCapabilityItemGroup {
    /**
     * wlan类型
     */
    Wlan(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.ConnectedWlan, ConditionCapabilityItemType.DisconnectWlan},
            {ConditionCapabilityItemType.DisconnectWlanState},
    }),
    /**
     * 蓝牙类型
     */
    Bluetooth(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.ConnectedBluetooth, ConditionCapabilityItemType.DisConnectedBluetooth},
            {ConditionCapabilityItemType.DisconnecteBluetoothState},
    }),

    /**
     * 通话模式类型
     */
    CallingMode(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.CallingIn, ConditionCapabilityItemType.CallingOut},

    }),
    /**
     * 音量类型
     */
    LoudnessMode(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.NotificationVolume},
            {ConditionCapabilityItemType.AlarmVolume},
            {ConditionCapabilityItemType.MediaVolume},
            {ConditionCapabilityItemType.CallVolume},
            {ConditionCapabilityItemType.SpeechVolume}
    }),

    /**
     * 电量类型
     */
    BatteryMode(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.BatteryValue},
            {
                    ConditionCapabilityItemType.BatteryStatusCharging,
                    ConditionCapabilityItemType.BatteryStatusDischarging,
                    ConditionCapabilityItemType.BatteryStatusFull},
    }),
    /**
     * 音频类型
     */
    AudioMode(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.AudioPlaying, ConditionCapabilityItemType.AudioSilence},
    }),
    /**
     * 亮屏类型
     */
    ScreenMode(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.ScreenStateShiny, ConditionCapabilityItemType.ScreenStateDim},
            {ConditionCapabilityItemType.ScreenStateClose, ConditionCapabilityItemType.ScreenStateOpen},
    }),
    /**
     * 勿扰类型
     */
    DisturbNoMode(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.ZenModeOpen, ConditionCapabilityItemType.ZenModeClose},
    }),
    /**
     * RingMode has one sub-group of three items, so mapping() returns a list holding one list of
     * three item infos.
     */
    RingMode(new ConditionCapabilityItemType[][]{
            {ConditionCapabilityItemType.RingerModeSilent,
                    ConditionCapabilityItemType.RingerModeNormal,
                    ConditionCapabilityItemType.RingerModeVibrate},
    });

    /**
     * The outer index picks a sub-group and the inner index picks an item. The array is stored as
     * passed in, without a copy.
     */
    private final ConditionCapabilityItemType[][] itemTypes;

    ConditionCapabilityItemGroup(ConditionCapabilityItemType[][] itemTypes) {
        this.itemTypes = itemTypes;
    }

    /**
     * Builds new lists on every call. Any exception thrown by an item's mapping() propagates and
     * stops the whole conversion.
     */
    public List<List<SystemCapabilityItemInfo>> mapping() {
        // Example: Wlan holds {{ConnectedWlan, DisconnectWlan}, {DisconnectWlanState}}, so the
        // result is a list of two lists, sized 2 and 1.
        return Arrays.stream(this.itemTypes).map(ary -> Arrays.stream(ary)
                .map(ConditionCapabilityItemType::mapping)
                .collect(Collectors.toList())
        ).collect(Collectors.toList());
    }
}
