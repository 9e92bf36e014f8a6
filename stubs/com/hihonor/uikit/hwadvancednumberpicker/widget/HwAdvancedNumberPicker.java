// Stand-in for com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker of the UI kit
// SDK (not served by any registry): a wheel picker built on android.widget.NumberPicker, with an
// optional unit label after the wheel.
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hihonor.uikit.hwadvancednumberpicker.utils.HwFormatter;
import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

public class HwAdvancedNumberPicker extends LinearLayout {
    /** Called when the shown value changes. The kit has two names for it: implement either. */
    public interface OnValueChangeListener {
        default void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        }

        /** onValueChange */
        default void a(HwAdvancedNumberPicker picker, int oldVal, int newVal) {
        }
    }

    private final NumberPicker mPicker;
    private final TextView mLabel;
    private OnValueChangeListener mOnValueChangeListener;
    private HwGenericEventDetector mEventDetector;

    public HwAdvancedNumberPicker(Context context) {
        this(context, null);
    }

    public HwAdvancedNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwAdvancedNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(mPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLabel = new TextView(context);
        mLabel.setVisibility(GONE);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            notifyValueChange(oldVal, newVal);
        });
    }

    public String getHonorWidgetName() {
        return HwAdvancedNumberPicker.class.getName();
    }

    /** Builds the detector for mouse-wheel events; phone builds return their own. */
    public HwGenericEventDetector createEventDetector() {
        return new HwGenericEventDetector(getContext());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mEventDetector == null) {
            mEventDetector = createEventDetector();
            mEventDetector.setOnScrollListener((x, y, e) -> {
                if (y == 0) {
                    return false;
                }
                int next = getValue() + (y > 0 ? -1 : 1);
                if (next >= getMinValue() && next <= getMaxValue() || getWrapSelectorWheel()) {
                    int old = getValue();
                    setValue(next > getMaxValue() ? getMinValue() : (next < getMinValue() ? getMaxValue() : next));
                    notifyValueChange(old, getValue());
                }
                return true;
            });
        }
        return mEventDetector.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    private void notifyValueChange(int oldVal, int newVal) {
        if (mOnValueChangeListener != null) {
            mOnValueChangeListener.onValueChange(this, oldVal, newVal);
            mOnValueChangeListener.a(this, oldVal, newVal);
        }
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    public void setMinValue(int minValue) {
        mPicker.setMinValue(minValue);
    }

    public int getMinValue() {
        return mPicker.getMinValue();
    }

    public void setMaxValue(int maxValue) {
        mPicker.setMaxValue(maxValue);
    }

    public int getMaxValue() {
        return mPicker.getMaxValue();
    }

    public void setValue(int value) {
        mPicker.setValue(value);
    }

    public int getValue() {
        return mPicker.getValue();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        mPicker.setWrapSelectorWheel(wrap);
    }

    public boolean getWrapSelectorWheel() {
        return mPicker.getWrapSelectorWheel();
    }

    public void setDisplayedValues(String[] values) {
        mPicker.setDisplayedValues(values);
    }

    public String[] getDisplayedValues() {
        return mPicker.getDisplayedValues();
    }

    public void setFormatter(HwFormatter formatter) {
        mPicker.setFormatter(formatter == null ? null : formatter::format);
    }

    /** Shows (or hides) a unit label after the wheel. */
    public void K(String label, boolean show) {
        mLabel.setText(label);
        mLabel.setVisibility(show && label != null && !label.isEmpty() ? VISIBLE : GONE);
    }

    /** Shows the given unit label after the wheel. */
    public void setStringUnit(String unit) {
        K(unit, true);
    }
}
