/*
 * Phone-package HwUrLinearLayout that subclasses the same-named base widget; its three
 * constructors forward unchanged to the parent, and the only override is the reported widget name.
 */
package com.hihonor.uikit.phone.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwUrLinearLayout extends com.hihonor.uikit.hwlistpattern.widget.HwUrLinearLayout {
    public HwUrLinearLayout(@NonNull Context context) {
        super(context);
    }

    public HwUrLinearLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwUrLinearLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this subclass's fully qualified name instead of the parent class's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwUrLinearLayout.class.getName();
    }
}
