/*
 * Bottom-panel fragment that picks one integer value within a range, titled by an option type.
 * newInstance serializes the selected value, bounds, union text and type into a TemperatureModel
 * string in the arguments, and also stores the type under its own key. onAttach calls loadModel to
 * decode the model, initCustomViews configures the picker from it, and onConfirm reports the
 * picker's value through ResultCallBack. The title is chosen from the option type read back from
 * the arguments.
 */
package com.hihonor.magichome.scene.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseBottomPanelFragment;
import com.hihonor.magichome.scene.base.view.TemperaturePickerLayout;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;

public class TemperatureChooseFragment extends BaseBottomPanelFragment {
    private static final String TAG = TemperatureChooseFragment.class.getSimpleName();
    public TemperatureModel model;
    /**
     * Set directly by newInstance and refreshed from the arguments in getTitle, because only the
     * arguments bundle survives the system recreating the fragment.
     */
    public int optionType;
    public TemperaturePickerLayout picker;

    /**
     * For example, newInstance(26, 16, 30, union, 1) gives a picker from 16 to 30 starting at 26
     * under the temperature title. The type goes both into the model and under option_type, so
     * getTitle can read it without decoding the model.
     */
    public static TemperatureChooseFragment newInstance(int selectValue, int min, int max, String union, int type) {
        TemperatureChooseFragment fragment = new TemperatureChooseFragment();
        fragment.optionType = type;
        Bundle b = new Bundle();
        b.putString("bottom_panel_input_info", GsonUtil.toJson5(new TemperatureModel(selectValue, min, max, union, type)));
        b.putInt("option_type", type);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Leaves model unchanged when there are no arguments; it is called from onAttach so that model
     * is set before initCustomViews reads it.
     */
    public final void loadModel() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtil.logWarn(TAG, "getDefaultEntry: arguments is null");
            return;
        }
        model = GsonUtil.fromJson5(arguments.getString("bottom_panel_input_info"), TemperatureModel.class);
    }
    public ResultCallBack callback;

    public void setCallback(ResultCallBack callback) {
        this.callback = callback;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_temperature_layout;
    }

    @Override
    public String getTitle() {
        Bundle arguments = getArguments();
        // If the arguments lack option_type, getInt yields 0, which overrides the field and falls
        // through to the empty title.
        if (arguments != null) {
            optionType = arguments.getInt("option_type");
        }
        // 1: temperature option, 2: time option
        if (optionType == 1) {
            return requireContext().getResources().getString(R.string.opition_temperation);
        } else if (optionType == 2) {
            return requireContext().getResources().getString(R.string.opition_time);
        } else {
            return "";
        }
    }

    @Override
    public void initCustomViews(View view) {
        picker = view.findViewById(R.id.fragment_temperation_picker);
        // Every setting here comes from the model decoded by loadModel; the model's own optionType
        // is not used, because the title relies on the separate option_type argument.
        picker.setMinValue(TemperatureModel.minValueOf(model));
        picker.setMaxValue(TemperatureModel.maxValueOf(model));
        picker.setTemperature(model.getSelectedValue());
        picker.setUnit(TemperatureModel.unionOf(model));
        picker.updateView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        loadModel();
    }

    @Override
    public void onConfirm() {
        if (callback != null) {
            callback.onValueSelected(picker.getTemperature());
        }
    }

    public interface ResultCallBack {
        void onValueSelected(int value);
    }

    /**
     * Carries the picker setup between newInstance and loadModel as a serialized string; the
     * static minValueOf, maxValueOf and unionOf read the same fields as the getters.
     */
    public static class TemperatureModel implements Serializable {
        private Integer selectedValue;
        private Integer minValue;
        private Integer maxValue;
        private String union;
        private Integer optionType;

        public TemperatureModel(Integer selectedValue, Integer minValue, Integer maxValue, String union, int type) {
            this.selectedValue = selectedValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.union = union;
            this.optionType = type;
        }

        public Integer getSelectedValue() {
            return selectedValue;
        }

        public Integer getMinValue() {
            return minValue;
        }

        public Integer getMaxValue() {
            return maxValue;
        }

        public String getUnion() {
            return union;
        }

        public Integer getOptionType() {
            return optionType;
        }

        public void setSelectedValue(Integer selectedValue) {
            this.selectedValue = selectedValue;
        }

        public void setMinValue(Integer minValue) {
            this.minValue = minValue;
        }

        public void setMaxValue(Integer maxValue) {
            this.maxValue = maxValue;
        }

        public void setUnion(String union) {
            this.union = union;
        }

        public void setOptionType(Integer optionType) {
            this.optionType = optionType;
        }

        public static Integer minValueOf(TemperatureModel model) {
            return model.minValue;
        }

        public static Integer maxValueOf(TemperatureModel model) {
            return model.maxValue;
        }

        public static String unionOf(TemperatureModel model) {
            return model.union;
        }
    }

}
