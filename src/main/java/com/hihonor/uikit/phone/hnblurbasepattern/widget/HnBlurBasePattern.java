/*
 * Places the parent blur pattern view under the phone package. All three constructors pass their
 * arguments straight to the parent, and the only added behavior is reporting this subclass's own
 * fully qualified class name as the widget name.
 */
package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A base pattern of glass texture effect
 */
public class HnBlurBasePattern extends com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern {
    public HnBlurBasePattern(Context context) {
        super(context);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern". This is the
     * subclass name, not the parent's, so the name tells the two apart.
     */
    @Override
    public String getHonorWidgetName() {
        return HnBlurBasePattern.class.getName();
    }
}
