/*
 * Wraps the parent bottom sheet for the phone package. The constructors forward to the parent, and
 * the widget name is overridden to report this subclass.
 */
package com.hihonor.uikit.phone.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwBottomSheet extends com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet {
    /**
     * Calls the parent's two-argument constructor directly with a null attribute set, instead of
     * going through this class's own overload.
     */
    public HwBottomSheet(@NonNull Context context) {
        super(context, null);
    }

    public HwBottomSheet(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomSheet(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwBottomSheet.class.getName();
    }
}
