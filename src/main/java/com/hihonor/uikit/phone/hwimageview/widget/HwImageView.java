/*
 * Phone-package image view that subclasses the same-named base widget, forwards its constructors,
 * reports its own class name, and supplies a phone-package compound event detector in place of the
 * parent's.
 */
package com.hihonor.uikit.phone.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwCompoundEventDetector;

public class HwImageView extends com.hihonor.uikit.hwimageview.widget.HwImageView {
    public HwImageView(@NonNull Context context) {
        // Chains to the two-argument constructor with null attributes instead of a parent
        // one-argument constructor.
        this(context, null);
    }

    public HwImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this subclass's fully qualified name rather than the parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    /**
     * 创建手机端的复合事件检测器。
     */
    @Override
    public HwCompoundEventDetector createCompoundEventDetector() {
        // A new detector bound to this view's context is created on each call.
        return new HwCompoundEventDetector(getContext());
    }
}
