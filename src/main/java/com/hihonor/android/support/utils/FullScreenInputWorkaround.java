package com.hihonor.android.support.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above the soft keyboard: the content is shrunk to the visible part of
 * the window while the keyboard is up.
 */
public final class FullScreenInputWorkaround {

    private final View content;

    private final Runnable onResize;

    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::resizeToVisibleArea;

    private int usableHeightPrevious;

    private FullScreenInputWorkaround(View content, Runnable onResize) {
        this.content = content;
        this.onResize = onResize;
    }

    public static FullScreenInputWorkaround assistActivity(Activity activity, View content, Runnable onResize) {
        FullScreenInputWorkaround workaround = new FullScreenInputWorkaround(content, onResize);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(workaround.listener);
        }
        return workaround;
    }

    private void resizeToVisibleArea() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight <= 0 || usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params != null) {
            // A difference of more than a quarter of the screen is taken as the keyboard.
            params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
        }
        usableHeightPrevious = usableHeight;
        if (onResize != null) {
            onResize.run();
        }
    }

    public void finish() {
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
