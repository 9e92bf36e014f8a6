/*
 * Phone-package list progress bar that subclasses the same-named base widget; all three
 * constructors forward unchanged, and the only override is the reported widget name.
 */
package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwListProgressBar extends com.hihonor.uikit.hwlistpattern.widget.HwListProgressBar {
    public HwListProgressBar(@NonNull Context context) {
        super(context);
    }

    public HwListProgressBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwListProgressBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the fully qualified name of this subclass, not that of the parent.
     */
    @Override
    public String getHonorWidgetName() {
        return HwListProgressBar.class.getName();
    }
}
