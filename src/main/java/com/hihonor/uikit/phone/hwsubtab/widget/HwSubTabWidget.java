/*
 * Phone-package tab container that passes all three constructors unchanged to the base tab widget
 * and overrides two methods: C returns a key event detector, and the widget name is this class's
 * own name.
 */
package com.hihonor.uikit.phone.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwKeyEventDetector;

/**
 * Tab容器类
 *
 */
public class HwSubTabWidget extends com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget {
    public HwSubTabWidget(@NonNull Context context) {
        super(context);
    }

    public HwSubTabWidget(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubTabWidget(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public HwKeyEventDetector C() {
        // Builds a new detector from the view's context on each call.
        return new HwKeyEventDetector(getContext());
    }

    @Override
    public String getHonorWidgetName() {
        return HwSubTabWidget.class.getName();
    }
}
