/*
 * Phone-package bottom navigation view that forwards all construction to the parent. It overrides
 * the key event detector hook to supply the phone-package HwKeyEventDetector, and overrides the
 * widget name to report this subclass.
 */
package com.hihonor.uikit.phone.hwbottomnavigationview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwKeyEventDetector;

/**
 * reWrite bottom navigation view.
 */
public class HwBottomNavigationView extends com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView {
    public HwBottomNavigationView(Context context) {
        super(context);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates a fresh HwKeyEventDetector bound to this view's context on every call, without
     * keeping a reference here.
     */
    @Override
    public HwKeyEventDetector getKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }

    @Override
    public String getHonorWidgetName() {
        return HwBottomNavigationView.class.getName();
    }
}
