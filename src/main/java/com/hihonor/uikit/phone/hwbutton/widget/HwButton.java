/*
 * Phone-package button that forwards its constructors to the parent and reports its own class name
 * as the widget name.
 */
package com.hihonor.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

/**
 * The RemoteView annotation lets this class be inflated inside RemoteViews layouts, such as app
 * widgets, which accept only annotated view classes.
 */
@RemoteViews.RemoteView
public class HwButton extends com.hihonor.uikit.hwbutton.widget.HwButton {
    public HwButton(@NonNull Context context) {
        super(context);
    }

    public HwButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwButton.class.getName();
    }
}
