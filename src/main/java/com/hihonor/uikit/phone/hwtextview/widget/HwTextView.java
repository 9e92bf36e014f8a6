/*
 * Phone-package text view that passes all three constructors to the base text view and reports its
 * own class name as the widget name. The RemoteView annotation lets RemoteViews inflate it, as in
 * app widgets and notifications.
 */
package com.hihonor.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

/**
 * HwTextView
 *
 */
@RemoteViews.RemoteView
public class HwTextView extends com.hihonor.uikit.hwtextview.widget.HwTextView {

    public HwTextView(@NonNull Context context) {
        super(context);
    }

    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwTextView.class.getName();
    }
}
