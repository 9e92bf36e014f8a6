/*
 * Re-exposes the parent popup window class under the phone package. It has no context-only
 * constructor, so callers creating it in code must pass an AttributeSet argument, which may be
 * null.
 */
package com.hihonor.uikit.phone.hnlistpopupwindow.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HnListPopupWindow extends com.hihonor.uikit.hnlistpopupwindow.widget.HnListPopupWindow {
    public HnListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnListPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
