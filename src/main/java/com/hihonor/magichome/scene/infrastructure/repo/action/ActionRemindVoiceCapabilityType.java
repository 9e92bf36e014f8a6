/*
 * Defines the reminder and voice action capabilities and maps each one to a SystemCapabilityInfo.
 * Unlike the app-service types, these set no icon or package name. They set only the type, derived
 * id, label, category, item rows and an optional tip.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ICapabilityTipMapper;
import com.hihonor.magichome.scene.infrastructure.repo.ISystemCapabilityMapper;

public enum ActionRemindVoiceCapabilityType implements ISystemCapabilityMapper {

    Broadcast(
            "Broadcast", R.string.scene_add_action_item_remind_broadcast, ActionCapabilityItemGroup.VoiceBroadcast, null),
    /**
     * Uses the same VoiceBroadcast item group as Broadcast, so both offer the same eight TTS rows
     * and differ only in type string and label.
     */
    Notification(
            "notification", R.string.scene_add_action_item_remind_notice, ActionCapabilityItemGroup.VoiceBroadcast, null),
    Vibration(
            "Vibrate", R.string.scene_add_action_item_vibrate, ActionCapabilityItemGroup.PhoneVibration, null),
    ;

    private final String type;

    private final int labelResId;

    private final ActionCapabilityItemGroup itemGroup;

    private final ICapabilityTipMapper tip;

    ActionRemindVoiceCapabilityType(
            String type,
            int labelResId,
            ActionCapabilityItemGroup itemGroup,
            ICapabilityTipMapper tip) {
        this.type = type;
        this.labelResId = labelResId;
        this.itemGroup = itemGroup;
        this.tip = tip;
    }

    /**
     * Exposes the item group as stored, so Broadcast and Notification return the same constant.
     */
    public ActionCapabilityItemGroup getItemGroup() {
        return itemGroup;
    }

    @Override
    public SystemCapabilityInfo mapping() {
        SystemCapabilityInfo info = new SystemCapabilityInfo();
        info.setType(this.type);
        // The id is the type string's hashCode, so the exact literal, case included, decides the
        // id. For example, "notification" is lowercase while the other two types start with a
        // capital.
        info.setId(info.getType().hashCode());
        info.setLabelResId(labelResId);
        info.setCapabilityCategory(ActionConstant.KEY_CAPABILITY_CATEGORY);
        if (this.itemGroup != null) {
            info.setItemInfoList(this.itemGroup.mapping());
        }
        if (this.tip != null) {
            info.setTip(this.tip.mapping());
        }
        return info;
    }
}
