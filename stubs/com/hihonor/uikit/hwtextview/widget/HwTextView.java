// Stand-in for com.hihonor.uikit.hwtextview.widget.HwTextView of the UI kit SDK (not served by any
// registry): a TextView with the kit's auto-size calls.
package com.hihonor.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class HwTextView extends TextView {
    private int mAutoTextGranularity = 1;
    private int mAutoTextUnit = TypedValue.COMPLEX_UNIT_SP;
    private float mMinTextSize;

    public HwTextView(Context context) {
        this(context, null);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwTextView.class.getName();
    }

    /**
     * Sets how the text shrinks to fit: the step between sizes, the smallest preset size and their
     * unit.
     */
    public void setAutoTextInfo(int granularity, int presetMinSize, int unit) {
        mAutoTextGranularity = Math.max(1, granularity);
        mMinTextSize = presetMinSize;
        mAutoTextUnit = unit;
    }

    /**
     * Sets the largest text size; the text shrinks from it down to the smallest size set by
     * {@link #setAutoTextInfo(int, int, int)} until it fits.
     */
    public void setAutoTextSize(int unit, float maxTextSize) {
        float max = TypedValue.applyDimension(unit, maxTextSize, getResources().getDisplayMetrics());
        float min = TypedValue.applyDimension(mAutoTextUnit, mMinTextSize, getResources().getDisplayMetrics());
        float step = TypedValue.applyDimension(mAutoTextUnit, mAutoTextGranularity, getResources().getDisplayMetrics());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, max);
        if (min > 0 && min < max) {
            setAutoSizeTextTypeUniformWithConfiguration((int) min, (int) max, Math.max(1, (int) step),
                    TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
