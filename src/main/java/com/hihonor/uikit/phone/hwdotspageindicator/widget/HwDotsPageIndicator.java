/*
 * Phone-package dots page indicator that subclasses the same-named base widget and adds no
 * behaviour of its own, because each of its three constructors hands its arguments unchanged to
 * the matching parent constructor.
 */
package com.hihonor.uikit.phone.hwdotspageindicator.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwDotsPageIndicator extends com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator {
    public HwDotsPageIndicator(@NonNull Context context) {
        super(context);
    }

    public HwDotsPageIndicator(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr goes through untouched; this subclass applies no style of its own.
     */
    public HwDotsPageIndicator(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
