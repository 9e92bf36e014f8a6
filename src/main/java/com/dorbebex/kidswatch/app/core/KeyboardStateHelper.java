/*
 * Detects the soft keyboard by placing an invisible, zero-width, full-height PopupWindow over the
 * activity and watching its layout. The popup resizes with the keyboard, so onGlobalLayout
 * compares the visible frame's bottom with the largest bottom seen so far and takes the difference
 * as keyboard height. Crossing the 100 dp threshold upward marks it opened and notifies listeners
 * 100 ms later; falling below marks it closed and notifies at once. destroyView dismisses the
 * popup.
 */
package com.dorbebex.kidswatch.app.core;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedList;
import java.util.List;

public class KeyboardStateHelper extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "KeyboardStateHelper";
    private View activityRootView;
    private View contentView;
    private boolean isKeyboardOpened;
    /**
     * Threshold in pixels, 100 dp converted for the device, that a measured height must exceed to
     * count as opened.
     */
    private int keyboardVisible;
    private int lastKeyboardHeightInPx;
    private final List<KeyboardStateListener> listeners;
    /**
     * Largest visible-frame bottom seen, used as the keyboard-closed baseline; it starts at 0 so
     * the first layout sets it.
     */
    private int maxHeight;
    /**
     * Kept as one instance so removeCallbacks can cancel a pending open notification.
     */
    private final Runnable notifyRunnable;
    private int screenHeight;

    public interface KeyboardStateListener {
        void onKeyboardClosed();

        void onKeyboardOpened(int i);
    }

    public KeyboardStateHelper(Activity activity) {
        this.maxHeight = 0;
        this.listeners = new LinkedList<>();
        this.notifyRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                KeyboardStateHelper.this.notifyOnKeyboardOpened(KeyboardStateHelper.this.lastKeyboardHeightInPx);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        // With a null activity no popup is created, contentView stays null and no layout events
        // ever arrive.
        if (activity == null) {
            return;
        }
        this.screenHeight = ScreenUtils.getScreenHeight(activity);
        this.keyboardVisible = ScreenUtils.dip2px(activity, 100.0f);
        this.activityRootView = activity.getWindow().getDecorView();
        initPopupView(activity, this.activityRootView.findViewById(android.R.id.content));
    }

    private void initPopupView(Activity activity, View view) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.contentView = linearLayout;
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(linearLayout);
        // 16 is SOFT_INPUT_ADJUST_RESIZE and 1 is INPUT_METHOD_NEEDED, so the popup shrinks above
        // the keyboard instead of being covered by it.
        setSoftInputMode(16);
        setInputMethodMode(1);
        // Zero width with MATCH_PARENT height spans the screen height while covering nothing
        // sideways.
        setWidth(0);
        setHeight(-1);
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Shown at the top-left with no gravity once the content view runs the posted task; layout
        // events start only after that.
        view.post(() -> showAtLocation(view, 0, 0, 0));
    }

    private void notifyOnKeyboardClosed() {
        for (KeyboardStateListener keyboardStateListener : this.listeners) {
            // Null entries in the list are skipped.
            if (keyboardStateListener != null) {
                keyboardStateListener.onKeyboardClosed();
            }
        }
    }

    private void notifyOnKeyboardOpened(int i) {
        for (KeyboardStateListener keyboardStateListener : this.listeners) {
            if (keyboardStateListener != null) {
                keyboardStateListener.onKeyboardOpened(i);
            }
        }
    }

    public void addKeyboardStateListener(KeyboardStateListener keyboardStateListener) {
        this.listeners.add(keyboardStateListener);
    }

    public void destroyView() {
        try {
            dismiss();
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    public int getLastKeyboardHeightInPx() {
        return this.lastKeyboardHeightInPx;
    }

    public boolean isKeyboardOpened() {
        return this.isKeyboardOpened;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        int previousMaxHeight = this.maxHeight;
        int keyboardHeight = 0;
        // Example: a first layout with bottom 2000 makes maxHeight 2000 and height 0; when the
        // keyboard opens, bottom 1200 gives height 800. A bottom above the baseline only raises
        // the baseline and reports 0.
        if (bottom > previousMaxHeight) {
            this.maxHeight = bottom;
        } else {
            keyboardHeight = previousMaxHeight - bottom;
        }
        LogUtil.logDebug("keyboard", "onGlobalLayout2: " + keyboardHeight);
        this.lastKeyboardHeightInPx = keyboardHeight;
        // With a 300 px threshold, 800 opens and 0 closes; a height exactly equal to the threshold
        // changes nothing because both tests are strict.
        if (!this.isKeyboardOpened && this.lastKeyboardHeightInPx > this.keyboardVisible) {
            this.isKeyboardOpened = true;
            this.contentView.removeCallbacks(this.notifyRunnable);
            // The delayed task reads lastKeyboardHeightInPx when it runs, so listeners get the
            // latest height after 100 ms, not necessarily the one measured here.
            this.contentView.postDelayed(this.notifyRunnable, 100);
        } else if (this.isKeyboardOpened && this.lastKeyboardHeightInPx < this.keyboardVisible) {
            this.isKeyboardOpened = false;
            notifyOnKeyboardClosed();
        }
    }

    public void removeKeyboardStateListener(KeyboardStateListener keyboardStateListener) {
        this.listeners.remove(keyboardStateListener);
    }

    /**
     * Changes the stored state without notifying; the next layout compares against it, so forcing
     * false lets a still-open keyboard report opened again.
     */
    public void setIsKeyboardOpened(boolean isKeyboardOpened) {
        this.isKeyboardOpened = isKeyboardOpened;
    }
}
