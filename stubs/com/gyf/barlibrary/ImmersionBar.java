// Stand-in for com.gyf.barlibrary.ImmersionBar (a status bar helper library that no registry
// serves), with the member names its callers use: colours the status bar, pads a title view
// below it, sets the icon tint and the soft input mode, and reports keyboard show/hide.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersionBar {
    private final Activity activity;
    private int statusBarColorRes;
    private View titleBar;
    private boolean darkFont;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Same as {@link #with(Activity)}. */
    public static ImmersionBar f0(Activity activity) {
        return with(activity);
    }

    /** Status bar colour resource. */
    public ImmersionBar M(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    /** Title view that is padded below the status bar. */
    public ImmersionBar c0(View view) {
        titleBar = view;
        return this;
    }

    /** Dark status bar icons. */
    public ImmersionBar a0(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** Whether the content is lifted above the soft keyboard. */
    public ImmersionBar J(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** Soft input mode of the window. */
    public ImmersionBar L(int mode) {
        keyboardMode = mode;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    /** Applies the settings to the window. */
    public void E() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColorRes != 0) {
            window.setStatusBarColor(activity.getResources().getColor(statusBarColorRes, activity.getTheme()));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        window.setSoftInputMode(keyboardEnable ? keyboardMode : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        if (titleBar != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            titleBar.setPadding(titleBar.getPaddingLeft(), height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        if (keyboardListener != null && layoutListener == null) {
            final View content = decor;
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                private int lastHeight = -1;

                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    content.getWindowVisibleDisplayFrame(visible);
                    int keyboardHeight = Math.max(0, content.getHeight() - visible.bottom);
                    if (keyboardHeight != lastHeight) {
                        lastHeight = keyboardHeight;
                        keyboardListener.onKeyboardChange(keyboardHeight > content.getHeight() / 5, keyboardHeight);
                    }
                }
            };
            content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /** Releases the keyboard watcher. */
    public void o() {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
