package com.dorbebex.kidswatch.app.common.ui.pickerview.config;

import android.util.TypedValue;

/**
 * Look of a wheel's rows: the selected and the other rows' text colours, the text size (in
 * {@link #mWheelTVSizeUnit}) and the row height in pixels.
 */
public class BasePickerConfig {
    public int mWheelTVSelectorColor;

    public int mWheelTVNormalColor;

    public int mWheelTVSize = 16;

    public int mWheelTVSizeUnit = TypedValue.COMPLEX_UNIT_SP;

    public int mHeightPx;
}
