/*
 * Lists the event capabilities a scene can start from: manual tap, schedule, location, device and
 * phone system. Each constant holds a type string, icon, label and description resources, and an
 * executor flag. Each constant also overrides createResultHandler. mapping() copies these values
 * into a new SceneCapabilityInfo in the "event" category and attaches a new handler from that
 * override. Each call builds a fresh info object and a fresh handler.
 */
package com.hihonor.magichome.scene.infrastructure.repo.event;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ISceneCapabilityMapper;
import com.hihonor.magichome.scene.infrastructure.repo.handler.DeviceResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.GpsResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.HandCapabilityResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.ScheduleEventResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SystemCapabilityResultHandler;

/**
 * Event Capability Config
 */
public enum EventCapabilityConfig implements ISceneCapabilityMapper {
    /**
     * hand
     */
    Hand("hand", R.drawable.ic_scene_capability_manual, R.string.scene_add_condition_click,
            R.string.scene_add_condition_click_sub, 1) {
        // Handles the result for a manual tap condition; the handler class is chosen by the
        // constant, not passed in.
        @Override
        public ActivityResultHandler createResultHandler() {
            return new HandCapabilityResultHandler();
        }
    },
    /**
     * schedule
     */
    Schedule("schedule", R.drawable.ic_system_capability_schedule, R.string.scene_new_condition_time_schedule,
            R.string.scene_new_condition_time_schedule_sub, 2) {
        @Override
        public ActivityResultHandler createResultHandler() {
            return new ScheduleEventResultHandler();
        }
    },
    /**
     * gps
     */
    Gps("gps", R.drawable.ic_scene_capability_location, R.string.scene_new_event_location,
            R.string.scene_new_event_location_sub, 1) {
        @Override
        public ActivityResultHandler createResultHandler() {
            // Passes "event", the same category string that mapping() sets, so the location
            // handler is built for the event side.
            return new GpsResultHandler("event");
        }
    },
    /**
     * device
     */
    Device("device", R.drawable.ic_system_capability_device, R.string.scene_add_condition_device,
            R.string.scene_new_condition_smart_device_sub, 2) {
        @Override
        public ActivityResultHandler createResultHandler() {
            return new DeviceResultHandler(1);
        }
    },
    /**
     * system
     */
    System("phone", R.drawable.ic_system_capability_settings, R.string.scene_add_action_system,
            R.string.scene_new_condition_system_action_sub, 1) {
        // This constant's type string is "phone", not its constant name, so lookups by type must
        // use "phone".
        @Override
        public ActivityResultHandler createResultHandler() {
            return new SystemCapabilityResultHandler("event");
        }
    };

    /**
     * Type string stored on the mapped capability; "hand", "schedule" and "device" match
     * ISceneAbility's default event list, while "gps" and "phone" do not appear there.
     */
    public final String type;
    public final int iconResId;
    public final int labelResId;
    public final int descriptionResId;
    /**
     * Copied as-is to SceneCapabilityInfo; constants use only 1 or 2 here.
     */
    public final int executorFlag;

    EventCapabilityConfig(String type, int iconResId, int labelResId, int descriptionResId, int executorFlag) {
        this.type = type;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
        this.executorFlag = executorFlag;
    }

    /**
     * Gives the icon without building a SceneCapabilityInfo, which would also create a new
     * handler.
     */
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public SceneCapabilityInfo mapping() {
        SceneCapabilityInfo capability = new SceneCapabilityInfo();
        capability.setType(type);
        capability.setIconResId(iconResId);
        capability.setLabelResId(labelResId);
        capability.setDescriptionResId(descriptionResId);
        // Fixed for every constant, so all capabilities mapped from this enum land in the "event"
        // category.
        capability.setCategory("event");
        // A new handler is created on each mapping() call, so two mapped infos never share handler
        // state.
        capability.setHandler(createResultHandler());
        capability.setExecutorFlag(executorFlag);
        return capability;
    }

    /**
     * Abstract so any new constant must supply its own handler; mapping() depends on it never
     * being skipped.
     */
    public abstract ActivityResultHandler createResultHandler();
}
