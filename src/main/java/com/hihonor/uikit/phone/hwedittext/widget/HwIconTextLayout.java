/*
 * Phone-package icon text layout that subclasses the same-named base widget, forwards its
 * constructors to the parent, and overrides only the reported widget name.
 */
package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HwIconTextLayout extends com.hihonor.uikit.hwedittext.widget.HwIconTextLayout {
    public HwIconTextLayout(@NonNull Context context) {
        // Goes through this class's two-argument constructor with null attributes rather than a
        // parent one-argument constructor.
        this(context, null);
    }

    public HwIconTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HwIconTextLayout(@NonNull Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives com.hihonor.uikit.phone.hwedittext.widget.HwIconTextLayout, naming this subclass.
     */
    @Override
    public String getHonorWidgetName() {
        return HwIconTextLayout.class.getName();
    }
}
