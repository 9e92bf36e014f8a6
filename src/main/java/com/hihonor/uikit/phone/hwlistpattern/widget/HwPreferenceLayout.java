/*
 * Phone-package preference layout that subclasses the same-named base widget; all three
 * constructors pass their arguments unchanged to the parent, and only the reported widget name is
 * overridden.
 */
package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwPreferenceLayout extends com.hihonor.uikit.hwlistpattern.widget.HwPreferenceLayout {
    public HwPreferenceLayout(@NonNull Context context) {
        super(context);
    }

    public HwPreferenceLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwPreferenceLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns com.hihonor.uikit.phone.hwlistpattern.widget.HwPreferenceLayout rather than the
     * parent's name.
     */
    @Override
    public String getHonorWidgetName() {
        return HwPreferenceLayout.class.getName();
    }
}
