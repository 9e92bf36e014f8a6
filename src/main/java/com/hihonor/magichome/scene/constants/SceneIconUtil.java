/*
 * Turns a scene trigger-type string into drawable resource ids for its icon and its background,
 * with a fallback drawable for any unlisted type.
 */
package com.hihonor.magichome.scene.constants;

import com.hihonor.magichome.scene.R;

/**
 * Maps scene trigger types to icon and background drawables.
 */
public class SceneIconUtil {

    public static int getIconResId(String triggerType) {
        int tipImg;
        // A null triggerType throws NullPointerException from the string switch; unlisted types,
        // including "phone_scene", fall through to the scene-controller icon.
        switch (triggerType) {
            case "hand":
                tipImg = R.drawable.ic_scene_clicj_manual;
                break;
            case "schedule":
                tipImg = R.drawable.ic_system_capability_alarm_clock_filled;
                break;
            case "gps":
                tipImg = R.drawable.ic_scene_capability_location_filled;
                break;
            case "phone_app_service":
                tipImg = R.drawable.ic_system_capability_app_filled;
                break;
            case "phone_system":
                tipImg = R.drawable.ic_system_capability_settings_filled;
                break;
            case "phone_not_supported_medium":
                tipImg = R.drawable.ic_system_capability_audio_mode_filled;
                break;
            case "device":
                tipImg = R.drawable.icsvg_scene_device_filled;
                break;
            case "phone_remind":
                tipImg = R.drawable.ic_family_msg_filled;
                break;
            default:
                tipImg = R.drawable.ic_scene_capability_scene_controller_filled;
        }
        return tipImg;
    }

    /**
     * Covers a different set of types than getIconResId: "device" gets the default background,
     * while "phone_scene" gets the dark blue one.
     */
    public static int getBackgroundResId(String triggerType) {
        int bgImg;
        switch (triggerType) {
            case "hand":
            // Manual and scheduled triggers share the yellow background.
            case "schedule":
                bgImg = R.drawable.shape_scene_bg_yellow;
                break;
            case "phone_scene":
            case "gps":
            case "phone_app_service":
            case "phone_system":
                bgImg = R.drawable.shape_scene_bg_blue_dark;
                break;
            case "phone_not_supported_medium":
                bgImg = R.drawable.shape_scene_bg_orange;
                break;
            case "phone_remind":
                bgImg = R.drawable.shape_scene_bg_blue;
                break;
            default:
                bgImg = R.drawable.scene_manual_background;
        }
        return bgImg;
    }
}
