/*
 * Lays out the event items offered under each event capability as ordered sub-groups. Each
 * constant holds a two-dimensional array of EventCapabilityItemType, and its inner arrays are the
 * sub-groups. mapping() converts the array, in order, into a list of lists of
 * SystemCapabilityItemInfo by calling mapping() on each item type. getItemTypes exposes the layout
 * as a new outer array. EventAppServiceCapabilityType links to the AppControl constant here to get
 * the items for its app event capability. Sub-groups hold from one to three items.
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public enum EventCapabilityItemGroup {
    /**
     * wlan类型
     */
    Wlan(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.EnableWlan, EventCapabilityItemType.DisableWlan},
            {EventCapabilityItemType.ConnectedWlan, EventCapabilityItemType.DisconnectWlan},
    }),
    /**
     * 蓝牙类型
     */
    Bluetooth(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.EnableBluetooth, EventCapabilityItemType.DisableBluetooth},
            {EventCapabilityItemType.ConnectedBluetoothDevice, EventCapabilityItemType.DisconnectedBluetoothDevice},
    }),
    /**
     * 移动数据 类型
     */
    MobileNetwork(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.Mobile},
    }),
    /**
     * 个人热点类型
     */
    HotspotPersonal(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.HotspotPersonalSubSwitch},
            {EventCapabilityItemType.HotspotPersonalSubOther},
    }),
    /**
     * 飞行模式类型
     */
    AirplaneMode(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.Airplane},
    }),
    /**
     * 蜂窝类型
     */
    PhoneCell(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.CallRinging},
            {EventCapabilityItemType.CallAnswer},
            {EventCapabilityItemType.CallIdle},
            {EventCapabilityItemType.CallDial},
    }),
    /**
     * 更多连接类型
     */
    MoreConnect(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.MoreConnectNfc},
    }),
    /**
     * 显示 类型
     * 亮度状态
     * 护眼模式
     */
    Brightness(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.BrightnessStatus},
            {EventCapabilityItemType.BrightnessEyes},
            {EventCapabilityItemType.BrightnessRotation},
    }),
    /**
     * 电池
     * 状态
     * 充电电量
     */
    Battery(new EventCapabilityItemType[][]{
            {
                    EventCapabilityItemType.BatteryBeginCharge,
                    EventCapabilityItemType.BatteryEndCharge,
                    EventCapabilityItemType.BatteryFullCharge
            },
            {EventCapabilityItemType.BatteryChargeHigher, EventCapabilityItemType.BatteryChargeLess},
    }),
    /**
     * 闹钟
     */
    AlarmClock(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.CloseAlarmClock},
    }),
    /**
     * RingMode lists three one-item sub-groups, so mapping() yields three lists of one info each.
     */
    RingMode(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.ZenMode},
            {EventCapabilityItemType.SoundSilent},
            {EventCapabilityItemType.SoundVibration},
    }),
    /**
     * AppControl maps to three sub-groups sized 1, 1 and 2. The single-use and total time limits
     * share the last one.
     */
    AppControl(new EventCapabilityItemType[][]{
            {EventCapabilityItemType.OpenApp},
            {EventCapabilityItemType.ExitApp},
            {EventCapabilityItemType.AppSingleTimeLimit, EventCapabilityItemType.AppTotalTimeLimit},
    }),

    /**
     * This semicolon ends the constant list, so new constants go above it with a trailing comma.
     */
    ;

    private final EventCapabilityItemType[][] itemTypes;

    EventCapabilityItemGroup(EventCapabilityItemType[][] itemTypes) {
        this.itemTypes = itemTypes;
    }

    /**
     * Returns a new outer array, so replacing a whole sub-group in it leaves this constant
     * unchanged. The inner arrays are the same objects the constant holds.
     */
    public EventCapabilityItemType[][] getItemTypes() {
        if (Objects.nonNull(this.itemTypes)) {
            return Arrays.copyOf(this.itemTypes, this.itemTypes.length);
        }
        return null;
    }

    /**
     * Works on itemTypes directly, not on the copy from getItemTypes. Example: Battery gives two
     * lists, of 3 and 2 infos.
     */
    public List<List<SystemCapabilityItemInfo>> mapping() {
        return Arrays.stream(this.itemTypes).map(ary -> Arrays.stream(ary)
                .map(EventCapabilityItemType::mapping)
                .collect(Collectors.toList())
        ).collect(Collectors.toList());
    }
}
