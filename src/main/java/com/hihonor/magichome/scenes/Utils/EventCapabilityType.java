/*
 * Pairs each event category with a drawable icon and an EventCapabilityItemGroup. Both are fixed
 * when the constant is built and are read back through the two getters. Constant and group names
 * mostly match, but RingerMode is tied to the group RingMode.
 */
package com.hihonor.magichome.scenes.Utils;

import com.hihonor.magichome.scenes.R;

public enum EventCapabilityType {
    //以下是系统
    WLAN(R.drawable.ic_system_capability_wlan, EventCapabilityItemGroup.Wlan),
    Bluetooth(R.drawable.ic_system_capability_bluetooth, EventCapabilityItemGroup.Bluetooth),
    MobileNetwork(R.drawable.ic_system_capability_mobile_data, EventCapabilityItemGroup.MobileNetwork),
    HotspotPersonal(R.drawable.ic_system_capability_hotspot_personal, EventCapabilityItemGroup.HotspotPersonal),
    AirplaneMode(R.drawable.ic_system_capability_flightmode, EventCapabilityItemGroup.AirplaneMode),
    MoreConnect(R.drawable.ic_system_capability_more_connection, EventCapabilityItemGroup.MoreConnect),
    Brightness(R.drawable.ic_system_capability_display, EventCapabilityItemGroup.Brightness),
    Battery(R.drawable.ic_system_capability_battery, EventCapabilityItemGroup.Battery),
    PhoneCell(R.drawable.ic_system_capability_phone_cell, EventCapabilityItemGroup.PhoneCell),
    AlarmClock(R.drawable.ic_system_capability_alarm_clock, EventCapabilityItemGroup.AlarmClock),
    RingerMode(R.drawable.ic_system_capability_ringer_mode, EventCapabilityItemGroup.RingMode);
    private final int icon;

    private final EventCapabilityItemGroup itemGroup;

    /**
     * Runs once per constant when the enum class is initialised, so every caller sees the same
     * final icon and group for a constant.
     */
    EventCapabilityType(int icon, EventCapabilityItemGroup itemGroup) {
        this.icon = icon;
        this.itemGroup = itemGroup;
    }

    public int getIcon() {
        return icon;
    }

    public EventCapabilityItemGroup getItemGroup() {
        return itemGroup;
    }
}
