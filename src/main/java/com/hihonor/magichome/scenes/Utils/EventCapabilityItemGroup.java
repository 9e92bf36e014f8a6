/*
 * Defines, for each event capability group, its item types as a two-dimensional array whose rows
 * hold related items. For example, Wlan has an enable/disable row and a connect/disconnect row.
 * CapabilityIconUtil.findEventIcon walks every row and item to map an item name back to its
 * capability's icon. Rows may differ in length, and groups differ in row count.
 */
package com.hihonor.magichome.scenes.Utils;

import java.util.Arrays;

/**
 * 事件编排条件大类的子类，即各个条件开关等 定义
 */
public enum EventCapabilityItemGroup {
    Wlan(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.EnableWlan, EventCapabilityItemType.DisableWlan},
        {EventCapabilityItemType.ConnectedWlan, EventCapabilityItemType.DisconnectWlan}}),
    Bluetooth(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.EnableBluetooth, EventCapabilityItemType.DisableBluetooth},
        {EventCapabilityItemType.ConnectedBluetoothDevice, EventCapabilityItemType.DisconnectedBluetoothDevice}}),
    MobileNetwork(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.Mobile}}),
    HotspotPersonal(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.HotspotPersonalSubSwitch}, {EventCapabilityItemType.HotspotPersonalSubOther}}),
    AirplaneMode(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.Airplane}}),
    PhoneCell(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.CallRinging}, {EventCapabilityItemType.CallAnswer}, {EventCapabilityItemType.CallIdle}, {EventCapabilityItemType.CallDial}}),
    MoreConnect(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.MoreConnectNfc}}),
    Brightness(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.BrightnessStatus}, {EventCapabilityItemType.BrightnessEyes}, {EventCapabilityItemType.BrightnessRotation}}),
    Battery(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.BatteryBeginCharge, EventCapabilityItemType.BatteryEndCharge, EventCapabilityItemType.BatteryFullCharge},
        {EventCapabilityItemType.BatteryChargeHigher, EventCapabilityItemType.BatteryChargeLess}}),
    AlarmClock(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.CloseAlarmClock}}),
    RingMode(new EventCapabilityItemType[][]{
        {EventCapabilityItemType.ZenMode}, {EventCapabilityItemType.SoundSilent}, {EventCapabilityItemType.SoundVibration}}),
    /**
     * AppControl's third row groups the single-use and total time limit items together.
     */
    AppControl(new EventCapabilityItemType[][]{{EventCapabilityItemType.OpenApp}, {EventCapabilityItemType.ExitApp}, {EventCapabilityItemType.AppSingleTimeLimit, EventCapabilityItemType.AppTotalTimeLimit}});

    /**
     * Never null for the constants declared here, since each passes an array literal.
     */
    private final EventCapabilityItemType[][] itemTypes;

    EventCapabilityItemGroup(EventCapabilityItemType[][] itemTypes){
        this.itemTypes = itemTypes;
    }

    public EventCapabilityItemType[][] getItemTypes() {
        if (itemTypes != null){
            // Arrays.copyOf copies only the outer array, so callers may reorder or replace rows
            // freely. The inner row arrays are the same objects the constant holds, so writing
            // into a row changes it for every later caller.
            return Arrays.copyOf(itemTypes,itemTypes.length);
        }
        return null;
    }
}
