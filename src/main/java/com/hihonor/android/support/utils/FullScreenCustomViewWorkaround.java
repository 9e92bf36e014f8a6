/*
 * Puts one full-screen view over the whole window and takes it off again. customView is the shared
 * state: while a view is shown, fullScreen does nothing until exitFullScreen clears it.
 */
package com.hihonor.android.support.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Shows a web page's own full-screen view (e.g. a video) over the whole window, and takes it away
 * again.
 */
public class FullScreenCustomViewWorkaround {

    private final Window window;

    private View customView;

    public FullScreenCustomViewWorkaround(Window window) {
        this.window = window;
    }

    public void fullScreen(View view) {
        if (view == null || customView != null) {
            return;
        }
        customView = view;
        // The fullscreen flag hides the status bar while the view covers the window, and
        // exitFullScreen clears it again.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) window.getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void exitFullScreen() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) window.getDecorView()).removeView(customView);
        customView = null;
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
