/*
 * Shows a bottom panel with a slider for a numeric device property, either a color-temperature
 * slider or a plain range slider with a row of scale labels. newInstance passes the property
 * definition and the current property as JSON arguments, and initCustomViews decodes them before
 * choosing the slider by type. Both sliders get their range, starting progress and tip-text
 * listener from initSeekbar. The optional SeekbarCallback formats the tip text while the slider
 * moves and receives the final progress in onConfirm.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick.fragment;

import android.os.Bundle;
import android.view.View;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.databinding.SceneCaActionPercentLayoutBinding;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

import java.util.ArrayList;
import java.util.List;

public class SeekbarSelectFragment extends BaseBottomPanelFragment {
    /**
     * 普通类型的滑杆
     */
    public static final String TYPE_NORMAL = "type_normal";
    /**
     * 色温类型
     */
    public static final String TYPE_CCT = "type_cct";
    private static final String EXTRA_PROPERTY_INFO = "extra_property_info";
    private static final String EXTRA_DEVICE_PROPERTY = "extra_device_property";
    private static final String EXTRA_SHOW_NAME = "extra_show_name";
    private static final String EXTRA_TYPE = "extra_type";
    private SceneCaActionPercentLayoutBinding rootView;
    private DeviceCaPropertyInfo deviceCaPropertyInfo;
    private DevicePropertyBO devicePropertyBO;
    private String showingName;
    private String type;
    /**
     * When this is null, tips show the raw progress number and confirming reports nothing.
     */
    private SeekbarCallback seekbarCallback;

    public static SeekbarSelectFragment newInstance(DeviceCaPropertyInfo propertyInfo,
        DevicePropertyBO devicePropertyBo, String showName, String type) {
        SeekbarSelectFragment fragment = new SeekbarSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PROPERTY_INFO, GsonUtil.toJson5(propertyInfo));
        bundle.putString(EXTRA_DEVICE_PROPERTY, GsonUtil.toJson5(devicePropertyBo));
        bundle.putString(EXTRA_SHOW_NAME, showName);
        bundle.putString(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSeekbarCallback(SeekbarCallback seekbarCallback) {
        this.seekbarCallback = seekbarCallback;
    }

    @Override
    public int getResId() {
        return R.layout.scene_ca_action_percent_layout;
    }

    @Override
    public String getTitle() {
        return showingName;
    }

    @Override
    public void initCustomViews(View view) {
        // Without arguments, deviceCaPropertyInfo stays null and both init paths then throw when
        // they read its range.
        if (getArguments() != null) {
            deviceCaPropertyInfo = GsonUtil.fromJson5(getArguments().getString(EXTRA_PROPERTY_INFO),
                DeviceCaPropertyInfo.class);
            showingName = getArguments().getString(EXTRA_SHOW_NAME);
            type = getArguments().getString(EXTRA_TYPE);
            devicePropertyBO = GsonUtil.fromJson5(getArguments().getString(EXTRA_DEVICE_PROPERTY),
                DevicePropertyBO.class);
        }
        rootView = SceneCaActionPercentLayoutBinding.bind(view);
        // Any type other than TYPE_CCT gets the normal slider, but only TYPE_NORMAL is reported
        // back in onConfirm. A missing type throws here.
        if (type.equals(TYPE_CCT)) {
            initCCT();
        } else {
            initNormalSeekbar();
        }

    }

    /**
     * 色温类型的初始化
     */
    private void initCCT() {
        rootView.seekBarCct.setVisibility(View.VISIBLE);
        rootView.seekBarValueRange.setVisibility(View.GONE);
        rootView.scaleTextView.setVisibility(View.GONE);
        initSeekbar(rootView.seekBarCct);
    }

    /**
     * 普通类型滑杆的初始化
     */
    private void initNormalSeekbar() {
        rootView.seekBarCct.setVisibility(View.GONE);
        rootView.seekBarValueRange.setVisibility(View.VISIBLE);
        rootView.scaleTextView.setVisibility(View.VISIBLE);
        initSeekbar(rootView.seekBarValueRange);
        // step is used as the number of scale intervals, not as a value increment. For max 100,
        // min 0 and step 4, deta is 25 and the labels are 0, 25, 50, 75 and 100. Integer division
        // can leave the last label below max: for max 10, min 0 and step 3, deta is 3 and the
        // labels are 0, 3, 6 and 9. A step of 0 throws ArithmeticException.
        int max = NumberUtils.parseInteger(deviceCaPropertyInfo.getMaxValue(), 100);
        int min = NumberUtils.parseInteger(deviceCaPropertyInfo.getMinValue(), 0);
        int step = NumberUtils.parseInteger(deviceCaPropertyInfo.getStep(), 1);
        int deta = (max - min) / step;
        List<String> list = new ArrayList<>();
        // In right-to-left layouts the labels are added from highest to lowest, for example 100,
        // 75, 50, 25 and 0, instead of in ascending order.
        if (SysUtil.isRtl()) {
            for (int i = step; i >= 0; i--) {
                list.add(String.valueOf(i * deta + min));
            }
        } else {
            for (int i = 0; i <= step; i++) {
                list.add(String.valueOf(i * deta + min));
            }
        }
        rootView.scaleTextView.setStepText(list);
    }

    /**
     * 各个滑杆的基础属性初始化
     *
     * @param seekbar 需要初始化的滑杆
     */
    private void initSeekbar(HwSeekBar seekbar) {
        // The range defaults to 0–100 when the definition gives no usable bounds. The starting
        // progress is the current property value, or 0 when there is no property or it does not
        // parse.
        seekbar.setMax(NumberUtils.parseInteger(deviceCaPropertyInfo.getMaxValue(), 100));
        seekbar.setMin(NumberUtils.parseInteger(deviceCaPropertyInfo.getMinValue(), 0));
        seekbar.setProgress(devicePropertyBO != null
            ? NumberUtils.parseInteger(devicePropertyBO.getPropertyValue(), 0) : 0);

        // The listener runs on every progress change, whether it comes from the user or from code,
        // and refreshes the tip from the callback when one is set.
        seekbar.setOnSeekBarChangeListener(new HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
                if (seekbarCallback != null) {
                    seekbar.setTipText(seekbarCallback.getTipText(progress));
                } else {
                    seekbar.setTipText(progress + "");
                }
            }

            @Override
            public void onStartTrackingTouch(HwSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(HwSeekBar seekBar) {

            }
        });
    }

    @Override
    public void onConfirm() {
        if (seekbarCallback != null) {
            if (type.equals(TYPE_CCT)) {
                seekbarCallback.onConfirm(rootView.seekBarCct.getProgress());
            } else if (type.equals(TYPE_NORMAL)) {
                seekbarCallback.onConfirm(rootView.seekBarValueRange.getProgress());
            }
        }
    }


    /**
     * Lets the caller format the tip label and receive the chosen value.
     */
    public interface SeekbarCallback {
        /**
         * 选择完毕后的回调接口
         *
         * @param selectProgress 需要返回的参数
         */
        void onConfirm(int selectProgress);

        /**
         * 获取tip的显示文字
         *
         * @param progress 当前进度值
         * @return tip的显示文字
         */
        String getTipText(int progress);
    }
}
