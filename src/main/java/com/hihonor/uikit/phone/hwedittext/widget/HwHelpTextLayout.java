/*
 * Phone-package help text layout that subclasses the same-named base widget, forwards its
 * constructors to the parent, and overrides only the name it reports.
 */
package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HwHelpTextLayout extends com.hihonor.uikit.hwedittext.widget.HwHelpTextLayout {
    public HwHelpTextLayout(@NonNull Context context) {
        // Chains to the two-argument constructor with null attributes instead of calling the
        // parent's one-argument constructor.
        this(context, null);
    }

    public HwHelpTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HwHelpTextLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this subclass's fully qualified name rather than the parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HwHelpTextLayout.class.getName();
    }
}
