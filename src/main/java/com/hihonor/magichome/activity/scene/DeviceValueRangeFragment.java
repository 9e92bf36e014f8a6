/*
 * Shows a bottom-panel slider that lets the user pick one numeric value for a device scene
 * property and hands it back through ActivityCallBack. newInstance packs the property as JSON, an
 * edit flag, a position and a value type into the fragment arguments. loadDialogInputInfo, called
 * from getTitle, unpacks them into fields and, in edit mode, refreshes the range limits from the
 * application's device capability data. initCustomViews then shows either the general range bar
 * with a scale row or the colour-temperature bar, chosen by valueType, and onConfirm reports the
 * matching bar's progress with the position.
 */
package com.hihonor.magichome.activity.scene;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.base.view.ScaleTextView;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceValueRangeFragment extends BaseBottomPanelFragment {
    private static final String TAG = "DeviceValueRangeFragment";
    public HwSeekBar seekBarValueRange;
    public HwSeekBar cctSeekBar;
    /**
     * Set only by getTitle through loadDialogInputInfo; the view setup and both progress listeners
     * read it afterwards.
     */
    public DeviceCaPropertyInfo dialogInputInfo;
    public ActivityCallBack mActivityCallBack;
    /**
     * Matched case-sensitively through isDialogProperty, unlike the brightness and saturation ids,
     * which are compared ignoring case.
     */
    public final String[] POLLUTE_PROPERTY_ID = {"pm25"};
    public final String[] BRIGHTNESS_SATURATION_ID = {"Brightness", "saturation"};
    /**
     * Echoed back unchanged to the callback so the caller can tell which list entry the chosen
     * value belongs to.
     */
    public int position = 0;
    public String valueType;

    /**
     * The argument keys written here must match the ones read in loadDialogInputInfo, or the panel
     * opens with no property and falls back to the generic title.
     */
    public static DeviceValueRangeFragment newInstance(String valueType, @NonNull DeviceCaPropertyInfo inputInfo, int position, boolean isEdit) {
        DeviceValueRangeFragment fragment = new DeviceValueRangeFragment();
        Bundle args = new Bundle();
        args.putString("bottom_panel_input_info", GsonUtil.toJson5(inputInfo));
        args.putBoolean("bottom_is_edit", isEdit);
        args.putInt("bottom_position", position);
        args.putString("bottom_value_type", valueType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setActivityCallBack(ActivityCallBack activityCallBack) {
        this.mActivityCallBack = activityCallBack;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_device_value_range;
    }

    @Override
    public String getTitle() {
        // Loading happens here, so this call also fills position and valueType as a side effect;
        // the view setup depends on it having run first.
        dialogInputInfo = loadDialogInputInfo();
        if (dialogInputInfo == null) {
            LogUtil.logDebug(TAG, "dialogInputInfo is null");
            return requireContext().getResources().getString(R.string.select_execute_scene);
        }

        // isDialogProperty would also return false for a null property id; the explicit check just
        // skips the stream.
        if (dialogInputInfo.getPropertyId() != null && Arrays.stream(POLLUTE_PROPERTY_ID).anyMatch(this::isDialogProperty)) {
            return requireContext().getResources().getString(R.string.pollute_exponent);
        } else {
            return dialogInputInfo.getName();
        }
    }

    @Override
    public void initCustomViews(View view) {
        seekBarValueRange = view.findViewById(R.id.hw_seekBar_value_range);
        cctSeekBar = view.findViewById(R.id.hw_seekBar_cct);
        ScaleTextView scaleText = view.findViewById(R.id.scale_text_tv);
        if ("ACTION_COLOR_CCT".equals(valueType)) {
            scaleText.setVisibility(View.GONE);
            seekBarValueRange.setVisibility(View.GONE);
            cctSeekBar.setVisibility(View.VISIBLE);

            if (dialogInputInfo != null) {
                initCctSeekBar(dialogInputInfo);
            } else {
                LogUtil.logDebug(TAG, "dialogInputInfo is null");
            }
        } else {
            scaleText.setVisibility(View.VISIBLE);
            seekBarValueRange.setVisibility(View.VISIBLE);
            cctSeekBar.setVisibility(View.GONE);

            if (dialogInputInfo != null) {
                initSeekBar(dialogInputInfo, view.findViewById(R.id.scale_text_tv));
            } else {
                LogUtil.logDebug(TAG, "dialogInputInfo is null");
            }
        }
    }

    @Override
    public void onConfirm() {
        // With no callback registered, confirming does nothing; the value is sent as the decimal
        // string of the visible bar's progress.
        if (mActivityCallBack != null) {
            if ("ACTION_COLOR_CCT".equals(valueType)) {
                mActivityCallBack.onValueSelected(String.valueOf(cctSeekBar.getProgress()), position);
            } else {
                mActivityCallBack.onValueSelected(String.valueOf(seekBarValueRange.getProgress()), position);
            }
        }
    }

    public final DeviceCaPropertyInfo loadDialogInputInfo() {
        DeviceCaPropertyInfo deviceCaViewInfo = null;
        boolean isEdit = false;
        if (getArguments() != null) {
            deviceCaViewInfo = GsonUtil.fromJson5(getArguments().getString("bottom_panel_input_info"), DeviceCaPropertyInfo.class);
            isEdit = getArguments().getBoolean("bottom_is_edit", false);
            position = getArguments().getInt("bottom_position", 0);
            valueType = getArguments().getString("bottom_value_type");
        }
        // Outside edit mode the stored limits are used as they are, without looking up the device.
        if (deviceCaViewInfo == null || !isEdit) {
            return deviceCaViewInfo;
        }
        DeviceCAInfo deviceCAInfo = HonorApplication.getInstance().getDeviceCAInfo(deviceCaViewInfo.getPrdId(), deviceCaViewInfo.getDevId());
        if (deviceCAInfo == null) {
            return deviceCaViewInfo;
        }
        List<DeviceCaPropertyInfo> propertyList = null;
        // Type 1 reads the condition list and type 2 the action list; any other type leaves the
        // list null, so the stored info is returned unchanged.
        if (1 == deviceCaViewInfo.getOperType()) {
            propertyList = deviceCAInfo.getConditionUIInfo();
        } else if (2 == deviceCaViewInfo.getOperType()) {
            propertyList = deviceCAInfo.getActionUIInfo();
        }
        if (!ListUtil.isNotEmpty(propertyList)) {
            return deviceCaViewInfo;
        }
        // Only the first matching property supplies the range values
        for (DeviceCaPropertyInfo uiInfo : propertyList) {
            if (deviceCaViewInfo.getPropertyId() != null && deviceCaViewInfo.getPropertyId().equals(uiInfo.getPropertyId())) {
                deviceCaViewInfo.setMaxValue(uiInfo.getMaxValue());
                deviceCaViewInfo.setMinValue(uiInfo.getMinValue());
                deviceCaViewInfo.setStep(uiInfo.getStep());
                // An existing default, such as the value already saved for the scene, is kept;
                // only a null or empty one takes the device's default.
                if (StringUtil.isNullOrEmpty(deviceCaViewInfo.getDefaultValue())) {
                    deviceCaViewInfo.setDefaultValue(uiInfo.getDefaultValue());
                }
                break;
            }
        }
        return deviceCaViewInfo;
    }

    public final void initSeekBar(DeviceCaPropertyInfo inputInfo, ScaleTextView scaleTextView) {
        if (seekBarValueRange == null) {
            LogUtil.logWarn(TAG, "initSeekBar mSeekBar or prdId is null");
            return;
        }
        try {
            // Missing limits fall back to 0 to 100 with step 1 and a start value of 0. Because
            // setMax and setMin run before later values are parsed, a bad step or default string
            // leaves the new limits applied but no start value or listener set.
            int maxLevel = inputInfo.getMaxValue() == null ? 100 : Integer.parseInt(inputInfo.getMaxValue());
            seekBarValueRange.setMax(maxLevel);
            int minLevel = inputInfo.getMinValue() == null ? 0 : Integer.parseInt(inputInfo.getMinValue());
            seekBarValueRange.setMin(minLevel);
            int step = inputInfo.getStep() == null ? 1 : Integer.parseInt(inputInfo.getStep());
            int mCurLevel = inputInfo.getDefaultValue() == null ? 0 : Integer.parseInt(inputInfo.getDefaultValue());
            seekBarValueRange.setProgress(mCurLevel);
            seekBarValueRange.setOnSeekBarChangeListener(new com.hihonor.uikit.hwseekbar.widget.HwSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar, int progress, boolean fromUser) {
                    // Pollution values are banded inclusively at the top: 0 to 35, 36 to 75, 76 to
                    // 115, 116 to 150, 151 to 250, then above 250. For example, 80 gets the third
                    // level label, and a negative progress leaves the tip unchanged.
                    if (Arrays.stream(POLLUTE_PROPERTY_ID).anyMatch(DeviceValueRangeFragment.this::isDialogProperty)) {
                        if (progress >= 0 && progress <= 35) {
                            seekBarValueRange.setTipText(progress + " " + requireContext().getResources().getString(R.string.pollute_level_1));
                        } else if (progress > 35 && progress <= 75) {
                            seekBarValueRange.setTipText(progress + " " + requireContext().getResources().getString(R.string.pollute_level_2));
                        } else if (progress > 75 && progress <= 115) {
                            seekBarValueRange.setTipText(progress + " " + requireContext().getResources().getString(R.string.pollute_level_3));
                        } else if (progress > 115 && progress <= 150) {
                            seekBarValueRange.setTipText(progress + " " + requireContext().getResources().getString(R.string.pollute_level_4));
                        } else if (progress > 150 && progress <= 250) {
                            seekBarValueRange.setTipText(progress + " " + requireContext().getResources().getString(R.string.pollute_level_5));
                        } else if (progress > 250) {
                            seekBarValueRange.setTipText(progress + " " + requireContext().getResources().getString(R.string.pollute_level_6));
                        }
                    } else if (Arrays.stream(BRIGHTNESS_SATURATION_ID).anyMatch(item -> item.equalsIgnoreCase(dialogInputInfo.getPropertyId()))) {
                        seekBarValueRange.setTipText(dialogInputInfo.getName() + " " + progress + "%");
                    } else {
                        seekBarValueRange.setTipText("" + progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {

                }
            });
            int range = maxLevel - minLevel;
            // A step of 0 throws ArithmeticException here, which the catch below absorbs, so the
            // listener is set but the scale labels are not.
            int number = range / step;
            List<String> stepValues = new ArrayList<>();
            // Right-to-left layouts list the scale labels from the highest value down
            if (SysUtil.isRtl()) {
                while (step >= 0) {
                    stepValues.add(String.valueOf(number * step + minLevel));
                    step--;
                }
            } else {
                int i = 0;
                while (i <= step) {
                    stepValues.add(String.valueOf(number * i + minLevel));
                    i++;
                }
            }
            scaleTextView.setStepText(stepValues);
        } catch (Exception exception) {
            LogUtil.logWarn(TAG, "initSeekBar NumberFormatException");
        }
    }

    public final boolean isDialogProperty(String item) {
        // Throws if dialogInputInfo is null, so it is only safe to call after loading has produced
        // a property.
        return item.equals(dialogInputInfo.getPropertyId());
    }

    public final void initCctSeekBar(DeviceCaPropertyInfo inputInfo) {
        if (cctSeekBar == null) {
            LogUtil.logWarn(TAG, "initSeekBar mSeekBar or prdId is null");
            return;
        }
        try {
            // Uses the same 0 to 100 defaults as the range bar, but no step, and no scale labels
            // are built for this bar.
            int maxLevel = inputInfo.getMaxValue() == null ? 100 : Integer.parseInt(inputInfo.getMaxValue());
            cctSeekBar.setMax(maxLevel);
            int minLevel = inputInfo.getMinValue() == null ? 0 : Integer.parseInt(inputInfo.getMinValue());
            cctSeekBar.setMin(minLevel);
            int mCurLevel = inputInfo.getDefaultValue() == null ? 0 : Integer.parseInt(inputInfo.getDefaultValue());
            cctSeekBar.setProgress(mCurLevel);
            cctSeekBar.setOnSeekBarChangeListener(new com.hihonor.uikit.hwseekbar.widget.HwSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar, int progress, boolean fromUser) {
                    // The tip reads as the colour-temperature label followed by the value in
                    // kelvin, for example 4000K.
                    cctSeekBar.setTipText(requireContext().getResources().getString(R.string.scene_color_cct) + " " + progress + "K");
                }

                @Override
                public void onStartTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(com.hihonor.uikit.hwseekbar.widget.HwSeekBar seekBar) {

                }
            });
        } catch (Exception exception) {
            LogUtil.logWarn(TAG, "initSeekBar NumberFormatException");
        }
    }

    /**
     * Implemented by the host to receive the confirmed value as a string together with the
     * position passed to newInstance.
     */
    public interface ActivityCallBack {
        void onValueSelected(String range, int position);
    }
}
