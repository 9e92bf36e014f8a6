/*
 * Lists the message categories shown as settings, pairing each category string passed to the
 * repository with title and description string resources, and maps each constant to the update it
 * triggers on an UpdateSettingMsgUserCase. getSystemConfigGroup picks out the four SYS_ entries as
 * one group, while getAction returns a callback that takes the use case and the new checked state.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

public enum CommonSettingConfig {
    SYS_DEV_SHARE("device-share", R.string.device_sharing_message, R.string.device_sharing_message_desc),
    SYS_DEV_FAMILY("home-share", R.string.family_sharing_message, R.string.family_sharing_message_desc),
    SYS_FAMILY_SPACE("home-space", R.string.family_space_sharing_message, R.string.family_space_sharing_message_desc),
    SYS_ACTIVITY("operate-activity", R.string.operational_messages, R.string.operational_messages_desc),
    DEV_MSG("device-event", R.string.device_message_notification, R.string.device_message_notification_desc),
    SCENE_MSG("scene-default", R.string.scene_message_notification, R.string.scene_message_notification_desc),
    ;

    /**
     * Passed to updateCategorySwitch and reported in switch events; the value of SCENE_MSG is also
     * used in the event raised by updateUserSwitch.
     */
    public final String category;
    public final int titleResId;
    public final int descResId;

    CommonSettingConfig(String category, int titleResId, int descResId) {
        this.category = category;
        this.titleResId = titleResId;
        this.descResId = descResId;
    }

    public static List<CommonSettingConfig> getSystemConfigGroup() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(SYS_DEV_SHARE, SYS_DEV_FAMILY, SYS_FAMILY_SPACE, SYS_ACTIVITY);
    }

    public BiConsumer<UpdateSettingMsgUserCase, Boolean> getAction() {
        switch (this) {
            case SYS_DEV_SHARE:
            case SYS_DEV_FAMILY:
            case SYS_FAMILY_SPACE:
                return (usmuc, isChecked) -> usmuc.updateCategorySwitch(category, isChecked);
            case DEV_MSG:
                return (usmuc, isChecked) -> usmuc.updateCategorySwitch(category, isChecked);
            case SYS_ACTIVITY:
                return (usmuc, isChecked) -> usmuc.updateCategorySwitch(category, isChecked);
            case SCENE_MSG:
                // updateUserSwitch takes only the flag, so this method reference uses the first
                // argument as the receiver; this entry ignores category and switches scene
                // messages for every family that passes the filter.
                return UpdateSettingMsgUserCase::updateUserSwitch;
            default:
                // Reached only if a constant is added without a case here.
                throw new IllegalArgumentException("no this CommonSettingConfig");
        }
    }
}
