package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * linearlayout to support ur language
 */
public class HwUrLinearLayout extends LinearLayout {
    /**
     * HwUrLinearLayout constructor.
     *
     * @param context the context
     */
    public HwUrLinearLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * HwUrLinearLayout constructor.
     *
     * @param context the context
     * @param attrs the attr set
     */
    public HwUrLinearLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HwUrLinearLayout constructor.
     *
     * @param context the context
     * @param attrs the attr set
     * @param defStyle def style
     */
    public HwUrLinearLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getHonorWidgetName() {
        return HwUrLinearLayout.class.getName();
    }

    @Override
    public int getLayoutDirection() {
        // When the default language is Urdu, this always reports left-to-right, whatever direction
        // was set or inherited. Other languages resolve normally, and the locale is read on every
        // call.
        if ("ur".equals(Locale.getDefault().getLanguage())) {
            return LAYOUT_DIRECTION_LTR;
        }
        return super.getLayoutDirection();
    }
}
