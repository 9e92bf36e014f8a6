/*
 * Detects the soft keyboard opening and closing by watching the layout of an activity root view,
 * and tells registered listeners about each change. The constructor registers the helper as a
 * global layout listener, so onGlobalLayout runs on each layout pass and compares the root view's
 * height with the visible display frame. The isSoftKeyboardOpened flag holds the last reported
 * state, so listeners hear only transitions and not every layout pass; setIsSoftKeyboardOpened
 * lets a caller resync that flag. clearFocus hides the keyboard through the input method service.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.beta.common.AppContext;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * addSoftKeyboardStateListener keeps this list free of duplicates. A null entry is allowed and
     * is skipped when notifying.
     */
    public final List<SoftKeyboardStateListener> listeners = new LinkedList();

    public boolean isSoftKeyboardOpened;

    /**
     * Set only when an opening is reported, so after a close it still holds the height from the
     * last opening.
     */
    public int lastSoftKeyboardHeightInPx;

    public final View activityRootView;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    private void clearEditTextFocus() {
        InputMethodManager inputManager = (InputMethodManager)AppContext.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // No hide flags are passed. The root view's window token names the window whose input
        // should close.
        inputManager.hideSoftInputFromWindow(activityRootView.getWindowToken(), 0);
        // Making the root focusable lets the root view itself take focus once the text fields give
        // it up.
        activityRootView.setFocusable(true);
        activityRootView.setFocusableInTouchMode(true);
    }

    private void notifyOnSoftKeyboardClosed() {
        Iterator<SoftKeyboardStateListener> it = listeners.iterator();
        // Adding or removing a listener from inside a callback would make this LinkedList iterator
        // throw ConcurrentModificationException.
        while (it.hasNext()) {
            SoftKeyboardStateListener listener = it.next();
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
        Iterator<SoftKeyboardStateListener> it = listeners.iterator();
        while (it.hasNext()) {
            SoftKeyboardStateListener listener = it.next();
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        // 添加该 listener 前，检查该 listener 对每一个元素是否都避免重复存在
        boolean res = listeners.contains(listener);
        if (!res) {
            listeners.add(listener);
        }
    }

    public void clearFocus() {
        activityRootView.clearFocus();
        clearEditTextFocus();
    }

    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public boolean isFocused() {
        return activityRootView.isFocused();
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(rect);

        // Any part of the root not covered by the visible frame counts toward the difference, in
        // pixels. Example: a root height of 2400 with a frame from 0 to 1500 gives 900.
        int heightDiff = activityRootView.getRootView().getHeight() - (rect.bottom - rect.top);
        // A difference above 300 reports an opening, for example 900. A difference below 300
        // reports a closing, for example 100. Exactly 300 changes nothing, so the state stays as
        // it was.
        boolean isVisible = heightDiff > 300;
        if (!isSoftKeyboardOpened && isVisible) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < 300) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        boolean res = listeners.contains(listener);
        if (res) {
            listeners.remove(listener);
        }
    }

    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    /**
     * The helper starts receiving layout passes as soon as it is built. Passing true means the
     * first reported transition can only be a close.
     */
    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = false;
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardClosed();

        void onSoftKeyboardOpened(int keyboardHeightInPx);
    }
}
