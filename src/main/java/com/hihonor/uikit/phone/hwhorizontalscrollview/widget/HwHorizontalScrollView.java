/*
 * Phone-package horizontal scroll view that subclasses the same-named base widget, forwards its
 * constructors, reports its own class name, and supplies a phone-package generic event detector in
 * place of the parent's.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * 水平滚动视图。
 */
public class HwHorizontalScrollView extends com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView {
    public HwHorizontalScrollView(@NonNull Context context) {
        // Chains to this class's two-argument constructor with null attributes, so both short
        // forms reach the parent's two-argument constructor.
        this(context, null);
    }

    public HwHorizontalScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwHorizontalScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建手机端的通用事件检测器。
     */
    @Override
    public HwGenericEventDetector createGenericEventDetector() {
        // Builds a new detector from this view's context on every call; no instance is kept here.
        return new HwGenericEventDetector(getContext());
    }


    /**
     * Returns com.hihonor.uikit.phone.hwhorizontalscrollview.widget.HwHorizontalScrollView, the
     * name of this subclass rather than the parent.
     */
    @Override
    public String getHonorWidgetName() {
        return HwHorizontalScrollView.class.getName();
    }
}
