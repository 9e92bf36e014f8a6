/*
 * Linear layout container whose constructors all chain to the three-argument form. That form wraps
 * the incoming context with the blur pattern theme before the superclass reads attributes, so the
 * style attribute resolves against that theme.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

public class HnBlurMaskContainer extends LinearLayout {
    public HnBlurMaskContainer(Context context) {
        this(context, null);
    }

    public HnBlurMaskContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurMaskContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapping has to happen inside the super call, because the superclass constructor is
        // where attributes are resolved.
        super(wrapWithTheme(context, defStyleAttr), attrs, defStyleAttr);
    }

    public static Context wrapWithTheme(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnBlurBasePattern);
    }

    public String getHonorWidgetName() {
        return HnBlurMaskContainer.class.getName();
    }
}
