/*
 * Wraps a number picker for choosing an integer temperature between a minimum and a maximum, with
 * an optional unit. Callers set the bounds, unit and value, then call updateView to configure the
 * picker and attach this layout as its listener. When the minimum is negative the picker runs over
 * indexes 0 to max - min with text labels, and the layout shifts by the absolute minimum to
 * convert between index and temperature; otherwise picker values are the temperatures themselves.
 * The picker is only looked up when the layout is inflated with XML attributes.
 */
package com.hihonor.magichome.scene.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public class TemperaturePickerLayout extends LinearLayout implements HwAdvancedNumberPicker.OnValueChangeListener {


    private HwAdvancedNumberPicker mTemperaturePicker;
    private int mTemperature;
    private int maxValue;
    private int minValue;
    private String unit = "";
    private boolean minValueNegative = false;


    public TemperaturePickerLayout(@NonNull Context context) {
        super(context);
    }

    public TemperaturePickerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.temperation_picker_layout, this);
        initView(context, attrs);
    }

    private String[] handleMinMaxValue(int min, int max) {
        // A minimum of zero or more needs no labels; null tells updateView to use raw values.
        if (0 <= min) {
            return null;
        }
        int size = max - min + 1;
        String[] valueStrings = new String[size];
        for (int i = 0; i < size; i++) {
            // Example: min -2, max 1, unit "°" gives "-2°", "-1°", "0°", "1°" for indexes 0 to 3.
            valueStrings[i] = (min + i) + unit;
        }
        return valueStrings;
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TemperationLinerLayout);
        typedArray.recycle();

        mTemperaturePicker = findViewById(R.id.temperation_picker);
    }


    public int getMinValue() {
        return minValue;
    }

    /**
     * Get the selected value
     * @return selected value
     */
    public int getTemperature() {
        return mTemperature;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public void onValueChange(HwAdvancedNumberPicker hwAdvancedNumberPicker, int oldValue, int newValue) {
        if (minValue < 0) {
            // Index back to temperature: with min -2, index 3 gives 1.
            mTemperature = (newValue - Math.abs(minValue));
        } else {
            mTemperature = newValue;
        }
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        if (minValue < 0) {
            minValueNegative = true;
        }
        this.minValue = minValue;
    }

    public void setTemperature(int selectTemperature) {
        // Values outside the stored bounds are ignored, leaving picker and field unchanged.
        if (selectTemperature < minValue || selectTemperature > maxValue) {
            return;
        }
        mTemperaturePicker.setValue(selectTemperature);
        mTemperature = selectTemperature;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * Call this method when the properties have been changed
     */
    public void updateView() {
        String[] custom = handleMinMaxValue(minValue, maxValue);
        if (null == custom) {
            mTemperaturePicker.setMinValue(minValue);
            mTemperaturePicker.setMaxValue(maxValue);

            if (!StringUtil.isNullOrEmpty(unit)) {
                mTemperaturePicker.K(unit, true);
            }

            mTemperaturePicker.setValue(mTemperature);
        } else {
            mTemperaturePicker.setMinValue(0);
            // Index range for the labels; min -2, max 1 gives 0 to 3.
            mTemperaturePicker.setMaxValue(maxValue - minValue);
            mTemperaturePicker.setDisplayedValues(custom);

            // Temperature to index: 0 with min -2 becomes index 2.
            mTemperaturePicker.setValue(mTemperature + Math.abs(minValue));
        }
        // The listener is attached only here, so picker changes update mTemperature only after
        // updateView has run.
        mTemperaturePicker.setOnValueChangedListener(this);
        mTemperaturePicker.setWrapSelectorWheel(true);
        mTemperaturePicker.postInvalidate();
    }
}
