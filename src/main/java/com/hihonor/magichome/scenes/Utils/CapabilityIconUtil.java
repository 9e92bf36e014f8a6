/*
 * Maps scene event type names to drawable resources. findEventBackground pairs a color with an
 * icon from the nested EventBackground table. findEventIcon searches three sources in order: this
 * enum's own constants, then EventCapabilityType constants, then the item types inside each
 * capability's item group. An item hit returns the owning capability's icon. Matching compares
 * enum constant names case-insensitively, not the type string field. When nothing matches, both
 * methods end on the Phone background icon.
 */
package com.hihonor.magichome.scenes.Utils;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;

import com.hihonor.magichome.scenes.R;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Each constant pairs a type string, marked with the member-less EventType annotation, with the
 * icon that getIconResId returns. System and App carry the same type string, so only their
 * constant names tell them apart.
 */
public enum CapabilityIconUtil {
    Hand("hand", R.drawable.ic_scene_capability_manual),
    Schedule("schedule", R.drawable.ic_system_capability_schedule),
    Gps("gps", R.drawable.ic_scene_capability_location),
    Device("device", R.drawable.ic_system_capability_device),
    System("phone", R.drawable.ic_system_capability_settings),
    App("phone", R.drawable.ic_system_capability_app);

    private static final String TAG = CapabilityIconUtil.class.getSimpleName();
    private final String type;
    private final int iconResId;

    CapabilityIconUtil(@EventType String type, int iconResId) {
        this.type = type;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * 场景展示页返回值
     * Pair,first为背景颜色，second为图标
     */
    @SuppressLint("PrivateResource")
    public static Pair<Integer, Integer> findEventBackground(String eventType) {
        LogUtil.logDebug(TAG, "findEventBackground() called with: eventType = [" + eventType + "]");
        // Null or empty input returns null rather than the Phone fallback, so callers must handle
        // a null Pair. Any other unmatched name, such as "gps", falls through to Phone.
        if (StringUtil.isEmpty(eventType)) {
            LogUtil.logDebug(TAG, "findEventBackground: event type is null or empty");
            return null;
        }
        EventBackground[] values = EventBackground.values();
        for (EventBackground value : values) {
            // Example: "DEVICE" matches Device and yields Device's color and icon resources.
            if (value.name().equalsIgnoreCase(eventType)) {
                return new Pair<>(EventBackground.getBackgroundColor(value), EventBackground.getIcon(value));
            }
        }
        EventBackground value = EventBackground.Phone;
        return new Pair<>(EventBackground.getBackgroundColor(value), EventBackground.getIcon(value));
    }

    public static int findEventIcon(String eventType) {
        LogUtil.logDebug(TAG, "findEventIcon() called with: eventType = [" + eventType + "]");
        // Example: "schedule" matches Schedule here and returns ic_system_capability_schedule
        // before the capability tables are searched.
        for (CapabilityIconUtil value : values()) {
            if (value.name().equalsIgnoreCase(eventType)) {
                return value.getIconResId();
            }
        }
        for (EventCapabilityType capability : EventCapabilityType.values()) {
            // 判断条件大类名字是否相同，相同直接返回icon
            if (capability.name().equalsIgnoreCase(eventType)) {
                return capability.getIcon();
            }
            //判断条件子类名字是否相同，相同返回大类的icon
            for (EventCapabilityItemType[] value : capability.getItemGroup().getItemTypes()) {
                for (EventCapabilityItemType type : value) {
                    if (type.name().equalsIgnoreCase(eventType)) {
                        return capability.getIcon();
                    }
                }
            }
        }
        return EventBackground.getIcon(EventBackground.Phone);
    }

    public enum EventBackground {
        Hand(R.color.itemColor10, R.drawable.icsvg_public_quickstart_filled_c),
        Schedule(R.color.magic_color_10, R.drawable.icsvg_public_clock_filled_c),
        Device(R.color.itemColor3, R.drawable.icsvg_hnlife_wifi_filled_c),
        Phone(R.color.magic_color_2, R.drawable.icsvg_public_settings_filled_c);

        private final int backGroupColor;
        private final int icon;

        EventBackground(int color, int icon) {
            backGroupColor = color;
            this.icon = icon;
        }

        public static int getBackgroundColor(EventBackground type) {
            return type.backGroupColor;
        }

        public static int getIcon(EventBackground type) {
            return type.icon;
        }
    }

    public @interface EventType {}
}
