package com.dorbebex.kidswatch.app.common.ui.pickerview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.dorbebex.kidswatch.app.common.ui.pickerview.adapters.AbstractWheelTextAdapter;
import com.dorbebex.kidswatch.app.common.ui.pickerview.config.BasePickerConfig;

/**
 * A scroll wheel over an adapter's rows, on the platform's number picker: the current item is
 * the row index.
 */
public class WheelView extends NumberPicker {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(adapter.getItemText(i));
        }
        // The value range must fit the texts before they are set, and the texts before the range
        // grows.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        BasePickerConfig config = adapter == null ? null : adapter.getConfig();
        if (config != null && config.mWheelTVSelectorColor != 0) {
            setTextColor(config.mWheelTVSelectorColor);
        }
    }

    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }
}
