// Stand-in for com.hihonor.uikit.hwwidgetsafeinsets.widget.HwWidgetSafeInsets of the UI kit SDK (not served by any registry): keeps a view's
// content clear of the window's unsafe edges (display cut-out) by adding them to the view's own
// padding.
package com.hihonor.uikit.hwwidgetsafeinsets.widget;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class HwWidgetSafeInsets {
    private final View mView;
    private final Rect mOriginPadding = new Rect();
    private final Rect mWindowSafeRect = new Rect();
    private boolean mApplyDisplaySafeInsets = true;
    private boolean mApplying;

    public HwWidgetSafeInsets(View view) {
        mView = view;
        if (view != null) {
            mOriginPadding.set(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    /** Records the view's own padding, to which the safe insets are added. */
    public void updateOriginPadding(int left, int top, int right, int bottom) {
        if (mApplying) {
            return;
        }
        mOriginPadding.set(left, top, right, bottom);
    }

    public void E(int left, int top, int right, int bottom) {
        updateOriginPadding(left, top, right, bottom);
    }

    /** Whether the display's unsafe edges are applied. */
    public void applyDisplaySafeInsets(boolean apply) {
        mApplyDisplaySafeInsets = apply;
        applyPadding();
    }

    public void l(boolean apply) {
        applyDisplaySafeInsets(apply);
    }

    /** Takes the unsafe edges of the window from its insets. */
    public void updateWindowInsets(WindowInsets insets) {
        mWindowSafeRect.setEmpty();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            mWindowSafeRect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(),
                    cutout.getSafeInsetBottom());
        }
        applyPadding();
    }

    public void G(WindowInsets insets) {
        updateWindowInsets(insets);
    }

    public Rect getWindowSafeRect() {
        return new Rect(mWindowSafeRect);
    }

    /** The safe left and right insets of the view, in the given rect. */
    public Rect getSafeRect(View view, Rect out) {
        Rect rect = out != null ? out : new Rect();
        if (mApplyDisplaySafeInsets) {
            rect.set(mWindowSafeRect.left, 0, mWindowSafeRect.right, 0);
        } else {
            rect.setEmpty();
        }
        return rect;
    }

    /** The views sharing this view's insets changed: apply the insets again. */
    public void onSharedViewsChanged() {
        applyPadding();
    }

    private void applyPadding() {
        if (mView == null) {
            return;
        }
        int left = mOriginPadding.left + (mApplyDisplaySafeInsets ? mWindowSafeRect.left : 0);
        int right = mOriginPadding.right + (mApplyDisplaySafeInsets ? mWindowSafeRect.right : 0);
        if (left != mView.getPaddingLeft() || right != mView.getPaddingRight()) {
            mApplying = true;
            try {
                mView.setPadding(left, mOriginPadding.top, right, mOriginPadding.bottom);
            } finally {
                mApplying = false;
            }
        }
    }
}
