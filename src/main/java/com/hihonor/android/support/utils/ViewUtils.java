/*
 * Stateless UI helpers that tint text selection handles, pin a dialog window to the bottom with
 * resize on keyboard, hide the soft keyboard, decide whether a touch falls outside an EditText,
 * and read night mode from the configuration.
 */
package com.hihonor.android.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

public class ViewUtils {


    /**
     * The handle getters and setters exist only from API 29 (Q), so older devices skip this
     * silently. SRC_ATOP keeps each handle's shape and recolours its pixels, and all three handles
     * are updated.
     */
    public static void setTextSelectHandleColor(HwSearchView.HwSearchAutoComplete queryTextView, int color) {
        if (queryTextView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable textSelectHandle = queryTextView.getTextSelectHandle();
            textSelectHandle.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            queryTextView.setTextSelectHandle(textSelectHandle);

            Drawable textSelectHandleLeft = queryTextView.getTextSelectHandleLeft();
            textSelectHandleLeft.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            queryTextView.setTextSelectHandleLeft(textSelectHandleLeft);

            Drawable textSelectHandleRight = queryTextView.getTextSelectHandleRight();
            textSelectHandleRight.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            queryTextView.setTextSelectHandleRight(textSelectHandleRight);
        }
    }

    /**
     * Same tinting as the HwSearchAutoComplete overload, applied to a plain EditText.
     */
    public static void setTextSelectHandleColor(EditText queryTextView, int color) {
        if (queryTextView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable textSelectHandle = queryTextView.getTextSelectHandle();
            textSelectHandle.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            queryTextView.setTextSelectHandle(textSelectHandle);

            Drawable textSelectHandleLeft = queryTextView.getTextSelectHandleLeft();
            textSelectHandleLeft.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            queryTextView.setTextSelectHandleLeft(textSelectHandleLeft);

            Drawable textSelectHandleRight = queryTextView.getTextSelectHandleRight();
            textSelectHandleRight.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            queryTextView.setTextSelectHandleRight(textSelectHandleRight);
        }
    }

    /**
     * The changed attributes take effect only after setAttributes. ADJUST_RESIZE shrinks the
     * window when the keyboard appears, and bottom gravity keeps the dialog anchored above it.
     */
    public static void adjustInputMethodDialog(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Uses the view's window token to dismiss the keyboard. Focus is cleared only when the input
     * method service is available.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    // Determine if the keyboard should be hidden
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Return true if the view is an EditText and the touch lies outside its bounds
        if (v instanceof EditText) {
            // Compares the event position with the view's rectangle in window coordinates. Bounds
            // are exclusive, so a touch exactly on an edge counts as outside. Example: left 10 and
            // width 100 give right 110, so x equal to 10 or 110 returns true. Views that are not
            // an EditText always return false.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The touch lies inside the EditText
            boolean isNotDown = (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
            return !isNotDown;
        }
        return false;
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK and compares it with UI_MODE_NIGHT_YES; any exception
     * while reading resources yields false.
     */
    public static boolean isAppNightMode(Context context) {
        boolean isNightModeOn = false;
        try {
            isNightModeOn = (context.getResources().getConfiguration().uiMode &
                    android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                    android.content.res.Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            isNightModeOn = false;
        }
        return isNightModeOn;
    }

}
