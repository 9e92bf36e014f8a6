/*
 * Wraps the parent bottom container for the phone package. The constructors forward unchanged to
 * the parent, and the widget name is overridden to report this subclass.
 */
package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnBlurBottomContainer extends com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer {
    public HnBlurBottomContainer(Context context) {
        super(context);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this subclass's qualified name,
     * "com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer", instead of the
     * parent's name.
     */
    @Override
    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }
}
