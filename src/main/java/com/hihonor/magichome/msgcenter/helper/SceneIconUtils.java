/*
 * Chooses an icon and a background for a scene type string; getSceneIcon combines the two through
 * ViewUtils.getIconWithBackground. The two switches group types differently. "gps" gets the
 * location icon but the default background, and "phone" shares the AILocation background. A new
 * type therefore has to be added to each switch. A null type throws NullPointerException in either
 * switch, because a Java switch on a String rejects null.
 */
package com.hihonor.magichome.msgcenter.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.utils.ViewUtils;

/**
 * description SceneIconUtils
 */
public class SceneIconUtils {

    /**
     * Types not listed here, including "gps", "schedule" and "hand", fall to the color 10
     * background.
     */
    public static int getSceneColorRes(String type) {
        switch (type) {
            case "device_data":
            case "device":
            case "device_event":
            case "device_property":
                return R.drawable.vector_drawable_scenes_magic_color_3_background;
            case "AILocation":
            case "phone":
                return R.drawable.vector_drawable_scenes_magic_color_2_background;
            default:
                return R.drawable.vector_drawable_scenes_magic_color_10_background;
        }
    }

    /**
     * 按场景类型生成带背景的图标
     */
    public static Drawable getSceneIcon(Context context, String type) {
        // For example, "AITime" gives the clock icon on the color 10 background, while
        // "device_event" gives the wifi icon on the color 3 background.
        int background = getSceneColorRes(type);
        return ViewUtils.getIconWithBackground(context, getSceneIconRes(type), 0, background);
    }

    public static int getSceneIconRes(String type) {
        switch (type) {
            case "device_data":
            case "device":
            case "device_event":
            case "device_property":
                return R.drawable.icsvg_hnlife_wifi_filled_local;
            case "AILocation":
            case "gps":
                return R.drawable.ic_scene_capability_location_filled;
            case "schedule":
            case "daily_timer":
            case "time_client":
            case "AITime":
                return R.drawable.icsvg_hnlife_clock_filled_local;
            case "hand":
            case "no_detected":
                return R.drawable.icsvg_hnlife_click_local;
            case "phone":
                return R.drawable.ic_system_capability_settings_filled;
                // 默认给个温度的图
            default:
                return R.drawable.icsvg_public_object_temp_filled;
        }
    }
}
