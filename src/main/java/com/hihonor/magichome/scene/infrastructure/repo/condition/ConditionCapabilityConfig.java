/*
 * Defines the capability entries that can be added as scene conditions and maps each to a
 * SceneCapabilityInfo with category "condition" and a fresh handler from the constant's
 * createHandler(). Schedule is handled specially: instead of a description resource id, mapping()
 * builds the description text at call time. It formats 08:00 and 18:00 with the device's time
 * format and inserts both into the description string, using the application context from
 * HonorApplication.
 */
package com.hihonor.magichome.scene.infrastructure.repo.condition;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.infrastructure.repo.ISceneCapabilityMapper;
import com.hihonor.magichome.scene.infrastructure.repo.handler.EffectiveTimeResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.GpsResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.handler.SystemCapabilityResultHandler;

import java.text.DateFormat;
import java.util.Date;

public enum ConditionCapabilityConfig implements ISceneCapabilityMapper {
    /**
     * mapping() matches on the "schedule" type string to build the formatted description, so this
     * string and that check must change together.
     */
    Schedule("schedule", R.drawable.ic_system_capability_schedule,
            R.string.scene_new_condition_action_num_time,
            R.string.scene_new_condition_action_num_time_sub,
            3
    ) {
        @Override
        public ActivityResultHandler createHandler() {
            return new EffectiveTimeResultHandler();
        }
    },
    /**
     * The stored type is "gps", not the constant name. mapping() writes the type field and never
     * name().
     */
    Location(
            "gps", R.drawable.ic_scene_capability_location,
            R.string.scene_new_condition_location,
            R.string.scene_new_condition_location_sub,
            1
    ) {
        @Override
        public ActivityResultHandler createHandler() {
            return new GpsResultHandler("condition");
        }
    },
    Phone(
            "phone", R.drawable.ic_system_capability_phone,
            R.string.scene_new_condition_state_local_title,
            R.string.scene_new_condition_state_local_title_sub,
            1
    ) {
        @Override
        public ActivityResultHandler createHandler() {
            return new SystemCapabilityResultHandler("condition");
        }
    };

    public final String type;
    public final int iconResId;
    public final int labelResId;
    public final int descriptionResId;
    public final int executorFlag;

    /**
     * Called once per mapping(), so every info gets its own handler.
     */
    public abstract ActivityResultHandler createHandler();

    ConditionCapabilityConfig(String type,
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

    /**
     * Silences lint's format-argument check on the getString call below, which passes the two
     * formatted times.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public SceneCapabilityInfo mapping() {
        SceneCapabilityInfo sceneCapabilityInfo = new SceneCapabilityInfo();
        sceneCapabilityInfo.setType(type);
        sceneCapabilityInfo.setIconResId(iconResId);
        sceneCapabilityInfo.setLabelResId(labelResId);
        if ("schedule".equals(type)) {
            // Describe the default time range 08:00 - 18:00 in the device's time format
            Context context = HonorApplication.getAppContext();
            // Starts from the current date and time, then sets hour and minute in local time. The
            // seconds left over are not shown, because the time format prints only hours and
            // minutes.
            Date startDate = new Date();
            startDate.setHours(8);
            startDate.setMinutes(0);
            // Follows the user's 12/24-hour setting: for example "08:00" and "18:00" in 24-hour
            // mode, or "8:00 AM" and "6:00 PM" in 12-hour mode. One formatter is reused for both
            // times.
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            String startDateStr = timeFormat.format(startDate);

            Date endDate = new Date();
            endDate.setHours(18);
            endDate.setMinutes(0);
            String endDateStr = timeFormat.format(endDate);

            // Stores resolved text through setDescriptionRes instead of setDescriptionResId. The
            // string is fixed in the locale and time format in effect when mapping() runs, so a
            // later settings change needs a fresh mapping.
            sceneCapabilityInfo.setDescriptionRes(context.getString(
                    R.string.scene_new_condition_action_num_time_sub, startDateStr,
                    endDateStr));
        } else {
            // Every constant other than Schedule keeps its plain resource id for the description.
            sceneCapabilityInfo.setDescriptionResId(descriptionResId);
        }
        // Fixed to "condition" for every constant, matching the "condition" argument given to the
        // location and phone handlers.
        sceneCapabilityInfo.setCategory("condition");
        sceneCapabilityInfo.setHandler(createHandler());
        sceneCapabilityInfo.setExecutorFlag(executorFlag);
        return sceneCapabilityInfo;
    }
}
