/*
 * Shows a seek bar for picking one integer within a range. The range comes from the JSON5 input
 * info that newInstance stores in the arguments. initCustomViews parses that info and its nested
 * param into min, max and default values, sets up the bar and six labels. onConfirm sends the
 * bar's progress to the parent fragment manager as a fragment result, and it reads seekBar, so it
 * relies on initCustomViews having run.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.ValueRangeInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.ScaleTextView;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;

import java.util.ArrayList;
import java.util.List;

public class ValueRangeFragment extends BaseBottomPanelFragment {

    public static final String TAG = "ValueRangeFragment";

    /**
     * Assigned first in initCustomViews, even when parsing later fails; in that case onConfirm
     * reports the layout's own progress value.
     */
    public HwSeekBar seekBar;

    @Override
    public String getTitleText() {
        // Falls back to a fixed string when there is no input info or no title. Otherwise the
        // title is resolved against the context's resources.
        DialogInputInfo dialogInputInfo = getDialogInputInfo();
        if (dialogInputInfo == null || dialogInputInfo.getTitle() == null) {
            LogUtil.log(TAG, new String[]{"dialogInputInfo is null"});
            return requireContext().getResources().getString(R.string.select_execute_scene);
        }
        Context context = getContext();
        if (context == null) {
            return "";
        }
        return dialogInputInfo.getTitle().getText(context.getResources());
    }

    @Override
    public void onConfirm() {
        Bundle resultBundle = new Bundle();
        // The result goes out under request key "result_callback", with the progress stored as an
        // int under "bottom_panel_output_info".
        resultBundle.putInt("bottom_panel_output_info", seekBar.getProgress());
        getParentFragmentManager().setFragmentResult("result_callback", resultBundle);
    }

    public final DialogInputInfo getDialogInputInfo() {
        // Each call parses the stored JSON again, so getTitleText and initCustomViews each do
        // their own parse. Returns null when there are no arguments.
        return getArguments() != null ? GsonUtil.fromJson5(getArguments().getString("bottom_panel_input_info"), DialogInputInfo.class) : null;
    }

    /**
     * 创建ValueRangeFragment的静态方法
     *
     * @param dialogInputInfo DialogInputInfo 参数
     * @return ValueRangeFragment 对象
     */
    public static ValueRangeFragment newInstance(@NonNull DialogInputInfo dialogInputInfo) {
        ValueRangeFragment valueRangeFragment = new ValueRangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(dialogInputInfo));
        valueRangeFragment.setArguments(bundle);
        return valueRangeFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_value_range;
    }

    @Override
    public void initCustomViews(View base) {
        seekBar = base.findViewById(R.id.hw_seekBar_value_range);
        DialogInputInfo dialogInputInfo = getDialogInputInfo();
        if (dialogInputInfo == null) {
            LogUtil.log(TAG, new String[]{"dialogInputInfo is null"});
            return;
        }
        ValueRangeInputInfo valueRangeInputInfo = GsonUtil.gsonToBean(dialogInputInfo.getParam(), ValueRangeInputInfo.class);
        if (valueRangeInputInfo == null) {
            LogUtil.log(TAG, new String[]{"valueRangeInputInfo is null"});
            return;
        }
        ScaleTextView stepTextView = base.findViewById(R.id.scale_text_tv);
        setupSeekBar(valueRangeInputInfo, stepTextView);
    }

    public final void setupSeekBar(ValueRangeInputInfo valueRangeInputInfo, ScaleTextView stepTextView) {
        int defaultValue = valueRangeInputInfo.getDefaultValue();
        seekBar.setProgress(defaultValue);
        int max = valueRangeInputInfo.getMax();
        seekBar.setMax(max);
        int min = valueRangeInputInfo.getMin();
        seekBar.setMin(min);
        seekBar.setOnSeekBarChangeListener(new com.hihonor.uikit.hwseekbar.widget.HwSeekBar.OnSeekBarChangeListener() {
            @Override
            public void a(com.hihonor.uikit.hwseekbar.widget.HwSeekBar bar) {

            }

            @Override
            public void a(com.hihonor.uikit.hwseekbar.widget.HwSeekBar bar, int progress, boolean fromUser) {
                // The tip text shows the raw progress with a percent sign; e.g. 40 becomes "40%".
                ValueRangeFragment.this.seekBar.setTipText(Integer.toString(progress) + '%');
            }

            @Override
            public void b(com.hihonor.uikit.hwseekbar.widget.HwSeekBar bar) {

            }
        });
        // The range is split into five integer steps, giving six labels. E.g. min 0 and max 100
        // give step 20 and labels 0, 20, 40, 60, 80, 100. Right-to-left layouts list them from 100
        // down to 0.
        int stepSize = 5;
        int step = (max - min) / stepSize;
        List<String> steps = new ArrayList<>();
        // Right-to-left layouts list the step labels in reverse order
        if (SysUtil.isRtl()) {
            for (int i = stepSize; i >= 0; i--) {
                steps.add(String.valueOf(min + i * step));
            }
        } else {
            for (int i = 0; i <= stepSize; i++) {
                steps.add(String.valueOf(min + i * step));
            }
        }
        stepTextView.setStepText(steps);
    }
}
