/*
 * Data-binding adapters that turn scene fields into UI: a text made of the trigger kind plus the
 * execution status, an icon for the scene type, and a background for the scene type. Each adapter
 * runs when its bound layout attribute changes and loads resources from the view's own context.
 * Type strings are matched exactly. Unknown types fall to a default icon and background, while the
 * text adapter adds no status for results outside 0 to 3.
 */
package com.hihonor.magichome.utils;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingAdapter;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 场景相关的DataBinding适配方法.
 */
public class SceneBindingAdapterHelper {

    /**
     * Both attributes must be set in the layout for this adapter to apply, since requireAll
     * defaults to true; execType must not be null because equals is called on it.
     */
    @BindingAdapter(value = {"android:sceneExecType", "android:sceneExecResult"})
    public static void bindSceneExecText(HwTextView view, String execType, int execResult) {
        Resources resources = view.getContext().getResources();
        StringBuilder text = new StringBuilder();
        // Only the exact value "no_detected" counts as manual; every other type shows the
        // automatic label.
        if (execType.equals("no_detected")) {
            text.append(resources.getString(R.string.manual));
        } else {
            text.append(resources.getString(R.string.auto));
        }
        // The status is appended straight after the trigger label with no separator; for example,
        // execType "schedule" with execResult 1 gives the auto label followed by the success
        // label, and any other number leaves only the trigger label.
        switch (execResult) {
            case 0:
                text.append(resources.getString(R.string.execution_failed));
                break;
            case 1:
                text.append(resources.getString(R.string.execution_succeed));
                break;
            case 2:
                text.append(resources.getString(R.string.partially_execution_succeed));
                break;
            case 3:
                text.append(resources.getString(R.string.in_process));
                break;
            default:
                break;
        }
        view.setText(text.toString());
    }

    @BindingAdapter("android:sceneType")
    public static void bindSceneTypeIcon(HwImageView view, String sceneType) {
        // A null sceneType throws NullPointerException, since a switch on a String calls hashCode
        // on it.
        switch (sceneType) {
            case "phone":
                view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.ic_system_capability_settings_filled));
                break;
            case "device":
            case "device_event":
                view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.icsvg_hnlife_wifi_filled_local));
                break;
            // The device condition types use the same drawable as the device trigger types above.
            case "device_property":
            case "device_data":
                view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.icsvg_hnlife_wifi_filled_local));
                break;
            case "schedule":
            case "daily_timer":
                view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.icsvg_hnlife_clock_filled_local));
                break;
            case "gps":
                view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.ic_scene_capability_location_filled));
                break;
            case "no_detected":
            case "hand":
                view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.icsvg_hnlife_click_local));
                break;
            // Any type not listed above gets this fallback drawable.
            default:
                view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.icsvg_public_object_temp_filled));
                break;
        }
    }


    /**
     * Unlike the icon adapter, this one binds to any View and sets its background; only phone and
     * the device types get their own backgrounds.
     */
    @BindingAdapter("android:sceneTypeBackground")
    public static void bindSceneTypeBackground(View view, String sceneType) {
        switch (sceneType) {
            case "phone":
                view.setBackground(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.vector_drawable_scenes_magic_color_2_background));
                break;
            case "device":
            case "device_event":
                view.setBackground(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.vector_drawable_scenes_magic_color_3_background));
                break;
            case "device_property":
            case "device_data":
                view.setBackground(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.vector_drawable_scenes_magic_color_3_background));
                break;
            // These cases fall through into default and share its background.
            case "schedule":
            case "daily_timer":
            case "gps":
            case "no_detected":
            case "hand":
            default:
                view.setBackground(AppCompatResources.getDrawable(view.getContext(),
                        R.drawable.vector_drawable_scenes_magic_color_10_background));
                break;
        }
    }
}
