/*
 * Enumerates the system events a scene can be triggered by, and turns each one into the
 * SystemCapabilityInfo record that the scene editor displays. Each constant bundles an icon, a
 * label and a description string resource, an EventCapabilityItemGroup, and an optional tip
 * mapper. mapping() copies these into a new info object tagged with category "event". It fills the
 * nested item lists from the group's own mapping(), and attaches a tip only when the constant has
 * one. The tip field is typed as ICapabilityTipMapper, so constants can take tips from either the
 * shared CapabilityTipType or the event-specific EventTipType.
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;
import com.hihonor.magichome.scene.infrastructure.repo.common.CapabilityTipType;

import java.util.List;

/**
 * 事件系统能力分类.
 */
public enum EventCapabilityType implements ISystemCapabilityMapper {
    /**
     * WLAN and Bluetooth use tips from the shared CapabilityTipType, while PhoneCell uses
     * EventTipType.
     */
    WLAN(
            R.drawable.ic_system_capability_wlan,
            R.string.adddevice_scanningTipPermissionWlan_CN,
            R.string.scene_new_condition_system_wlan_sub,
            EventCapabilityItemGroup.Wlan,
            CapabilityTipType.WLAN
    ),

    Bluetooth(
            R.drawable.ic_system_capability_bluetooth,
            R.string.adddevice_scanningTipPermissionBT2,
            R.string.scene_new_condition_system_bluetooth_sub_des,
            EventCapabilityItemGroup.Bluetooth,
            CapabilityTipType.Bluetooth
    ),

    /**
     * A null tip here, as on most constants, makes mapping() leave the info's tip unset.
     */
    MobileNetwork(
            R.drawable.ic_system_capability_mobile_data,
            R.string.scene_new_condition_system_mobile_data,
            R.string.scene_new_condition_system_mobile_data_sub_des,
            EventCapabilityItemGroup.MobileNetwork,
            null
    ),

    HotspotPersonal(
            R.drawable.ic_system_capability_hotspot_personal,
            R.string.scene_new_condition_system_hotspot_personal,
            R.string.scene_new_condition_system_hotspot_personal_sub_des,
            EventCapabilityItemGroup.HotspotPersonal,
            null
    ),

    AirplaneMode(
            R.drawable.ic_system_capability_flightmode,
            R.string.scene_new_condition_system_airplane_mode,
            R.string.scene_new_condition_system_mobile_network_sub,
            EventCapabilityItemGroup.AirplaneMode,
            null
    ),

    MoreConnect(
            R.drawable.ic_system_capability_more_connection,
            R.string.scene_new_condition_system_connect_more,
            R.string.scene_new_condition_system_connect_more_sub,
            EventCapabilityItemGroup.MoreConnect,
            null
    ),

    Brightness(
            R.drawable.ic_system_capability_display,
            R.string.scene_new_condition_system_display_brightness,
            R.string.scene_new_condition_system_display_brightness_sub,
            EventCapabilityItemGroup.Brightness,
            null
    ),

    Battery(
            R.drawable.ic_system_capability_battery,
            R.string.scene_new_condition_system_battery,
            R.string.scene_new_condition_system_battery_sub,
            EventCapabilityItemGroup.Battery,
            null
    ),

    PhoneCell(
            R.drawable.ic_system_capability_phone_cell,
            R.string.scene_new_condition_system_call,
            R.string.scene_new_condition_system_call_sub,
            EventCapabilityItemGroup.PhoneCell,
            EventTipType.PhoneCell
    ),

    AlarmClock(
            R.drawable.ic_system_capability_alarm_clock,
            R.string.scene_new_condition_system_alarm_clock,
            R.string.scene_new_condition_system_alarm_clock_sub,
            EventCapabilityItemGroup.AlarmClock,
            null
    ),

    RingerMode(
            R.drawable.ic_system_capability_ringer_mode,
            R.string.scene_new_condition_system_sound_vibration,
            R.string.scene_new_condition_system_sound_vibration_sub,
            EventCapabilityItemGroup.RingMode,
            null
    ),
    ;

    /// 图标
    private final int icon;

    /**
     * String resource id for the capability's title, copied into the info by mapping().
     */
    private final int labelResId;

    /**
     * String resource id for the secondary text under the label.
     */
    private final int descriptionResId;

    /**
     * Supplies the selectable items for this capability through its own mapping() call.
     */
    private final EventCapabilityItemGroup itemGroup;

    /// 能力提示描述
    private final ICapabilityTipMapper tip;

    EventCapabilityType(
            int icon,
            int labelResId,
            int descriptionResId,
            EventCapabilityItemGroup itemGroup,
            ICapabilityTipMapper tip
    ) {
        this.icon = icon;
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
        this.itemGroup = itemGroup;
        this.tip = tip;
    }

    public int getIcon() {
        return this.icon;
    }

    public EventCapabilityItemGroup getItemGroup() {
        return this.itemGroup;
    }

    /**
     * The type is written from name(), so renaming a constant changes the type string stored in
     * every produced info, for example "PhoneCell".
     */
    @Override
    public SystemCapabilityInfo mapping() {
        SystemCapabilityInfo systemActionInfo = new SystemCapabilityInfo();
        systemActionInfo.setType(this.name());
        systemActionInfo.setIcon(this.icon);
        systemActionInfo.setLabelResId(this.labelResId);
        systemActionInfo.setDescriptionResId(this.descriptionResId);
        systemActionInfo.setCapabilityCategory("event");

        // The outer list groups item lists, and its shape comes entirely from the item group.
        List<List<SystemCapabilityItemInfo>> itemInfoList = this.itemGroup.mapping();
        systemActionInfo.setItemInfoList(itemInfoList);

        // Only PhoneCell, WLAN and Bluetooth reach the branch below.
        ICapabilityTipMapper tipMapper = this.tip;
        if (tipMapper != null) {
            SystemCapabilityTipInfo tipInfo = tipMapper.mapping();
            systemActionInfo.setTip(tipInfo);
        }
        return systemActionInfo;
    }
}
