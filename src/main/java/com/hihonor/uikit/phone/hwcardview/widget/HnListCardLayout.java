/*
 * Wraps the parent list card layout for the phone package. Its constructors forward final,
 * unchanged arguments, and the attribute set may be null when the view is built in code. The
 * widget name is overridden to report this subclass.
 */
package com.hihonor.uikit.phone.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class HnListCardLayout extends com.hihonor.uikit.hwcardview.widget.HnListCardLayout {
    public HnListCardLayout(final Context context) {
        super(context);
    }

    public HnListCardLayout(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public HnListCardLayout(final Context context, @Nullable final AttributeSet attrs,
                            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "com.hihonor.uikit.phone.hwcardview.widget.HnListCardLayout", this subclass's name.
     */
    @Override
    public String getHonorWidgetName() {
        return HnListCardLayout.class.getName();
    }
}
