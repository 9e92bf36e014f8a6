/*
 * Phone-package list seek bar that subclasses the same-named base widget; its constructors forward
 * unchanged to the parent, and it overrides only the name it reports.
 */
package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwListSeekBar extends com.hihonor.uikit.hwlistpattern.widget.HwListSeekBar {
    public HwListSeekBar(@NonNull Context context) {
        super(context);
    }

    public HwListSeekBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwListSeekBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Yields com.hihonor.uikit.phone.hwlistpattern.widget.HwListSeekBar, naming this subclass.
     */
    @Override
    public String getHonorWidgetName() {
        return HwListSeekBar.class.getName();
    }
}
