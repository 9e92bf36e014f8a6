/*
 * Defines the capability entries that can be added as scene actions and turns each one into a
 * SceneCapabilityInfo through mapping(). Each constant carries a type string, an icon, a label, a
 * description resource and an executor flag, and overrides createHandler() to supply its own
 * ActivityResultHandler. mapping() copies the fields, fixes the category to "action" and calls
 * createHandler() on every call, so no two produced infos share a handler instance.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ISceneCapabilityMapper;
import com.hihonor.magichome.scene.infrastructure.repo.handler.DeviceResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.NotificationResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SceneControllerResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SystemCapabilityResultHandler;

public enum ActionCapabilityConfig implements ISceneCapabilityMapper {
    Device("device",
            R.drawable.ic_system_capability_device,
            R.string.scene_add_condition_device,
            R.string.scene_add_condition_device_sub,
            2
    ) {
        @Override
        public ActivityResultHandler createHandler() {
            // The argument 2 equals this constant's executorFlag. Keep the two in step if either
            // changes.
            return new DeviceResultHandler(2);
        }
    },
    Phone("phone",
            R.drawable.ic_system_capability_settings,
            R.string.scene_add_action_system,
            R.string.scene_add_action_system_bluetooth_sub,
            1
    ) {
        @Override
        public ActivityResultHandler createHandler() {
            // ConditionCapabilityConfig.Phone uses the same handler class; only the "action"
            // argument tells them apart.
            return new SystemCapabilityResultHandler("action");
        }
    },
    Notification("notification",
            R.drawable.ic_scene_capability_message,
            R.string.scene_add_action_item_remind_notice,
            R.string.scene_add_action_system_sub,
            2
    ) {
        @Override
        public ActivityResultHandler createHandler() {
            return new NotificationResultHandler();
        }
    },
    SceneController("sceneController",
            R.drawable.ic_scene_capability_scene_controller,
            R.string.scene_add_action_contorl,
            R.string.scene_add_action_contorl_scene_run,
            2
    ) {
        @Override
        public ActivityResultHandler createHandler() {
            return new SceneControllerResultHandler();
        }
    };

    /**
     * Every constant must override this. mapping() calls it once per mapping, so each
     * SceneCapabilityInfo holds its own handler.
     */
    public abstract ActivityResultHandler createHandler();

    public final String type;
    public final int iconResId;
    public final int labelResId;
    public final int descriptionResId;
    /**
     * Passed through unchanged to the info; the constants here use 1 or 2.
     */
    public final int executorFlag;

    @Override
    public SceneCapabilityInfo mapping() {
        SceneCapabilityInfo sceneCapabilityInfo = new SceneCapabilityInfo();
        sceneCapabilityInfo.setType(type);
        sceneCapabilityInfo.setIconResId(iconResId);
        sceneCapabilityInfo.setLabelResId(labelResId);
        sceneCapabilityInfo.setDescriptionResId(descriptionResId);
        // Hard-coded rather than taken from the constant, so every entry of this enum is
        // categorised as an action, matching the "action" argument given to
        // SystemCapabilityResultHandler.
        sceneCapabilityInfo.setCategory("action");
        sceneCapabilityInfo.setHandler(createHandler());
        sceneCapabilityInfo.setExecutorFlag(executorFlag);
        return sceneCapabilityInfo;
    }

    /**
     * Enum constructors are implicitly private. The resource annotations let lint check that each
     * constant passes drawable and string ids in the right slots.
     */
    ActionCapabilityConfig(String type,
                           @DrawableRes int iconResId,
                           @StringRes int labelResId,
                           @StringRes int descriptionResId,
                           int executorFlag
    ) {
        this.type = type;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
        this.executorFlag = executorFlag;
    }
}
