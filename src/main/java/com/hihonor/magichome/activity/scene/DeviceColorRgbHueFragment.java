/*
 * Bottom panel that lets the user pick either an RGB color with a color picker or a hue with a
 * color bar, pre-filled from a device's existing profile when editing. newInstance packs the
 * property info as JSON, plus the position, edit flag and value type, into the arguments.
 * loadArguments unpacks them when getTitle is called, and initCustomViews then shows the matching
 * widget and applies the stored value. Listener callbacks keep colorValue and rawValue current,
 * and onConfirm hands them, with the position, to the registered callback.
 */
package com.hihonor.magichome.activity.scene;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceProfiles;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.colorpicker.ColorBarView;
import com.hihonor.magichome.widget.colorpicker.ColorPickerView;

import java.util.List;
import java.util.Locale;

/**
 * rgb & hue 选择
 */
public class DeviceColorRgbHueFragment extends BaseBottomPanelFragment {
    private static final String TAG = "DeviceColorRgbHueFragment";
    public String colorValue;
    public String rawValue;
    /**
     * Boxed, and set only by loadArguments.
     */
    public Boolean isEdit;
    public String extraParam;
    public String initialValue;
    public String valueType;
    public DeviceColorRgbHueFragment.ActivityCallBack callBack;
    public int position;

    public interface ActivityCallBack {
        void onColorSelected(String colorValue, String rawValue, int position);
    }

    public void setActivityCallBack(DeviceColorRgbHueFragment.ActivityCallBack callBack) {
        this.callBack = callBack;
    }

    public static DeviceColorRgbHueFragment newInstance(String formType, @NonNull DeviceCaPropertyInfo deviceCaPropertyInfo,
        int position, boolean isEdit) {
        DeviceColorRgbHueFragment fragment = new DeviceColorRgbHueFragment();
        Bundle args = new Bundle();
        args.putString("bottom_panel_input_info", GsonUtil.toJson5(deviceCaPropertyInfo));
        args.putInt("bottom_position", position);
        args.putBoolean("bottom_is_edit", isEdit);
        args.putString("bottom_value_type", formType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Operation type 1 reads condition profiles and 2 reads action profiles; only the first
     * profile's value and extra parameter are kept. Missing arguments or a null operation type
     * leave these fields unset.
     */
    public final void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            DeviceCaPropertyInfo deviceCaPropertyInfo = null;
            List<DeviceProfiles> listInfo = null;

            position = arguments.getInt("bottom_position", 0);
            isEdit = arguments.getBoolean("bottom_is_edit", false);
            valueType = arguments.getString("bottom_value_type");
            String deviceInfo = arguments.getString("bottom_panel_input_info");
            deviceCaPropertyInfo = GsonUtil.fromJson5(deviceInfo,
                DeviceCaPropertyInfo.class);

            if (deviceCaPropertyInfo != null && deviceCaPropertyInfo.getOperType() != null) {
                if (1 == deviceCaPropertyInfo.getOperType()) {
                    listInfo = deviceCaPropertyInfo.getConditionDeviceProfiles();
                } else if (2 == deviceCaPropertyInfo.getOperType()) {
                    listInfo = deviceCaPropertyInfo.getActionDeviceProfiles();
                }

                if (ListUtil.isNotEmpty(listInfo)) {
                    initialValue = listInfo.get(0).getValue();
                    extraParam = listInfo.get(0).getExtraParam();
                }
            }
        }
    }

    @Override
    public String getTitle() {
        // The arguments are parsed here, so valueType, isEdit and the initial values are ready
        // before initCustomViews reads them.
        loadArguments();
        if ("ACTION_COLOR_RGB".equals(valueType)) {
            return requireContext().getResources().getString(R.string.scene_color_rgb);
        } else if ("ACTION_COLOR_HUE".equals(valueType)) {
            return requireContext().getResources().getString(R.string.scene_color_hue);
        } else {
            return requireContext().getResources().getString(R.string.select_execute_scene);
        }
    }

    @Override
    public int getResId() {
        return R.layout.fragment_color_rgb_hue;
    }

    @Override
    public void initCustomViews(@NonNull View copyView) {
        ColorPickerView mColorPickerView = copyView.findViewById(R.id.colorPicker);
        mColorPickerView.addColorListener(this::onRgbColorChanged);
        // Default color, which remains when not editing or when the stored value cannot be
        // applied.
        mColorPickerView.setInitialColor(0xFFFF8000);
        ColorBarView cbLightness = copyView.findViewById(R.id.cbv_color);
        cbLightness.setCallback(this::onHueChanged);

        // extraParam, when present, holds the raw value saved from an earlier pick: the ARGB int
        // for RGB, or the bar progress for hue. For RGB without it, initialValue is a decimal RGB
        // number turned into hex, so "16744448" becomes "#ff8000". Any parse failure is caught and
        // logged.
        try {
            if ("ACTION_COLOR_RGB".equals(valueType)) {
                mColorPickerView.setVisibility(View.VISIBLE);
                cbLightness.setVisibility(View.GONE);
                if (isEdit) {
                    if (extraParam != null) {
                        mColorPickerView.setInitialColor(Integer.parseInt(extraParam));
                    } else if (initialValue != null) {
                        mColorPickerView.setInitialColor(Color.parseColor("#"
                            + Integer.toHexString(Integer.parseInt(initialValue))));
                    }
                }
            } else if ("ACTION_COLOR_HUE".equals(valueType)) {
                mColorPickerView.setVisibility(View.GONE);
                cbLightness.setVisibility(View.VISIBLE);
                if (isEdit) {
                    if (extraParam != null) {
                        cbLightness.setColor(Float.parseFloat(extraParam));
                    }
                }
            }
        } catch (Exception e) {
            // 捕获所有类型的异常;
            LogUtil.logError(TAG, "setInitialColor fail");
        }
    }

    /**
     * colorValue drops alpha and stores the RGB as a decimal number, while rawValue keeps the full
     * signed ARGB int. For example, 0xFFFF8000 gives colorValue "16744448" and rawValue "-32768".
     */
    public final void onRgbColorChanged(int color, boolean b, boolean user) {
        colorValue = "" + Integer.valueOf(colorHex(color), 16);
        rawValue = "" + color;
    }



    /**
     * Progress is scaled to degrees and rounded, so a progress of 0.5 gives colorValue "180" and
     * rawValue "0.5".
     */
    public final void onHueChanged(int current, float progress) {
        colorValue = "" + Math.round(progress * 360);
        rawValue = "" + progress;
    }

    public final String colorHex(int color) {
        return String.format(Locale.getDefault(), "%02X%02X%02X",
            Color.red(color),
            Color.green(color),
            Color.blue(color));
    }

    @Override
    public void onConfirm() {
        if (callBack != null) {
            callBack.onColorSelected(colorValue, rawValue, position);
        }
    }
}
