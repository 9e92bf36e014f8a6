/*
 * Maps an event type string to colour and drawable resource ids for scene trigger display.
 * findEventBackground2 compares the string, ignoring case, with the names of the nested
 * EventBackground constants and returns a colour and icon pair. findEventIcon2 tries
 * EventCapabilityConfig first, then EventCapabilityType and its item groups. Both methods fall
 * back to the Phone entry when nothing matches and keep no state of their own.
 */
package com.hihonor.magichome.scene.ui.util;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.util.Pair;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityConfig;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityItemType;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public final class CapabilityIconUtil {
    private static final String TAG = "CapabilityIconUtil";

    /**
     * Returns null only for null or empty input; any other string that matches no constant gets
     * the Phone pair, so an unknown type and "phone" give the same result. Example: "SCHEDULE"
     * matches Schedule through equalsIgnoreCase and yields the pair (magic_color_10,
     * ic_system_capability_schedule_filled), with the colour first and the icon second.
     */
    public static Pair<Integer, Integer> findEventBackground2(String eventType) {
        LogUtil.logDebug(TAG, "findEventBackground() called with: eventType = [" + eventType + "]");
        if (StringUtil.isNullOrEmpty(eventType)) {
            LogUtil.logDebug(TAG, "findEventBackground: event type is null or empty");
            return null;
        }
        // Constants are checked in declaration order and the first name match wins.
        for (EventBackground background : EventBackground.values()) {
            if (background.name().equalsIgnoreCase(eventType)) {
                return new Pair<Integer, Integer>(EventBackground.getBackGroupColor(background),
                    EventBackground.getIcon(background));
            }
        }
        return new Pair<Integer, Integer>(EventBackground.getBackGroupColor(EventBackground.Phone),
            EventBackground.getIcon(EventBackground.Phone));
    }

    /**
     * The order of the loops matters: an EventCapabilityConfig name wins over an
     * EventCapabilityType of the same name. A null eventType matches nothing, because
     * equalsIgnoreCase returns false for null, so it reaches the Phone icon.
     */
    public static int findEventIcon2(String eventType) {
        LogUtil.logDebug(TAG, "findEventIcon() called with: eventType = [" + eventType + "]");

        // 尝试从 EventCapabilityConfig 枚举中匹配
        for (EventCapabilityConfig config : EventCapabilityConfig.values()) {
            if (config.name().equalsIgnoreCase(eventType)) {
                return config.getIconResId();
            }
        }
        // 尝试从 EventCapabilityType 枚举及其子项中匹配
        for (EventCapabilityType enumType : EventCapabilityType.values()) {
            // A match on the type's own name or on any item in its group returns the type's icon,
            // never an item-specific one.
            if (enumType.name().equalsIgnoreCase(eventType)) {
                return enumType.getIcon();
            } else {
                // 遍历枚举的所有 EventCapabilityItemType
                for (EventCapabilityItemType[] itemTypeArray : enumType.getItemGroup().getItemTypes()) {
                    for (EventCapabilityItemType itemType : itemTypeArray) {
                        if (itemType.name().equalsIgnoreCase(eventType)) {
                            return enumType.getIcon();
                        }
                    }
                }
            }
        }
        // 返回备用图标
        return EventBackground.getIcon(EventBackground.Phone);
    }

    /**
     * Pairs each trigger kind with a background colour resource and an icon drawable. Phone is
     * also the fallback for both lookups above.
     */
    public enum EventBackground {
        // 主动触发
        Hand(R.color.itemColor10, R.drawable.icsvg_hnlife_click_local),
        // 定时触发
        Schedule(R.color.magic_color_10, R.drawable.ic_system_capability_schedule_filled),
        // 设备触发
        Device(R.color.itemColor3, R.drawable.icsvg_hnlife_wifi_filled_local),

        // 手机触发
        Phone(R.color.magic_color_2, R.drawable.ic_system_capability_settings_filled);


        @ColorRes
        private final int backGroupColor;
        @DrawableRes
        private final int icon;

        EventBackground(int backGroupColor, int icon) {
            this.backGroupColor = backGroupColor;
            this.icon = icon;
        }

        /**
         * These are static accessors that take the constant as an argument, so passing null throws
         * NullPointerException.
         */
        public static int getBackGroupColor(EventBackground eventBackground) {
            return eventBackground.backGroupColor;
        }

        public static int getIcon(EventBackground eventBackground) {
            return eventBackground.icon;
        }
    }
}
