/*
 * Phone-package counter text layout that subclasses the same-named base widget; all three
 * constructors forward their arguments unchanged to the parent, and the only override is the
 * reported widget name.
 */
package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwCounterTextLayout extends com.hihonor.uikit.hwedittext.widget.HwCounterTextLayout {
    public HwCounterTextLayout(@NonNull Context context) {
        super(context);
    }

    public HwCounterTextLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCounterTextLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Yields com.hihonor.uikit.phone.hwedittext.widget.HwCounterTextLayout, so the name reports
     * the phone subclass and not its parent.
     */
    @Override
    public String getHonorWidgetName() {
        return HwCounterTextLayout.class.getName();
    }
}
