/*
 * Shows a bottom panel where the user picks a device color, either as a hue on a color bar or as
 * an RGB value on a color picker. newInstance stores the property definition and the current
 * property in the arguments as JSON. initCustomViews decodes them, binds the layout and shows only
 * the view that matches the type. Each view's listener overwrites the shared color and extraParam
 * fields with the latest pick, and onConfirm passes both strings to the callback set through
 * setColorSelectCallback. If the user confirms without touching a view, both strings are still
 * null.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.databinding.SceneCaColorSelectViewBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.NumberUtils;

import java.util.Locale;

public class ColorSelectFragment extends BaseBottomPanelFragment {
    public static final String TYPE_RGB = "type_rgb";
    public static final String TYPE_HUE = "type_hue";
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Starting color for the RGB picker when the device property has no value.
     */
    private static final int INITIAL_COLOR = -32768;
    private static final String EXTRA_DEVICE_CA_PROPERTY_INFO = "extra_device_ca_property_info";
    private static final String EXTRA_DEVICE_PROPERTY = "extra_device_property";
    private SceneCaColorSelectViewBinding rootView;
    private ColorSelectCallback colorSelectCallback;
    private String showName;
    private DeviceCaPropertyInfo deviceCaPropertyInfo;
    private DevicePropertyBO devicePropertyBO;
    private String type;
    private String color;
    private String extraParam;

    /**
     * The objects are stored as JSON strings in the arguments bundle, so initCustomViews can
     * rebuild them whenever the fragment's view is created.
     */
    public static ColorSelectFragment newInstance(DeviceCaPropertyInfo deviceCaPropertyInfo,
        DevicePropertyBO devicePropertyBO, String showName, String type) {
        ColorSelectFragment colorSelectFragment = new ColorSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DEVICE_CA_PROPERTY_INFO, GsonUtil.toJson5(deviceCaPropertyInfo));
        bundle.putString(EXTRA_DEVICE_PROPERTY, GsonUtil.toJson5(devicePropertyBO));
        bundle.putString(EXTRA_NAME, showName);
        bundle.putString(EXTRA_TYPE, type);
        colorSelectFragment.setArguments(bundle);
        return colorSelectFragment;
    }

    @Override
    public int getResId() {
        return R.layout.scene_ca_color_select_view;
    }

    @Override
    public String getTitle() {
        return showName;
    }

    @Override
    public void initCustomViews(View view) {
        // Without arguments, every field here stays null.
        if (getArguments() != null) {
            deviceCaPropertyInfo = GsonUtil.fromJson5(getArguments().getString(EXTRA_DEVICE_CA_PROPERTY_INFO),
                DeviceCaPropertyInfo.class);
            devicePropertyBO = GsonUtil.fromJson5(getArguments().getString(EXTRA_DEVICE_PROPERTY),
                DevicePropertyBO.class);
            showName = getArguments().getString(EXTRA_NAME);
            type = getArguments().getString(EXTRA_TYPE);
        }

        rootView = SceneCaColorSelectViewBinding.bind(view);

        // type must be present in the arguments, or this comparison throws. A type other than the
        // two constants leaves both views in the state the layout defines.
        if (type.equals(TYPE_HUE)) {
            initHueView();
        } else if (type.equals(TYPE_RGB)) {
            initRGBView();
        }
    }

    /**
     * 初始化自定义颜色选择器相关初始化
     */
    private void initHueView() {
        rootView.colorPickerView.setVisibility(View.GONE);
        rootView.colorBarView.setVisibility(View.VISIBLE);
        // The stored value is a hue angle in degrees, and an unparsable value falls back to 0.
        // Dividing by 360 gives the bar's 0–1 fraction, for example 180 becomes 0.5.
        float colorValue = NumberUtils.parseInteger(devicePropertyBO.getPropertyValue(), 0);
        rootView.colorBarView.setColor(colorValue / 360.0f);
        // The callback reverses that scaling, so hue 0.5 yields color "180" and keeps the raw
        // fraction "0.5" as extraParam.
        rootView.colorBarView.setCallback((pickedColor, hue) -> {
            color = "" + Math.round(hue * 360);
            extraParam = "" + hue;
        });
    }

    /**
     * 初始化rgb相关初始化
     */
    private void initRGBView() {
        rootView.colorPickerView.setVisibility(View.VISIBLE);
        rootView.colorBarView.setVisibility(View.GONE);

        // In RGB mode both result strings hold the same decimal color integer.
        rootView.colorPickerView.addColorListener((colorRgb, isFromPicker, isUp) -> {
            color = "" + colorRgb;
            extraParam = "" + colorRgb;
        });
        // An empty value falls back to INITIAL_COLOR. Otherwise the decimal value is rewritten as
        // hex, for example "255" becomes "#0000FF".
        if (!TextUtils.isEmpty(devicePropertyBO.getPropertyValue())) {
            // pad to six hex digits so that colors such as pure blue stay parseable
            String color = String.format(Locale.ROOT, "#%06X",
                NumberUtils.parseInteger(devicePropertyBO.getPropertyValue(), 0));
            rootView.colorPickerView.setInitialColor(Color.parseColor(color));
        } else {
            rootView.colorPickerView.setInitialColor(INITIAL_COLOR);
        }

    }

    private String colorHex(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return String.format(Locale.getDefault(), "%02X%02X%02X", r, g, b);
    }

    /**
     * Set this before the user confirms, or onConfirm has no one to report to.
     */
    public void setColorSelectCallback(ColorSelectCallback callback) {
        this.colorSelectCallback = callback;
    }

    @Override
    public void onConfirm() {
        if (colorSelectCallback != null) {
            colorSelectCallback.onConfirm(color, extraParam);
        }
    }

    /**
     * 回调接口，选择执行完毕后将对应参数返回
     */
    public interface ColorSelectCallback {
        /**
         * 选择完毕,将参数返回
         *
         * @param value rgb的十进制颜色值/hue的色相角度
         * @param hex rgb的十进制颜色值/hue的色相比例
         */
        void onConfirm(String value, String hex);
    }
}
