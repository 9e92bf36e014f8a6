/*
 * Shows two number pickers for a sunrise or sunset condition: one picks the state and the other
 * picks a time offset, and both report through one callback. Building from XML inflates the layout
 * and wires the pickers. setSunTimeState then sets the sunrise or sunset labels and the current
 * indices. Each wheel change updates stateIndex and timeIndex, may reset the offset, and forwards
 * all three values to SunTimePickerCallBack.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public class SunTimePickerLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {
    private static final String TAG = "SunTimePickerLayout";

    public HwAdvancedNumberPicker timePicker;

    public HwAdvancedNumberPicker statePicker;

    public String[] sunRiseStates;

    public String[] sunSetStates;

    /**
     * Holds five offset labels: three formatted with 15, 30 and 45 through one string resource,
     * and two formatted with 1 and 2 through another. Indices 0 to 4 match the time picker's
     * range.
     */
    public String[] timeOffsets;

    /**
     * Labels for the state picker, which setSunTimeState points at sunRiseStates or sunSetStates.
     * It is null until then, so the state wheel starts without these labels.
     */
    public String[] displayedStates = null;

    public boolean isSunRise;

    public int stateIndex = 1;

    /**
     * Default 2 selects the third offset, the one formatted with 45.
     */
    public int timeIndex = 2;

    public SunTimePickerCallBack sunTimePickerCallBack;

    public SunTimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
       int i=0;
        sunRiseStates = new String[3];
        sunRiseStates[i++] = getResources().getString(R.string.sun_rise);
        sunRiseStates[i++] = getResources().getString(R.string.before_sun_rise);
        sunRiseStates[i] = getResources().getString(R.string.after_sun_rise);

        i=0;
        sunSetStates = new String[3];
        sunSetStates[i++] = getResources().getString(R.string.sun_set);
        sunSetStates[i++] = getResources().getString(R.string.before_sun_set);
        sunSetStates[i] = getResources().getString(R.string.after_sun_set);

        i=0;
        timeOffsets = new String[5];
        timeOffsets[i++] = getResources().getString(R.string.scene_new_condition_system_app_minute_use, 15);
        timeOffsets[i++] = getResources().getString(R.string.scene_new_condition_system_app_minute_use, 30);
        timeOffsets[i++] = getResources().getString(R.string.scene_new_condition_system_app_minute_use, 45);
        timeOffsets[i++] = getResources().getString(R.string.valid_time_four_hour, 1);
        timeOffsets[i] = getResources().getString(R.string.valid_time_four_hour, 2);


        LayoutInflater.from(context).inflate(R.layout.sun_time_picker_layout, this);
        setupPickers();
    }

    /**
     * Fills the label arrays only; it neither inflates the layout nor looks up the pickers, so
     * timePicker and statePicker stay null with this constructor.
     */
    public SunTimePickerLayout(Context context) {
        super(context);
        int i=0;
        sunRiseStates = new String[3];
        sunRiseStates[i++] = getResources().getString(R.string.sun_rise);
        sunRiseStates[i++] = getResources().getString(R.string.before_sun_rise);
        sunRiseStates[i] = getResources().getString(R.string.after_sun_rise);

        i=0;
        sunSetStates = new String[3];
        sunSetStates[i++] = getResources().getString(R.string.sun_set);
        sunSetStates[i++] = getResources().getString(R.string.before_sun_set);
        sunSetStates[i] = getResources().getString(R.string.after_sun_set);

        i=0;
        timeOffsets = new String[5];
        timeOffsets[i++] = getResources().getString(R.string.scene_new_condition_system_app_minute_use, 15);
        timeOffsets[i++] = getResources().getString(R.string.scene_new_condition_system_app_minute_use, 30);
        timeOffsets[i++] = getResources().getString(R.string.scene_new_condition_system_app_minute_use, 45);
        timeOffsets[i++] = getResources().getString(R.string.valid_time_four_hour, 1);
        timeOffsets[i] = getResources().getString(R.string.valid_time_four_hour, 2);
    }

    /**
     * Needs the inflated layout. The ranges 0 to 2 and 0 to 4 equal the lengths of the three-entry
     * state arrays and the five-entry offset array, so adding a label also means changing the
     * matching max value.
     */
    private void setupPickers() {
        statePicker = findViewById(R.id.sun_state);
        statePicker.setOnValueChangedListener(this);
        statePicker.setDisplayedValues(displayedStates);
        statePicker.setMinValue(0);
        statePicker.setMaxValue(2);
        statePicker.setValue(stateIndex);
        statePicker.setWrapSelectorWheel(true);

        timePicker = findViewById(R.id.sun_time);
        timePicker.setOnValueChangedListener(this);
        timePicker.setDisplayedValues(timeOffsets);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(4);
        timePicker.setValue(timeIndex);
        timePicker.setWrapSelectorWheel(true);
    }

    /**
     * Hides the offset wheel for state 0 and shows it otherwise, but does not reset timeIndex.
     * Labels are set before values so the new value shows with the right array. It uses both
     * pickers, which only the two-argument constructor looks up.
     */
    public void setSunTimeState(boolean isSunRise, int stateIndex, int timeIndex) {
        this.isSunRise = isSunRise;
        this.stateIndex = stateIndex;
        this.timeIndex = timeIndex;
        if (isSunRise) {
            displayedStates = sunRiseStates;
        } else {
            displayedStates = sunSetStates;
        }
        if(stateIndex == 0){
            timePicker.setVisibility(INVISIBLE);
        } else {
            timePicker.setVisibility(VISIBLE);
        }
        statePicker.setDisplayedValues(displayedStates);
        statePicker.setValue(this.stateIndex);
        timePicker.setValue(this.timeIndex);
    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        if(picker == statePicker) {
            stateIndex = newVal;
            // State 0 hides the offset and forces timeIndex to 0, while any other state resets the
            // offset to index 2, even when moving between states 1 and 2. Example: moving the
            // state from 1 to 2 with the offset at 4 reports (isSunRise, 2, 2).
            if (newVal == 0) {
                timeIndex = 0;
                timePicker.setVisibility(View.INVISIBLE);
            } else {
                timeIndex = 2;
                timePicker.setValue(timeIndex);
                timePicker.setVisibility(View.VISIBLE);
            }
        } else if (picker == timePicker) {
            timeIndex = newVal;
        }else {
            LogUtil.logError(TAG, "onValueChange picker type wrong");
        }
        // The callback is optional; with none set, the indices still change locally.
        if (sunTimePickerCallBack != null) {
            sunTimePickerCallBack.onSunTimeChanged(this.isSunRise,this.stateIndex, this.timeIndex);
        }
    }

    public void setSunTimePickerCallBack(SunTimePickerCallBack sunTimePickerCallBack) {
        this.sunTimePickerCallBack = sunTimePickerCallBack;
    }

    public interface SunTimePickerCallBack {
        void onSunTimeChanged(boolean isSunRise, int state, int timeIndex);
    }
}
