/*
 * Wraps the parent top container for the phone package. The constructors forward to the parent,
 * and the widget name is overridden to identify this subclass.
 */
package com.hihonor.uikit.phone.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnBlurTopContainer extends com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer {
    public HnBlurTopContainer(Context context) {
        super(context);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives "com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer", the name of
     * this class rather than its parent.
     */
    @Override
    public String getHonorWidgetName() {
        return HnBlurTopContainer.class.getName();
    }
}
