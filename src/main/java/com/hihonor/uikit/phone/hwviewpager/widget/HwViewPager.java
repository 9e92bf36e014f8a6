/*
 * Phone-package view pager that passes its constructors to the base pager and supplies a generic
 * event detector through createGenericEventDetector. It does not override the widget name.
 */
package com.hihonor.uikit.phone.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * HwViewPager Widget
 *
 */
public class HwViewPager extends com.hihonor.uikit.hwviewpager.widget.HwViewPager {

    public HwViewPager(@NonNull Context context) {
        super(context);
    }

    public HwViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public HwGenericEventDetector createGenericEventDetector() {
        // Each call creates a new detector from the view's context rather than reusing one.
        return new HwGenericEventDetector(getContext());
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
