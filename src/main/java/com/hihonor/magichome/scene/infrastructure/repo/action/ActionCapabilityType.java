/*
 * Lists the phone system settings that a scene action can change and maps each one to a
 * SystemCapabilityInfo. The constant's name() becomes both the stored type and, through its hash
 * code, the numeric id. The selectable items come from the linked ActionCapabilityItemGroup, and
 * an optional ICapabilityTipMapper adds a tip. Only MediaController supplies a tip; every other
 * constant passes null.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

public enum ActionCapabilityType implements ISystemCapabilityMapper {
    Sound(
            R.drawable.ic_system_capability_ringer_mode,
            R.string.scene_new_condition_system_sound_vibration,
            R.string.scene_add_action_system_ring_model_sub,
            ActionCapabilityItemGroup.RingMode, null
    ),
    WLAN(
            R.drawable.ic_system_capability_wlan,
            R.string.adddevice_scanningTipPermissionWlan_CN,
            R.string.scene_add_action_system_wlan_sub,
            ActionCapabilityItemGroup.Wlan, null
    ),
    Bluetooth(
            R.drawable.ic_system_capability_bluetooth,
            R.string.adddevice_scanningTipPermissionBT2,
            R.string.scene_add_action_system_bluetooth_sub,
            ActionCapabilityItemGroup.Bluetooth, null
    ),
    MobileNetwork(
            R.drawable.ic_system_capability_mobile_data,
            R.string.no_network_tip_with_mobile_data,
            R.string.scene_add_action_system_mobile_sub,
            ActionCapabilityItemGroup.MobileNetwork, null
    ),
    HotspotPersonal(
            R.drawable.ic_system_capability_hotspot_personal,
            R.string.scene_new_condition_system_hotspot_personal,
            R.string.scene_add_action_system_hotspot_personal_sub,
            ActionCapabilityItemGroup.Hotspot, null
    ),
    Airplane(
            R.drawable.ic_system_capability_airplane,
            R.string.scene_new_condition_system_airplane_mode,
            R.string.scene_add_action_system_airplane_sub,
            ActionCapabilityItemGroup.AirPlane, null
    ),
    NFC(
            R.drawable.ic_system_capability_nfc,
            R.string.scene_new_condition_system_nfc,
            R.string.scene_add_action_system_nfc_sub,
            ActionCapabilityItemGroup.NFC, null
    ),
    LOCATION(
            R.drawable.ic_system_capability_location,
            R.string.scene_new_condition_system_location,
            R.string.scene_add_action_system_location_sub,
            ActionCapabilityItemGroup.LOCATION, null
    ),
    PowerSavingMode(
            R.drawable.ic_system_capability_power_saving,
            R.string.scene_new_condition_system_power_saving_mode,
            R.string.scene_add_action_system_power_saving_sub,
            ActionCapabilityItemGroup.PowerSavingMode, null
    ),
    Brightness(
            R.drawable.ic_system_capability_display,
            R.string.scene_new_condition_system_display_brightness,
            R.string.scene_add_action_system_display_brightness_sub,
            ActionCapabilityItemGroup.Brightness, null
    ),
    Flashlight(
            R.drawable.ic_system_capability_flashlight,
            R.string.scene_add_action_system_flashlight,
            R.string.scene_add_action_system_flashlight_sub,
            ActionCapabilityItemGroup.Flashlight, null
    ),
    Ebook(
            R.drawable.ic_system_capability_ebook,
            R.string.scene_new_condition_system_ebook_mode,
            R.string.scene_add_action_system_ebook_sub,
            ActionCapabilityItemGroup.EbookMode, null
    ),
    /**
     * The only constant with a non-null tip, so it is the only info that gets setTip called.
     */
    MediaController(
            R.drawable.ic_system_capability_media_controller,
            R.string.scene_add_action_system_media_control,
            R.string.scene_add_action_system_media_control_sub,
            ActionCapabilityItemGroup.MediaController, ActionTipType.MediaController
    );

    public final int icon;
    public final int labelResId;
    public final int descriptionResId;
    /**
     * Supplies the selectable options. mapping() calls itemGroup.mapping() each time, so the item
     * list is rebuilt for every info.
     */
    public final ActionCapabilityItemGroup itemGroup;
    /**
     * May be null. Null means the produced info gets no tip at all.
     */
    public final ICapabilityTipMapper tip;

    @Override
    public SystemCapabilityInfo mapping() {
        SystemCapabilityInfo info = new SystemCapabilityInfo();
        // name() is the Java identifier, for example "WLAN" or "PowerSavingMode". Renaming a
        // constant therefore changes the stored type and the id derived from it.
        info.setType(name());
        // String.hashCode is fixed by the Java spec, so the id is stable across runs. For "NFC" it
        // is 78*31*31 + 70*31 + 67 = 77195.
        info.setId(info.getType().hashCode());
        info.setIcon(icon);
        info.setLabelResId(labelResId);
        info.setDescriptionResId(descriptionResId);
        info.setCapabilityCategory("action");
        info.setItemInfoList(itemGroup.mapping());
        // The guard is needed because tip is null for all constants except MediaController;
        // calling mapping() on it would throw.
        if (tip != null) {
            info.setTip(tip.mapping());
        }
        return info;
    }

    /**
     * Argument order is icon, label, description, item group, then tip; the three ints are not
     * typed apart, so a swap would compile.
     */
    ActionCapabilityType(int icon, int labelResId, int descriptionResId, ActionCapabilityItemGroup itemGroup, ICapabilityTipMapper tip) {
        this.icon = icon;
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
        this.itemGroup = itemGroup;
        this.tip = tip;
    }
}
