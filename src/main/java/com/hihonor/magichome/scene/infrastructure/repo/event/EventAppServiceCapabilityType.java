/*
 * Describes app-service event capabilities and converts each one to a SystemCapabilityInfo.
 * mapping() copies the type, icon and label and sets the category to "event". It derives the id
 * from the type string's hashCode. It fills the item lists from the linked
 * EventCapabilityItemGroup and the tip from an optional tip mapper. Each call creates a new info
 * object.
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import androidx.annotation.StringRes;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

public enum EventAppServiceCapabilityType implements ISystemCapabilityMapper {
    /**
     * APP事件
     */

    AppControl("AppControl", R.drawable.icsvg_public_app_filled_control,
            R.string.scene_new_condition_system_app_control, EventCapabilityItemGroup.AppControl, null),
    /**
     * This semicolon ends the constant list, so new constants go above it.
     */
    ;
    private final int icon;
    private final String type;
    private final int labelResId;
    private final EventCapabilityItemGroup itemGroup;
    /**
     * Null means the capability has no tip. AppControl passes null.
     */
    private final ICapabilityTipMapper tip;


    /**
     * The constructor takes the type string before the icon, unlike the order in which the fields
     * are declared.
     */
    EventAppServiceCapabilityType(String type, int icon,
                                  @StringRes int labelResId,
                                  EventCapabilityItemGroup itemGroup,
                                  ICapabilityTipMapper tip) {
        this.icon = icon;
        this.type = type;
        this.labelResId = labelResId;
        this.itemGroup = itemGroup;
        this.tip = tip;

    }


    @Override
    public SystemCapabilityInfo mapping() {
        SystemCapabilityInfo systemCapabilityInfo = new SystemCapabilityInfo();
        systemCapabilityInfo.setType(this.type);
        // The id is String.hashCode of the type, so equal type strings always give equal ids. The
        // value is the same on every run, because String.hashCode is defined by its characters.
        systemCapabilityInfo.setId(systemCapabilityInfo.getType().hashCode());
        systemCapabilityInfo.setIcon(this.icon);
        systemCapabilityInfo.setLabelResId(this.labelResId);
        systemCapabilityInfo.setCapabilityCategory("event");
        // These null checks let a constant leave out items or a tip. Those properties then keep
        // whatever the new info object started with.
        if (itemGroup != null) {
            systemCapabilityInfo.setItemInfoList(itemGroup.mapping());
        }
        if (tip != null) {
            systemCapabilityInfo.setTip(tip.mapping());
        }
        return systemCapabilityInfo;
    }

}
