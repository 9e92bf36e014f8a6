/*
 * Wraps the parent card view for the phone package. It forwards construction unchanged and
 * overrides the widget name to report this subclass.
 */
package com.hihonor.uikit.phone.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwCardView extends com.hihonor.uikit.hwcardview.widget.HwCardView {
    public HwCardView(@NonNull Context context) {
        super(context);
    }

    public HwCardView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCardView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "com.hihonor.uikit.phone.hwcardview.widget.HwCardView" rather than the parent's
     * class name.
     */
    @Override
    public String getHonorWidgetName() {
        return HwCardView.class.getName();
    }
}
