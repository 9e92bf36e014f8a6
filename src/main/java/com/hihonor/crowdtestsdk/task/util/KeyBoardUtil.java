/*
 * Wraps the system InputMethodManager to show, hide, toggle or query the soft keyboard for a view,
 * an activity or a context. Every method fetches the manager anew through getInputMethodManager.
 * The activity variants act on the currently focused view and return false without touching the
 * keyboard when nothing has focus.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {
    public KeyBoardUtil() {
        throw new AssertionError();
    }
    /**
     * Hides the keyboard using the view's window token with no flags and returns the manager's
     * answer.
     */
    public static boolean hideSoftInput(View view) {
        InputMethodManager inputMethodManager = KeyBoardUtil.getInputMethodManager(view.getContext());
        return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return  (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * Uses the activity itself as the context for the service lookup, while
     * showSoftInput(Activity) uses the focused view's context.
     */
    public static boolean hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = KeyBoardUtil.getInputMethodManager(activity);
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Reports the manager's isActive state for the given context rather than for a specific view.
     */
    public static boolean isActive(Context context) {
        InputMethodManager inputMethodManager = KeyBoardUtil.getInputMethodManager(context);
        return inputMethodManager.isActive();
    }

    public static boolean showSoftInput(View view) {
        InputMethodManager inputMethodManager = KeyBoardUtil.getInputMethodManager(view.getContext());
        return inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static boolean showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = KeyBoardUtil.getInputMethodManager(view.getContext());
            return inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
        return false;
    }

    /**
     * Flips the keyboard between shown and hidden, whichever it currently is, with no hide flags.
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager inputMethodManager = KeyBoardUtil.getInputMethodManager(context);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }


}
