/*
 * Reports soft keyboard show/hide events and the navigation bar height for an activity, based on
 * window insets. On Android 11 (API 30) and later, with honorAdaption set and a non-null activity,
 * the constructor may switch the window to adjust-resize and installs a WindowInsetsListener on
 * the decor view. Each inset dispatch passes the navigation bar bottom to the bottom inset
 * listener, then reports open state and IME height above the navigation bar to the keyboard
 * listener. The activity and helper are held weakly, so reporting stops once either is gone or the
 * activity is finishing.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.lang.ref.WeakReference;

/**
 * 判断键盘是否显示
 */
public class KeyBoardListenerHelper {
    /**
     * Stays null when the constructor returns early, which makes isActivityAlive false and so
     * silences the inset listener.
     */
    public WeakReference<Activity> activityRef = null;

    /**
     * Stays null unless the constructor reached the decor view; setApplyWindowInsetsListener then
     * does nothing.
     */
    public View decorView;

    public OnKeyBoardChangeListener keyBoardChangeListener;

    public BottomInsetListener bottomInsetListener;

    public KeyBoardListenerHelper(Activity activity) {
        this(activity, false, true);
    }

    public KeyBoardListenerHelper(Activity activity, boolean inputMode, boolean honorAdaption) {
        this(activity, inputMode, honorAdaption, false);
    }

    /**
     * init
     *
     * @param activity the activity to be set input mode
     * @param inputMode if false, the soft input mode is set to adjust resize
     * @param honorAdaption if false, no keyboard listener is set
     * @param forbidDouble if false, repeated open or hide events are skipped
     */
    public KeyBoardListenerHelper(Activity activity, boolean inputMode, boolean honorAdaption, boolean forbidDouble) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        if (!honorAdaption) {
            return;
        }
        if (activity == null) {
            return;
        }

        activityRef = new WeakReference<>(activity);

        try {
            if (!inputMode) {
                // Runs only when inputMode is false, and replaces whatever soft input mode the
                // window had.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            Activity temActivity = activityRef.get();
            if (temActivity != null && temActivity.getWindow() != null) {
                decorView = temActivity.getWindow().getDecorView();
                if (decorView != null) {
                    // The listener holds this helper only through a weak reference, so the decor
                    // view does not keep the helper alive.
                    decorView.setOnApplyWindowInsetsListener(new WindowInsetsListener(forbidDouble, this));
                } else {
                    HnLogger.error("KeyBoardListenerHelper", "decorView is null when set keyboard listener!");
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, and decorView may remain null.
            HnLogger.error("KeyBoardListenerHelper", "KeyBoardListenerHelper error:" + e.getMessage());
        }
    }

    /**
     * Static accessors used by WindowInsetsListener; each returns the field as it was set, which
     * may be null.
     */
    public static OnKeyBoardChangeListener peekKeyBoardChangeListener(KeyBoardListenerHelper kb) {
        return kb.getKeyBoardChangeListener();
    }

    public static BottomInsetListener peekBottomInsetListener(KeyBoardListenerHelper kb) {
        return kb.getBottomInsetListener();
    }

    public final BottomInsetListener getBottomInsetListener() {
        if (bottomInsetListener != null) {
            return bottomInsetListener;
        }
        return null;
    }

    /**
     * setBottomInsetListener.底部高度变化时通知。
     *
     * @param bottomInsetListenerp the listener of bottom inset
     */
    public void setBottomInsetListener(BottomInsetListener bottomInsetListenerp) {
        bottomInsetListener = bottomInsetListenerp;
    }

    public final OnKeyBoardChangeListener getKeyBoardChangeListener() {
        if (keyBoardChangeListener != null) {
            return keyBoardChangeListener;
        }
        return null;
    }

    /**
     * is activity alive
     *
     * @return true if alive, false if gone or finishing
     */
    public boolean isActivityAlive() {
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
            if (activity == null) {
                return false;
            } else {
                return !activity.isFinishing();
            }
        } else {
            return false;
        }
    }

    /**
     * ApplyWindowInsetsListener
     *
     * @param listener the ApplyWindowInsetsListener to be set
     */
    public void setApplyWindowInsetsListener(View.OnApplyWindowInsetsListener listener) {
        // A view holds a single such listener, so this replaces the keyboard listener installed by
        // the constructor.
        if (decorView != null) {
            decorView.setOnApplyWindowInsetsListener(listener);
        }
    }

    /**
     * setOnKeyBoardChangeListener
     *
     * @param keyBoardChangeListener the listener of keyboard
     */
    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener keyBoardChangeListener) {
        HnLogger.info("KeyBoardListenerHelper", "setOnKeyBoardChangeListener");
        this.keyBoardChangeListener = keyBoardChangeListener;
    }

    /**
     * keyboard shown/hide listener.
     */
    public interface OnKeyBoardChangeListener {
        /**
         * onKeyBoardStateChanged
         *
         * @param showOrHide true if showed, false if hidden
         * @param maxKeyBoardHeight the height of keyboard
         */
        void onKeyBoardStateChanged(boolean showOrHide, int maxKeyBoardHeight);
    }

    /**
     * listener of bottom inset.
     */
    public interface BottomInsetListener {
        /**
         * onBottomInsetChanged
         *
         * @param bottom the bottom inset of the navigation bars
         */
        void onBottomInsetChanged(int bottom);
    }

    /**
     * windowInsets listener class
     */
    public static class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
        public WeakReference<KeyBoardListenerHelper> helperRef;

        /**
         * Holds 0 before the first reported event, 1 after a reported open, and 2 after a reported
         * hide.
         */
        public int lastState = 0;

        public Boolean forbidDouble;

        public WindowInsetsListener(boolean forbidDouble, KeyBoardListenerHelper helper) {
            helperRef = new WeakReference<>(helper);
            this.forbidDouble = forbidDouble;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
            KeyBoardListenerHelper helper = helperRef.get();
            if (helper != null && helper.isActivityAlive()) {
                OnKeyBoardChangeListener listener = KeyBoardListenerHelper.peekKeyBoardChangeListener(helper);
                BottomInsetListener bottomInsetListener = KeyBoardListenerHelper.peekBottomInsetListener(helper);

                // Without a keyboard listener nothing is reported, including the bottom inset.
                if (listener == null) {
                    return insets;
                }

                Insets insetsNav = insets.getInsets(WindowInsets.Type.navigationBars());
                Insets insetsIme = insets.getInsets(WindowInsets.Type.ime());

                if (insetsNav == null || insetsIme == null) {
                    return insets;
                }

                int bottomInset = insetsNav.bottom;
                if (bottomInsetListener != null) {
                    bottomInsetListener.onBottomInsetChanged(bottomInset);
                }

                // Example: an IME bottom of 900 with a navigation bar of 120 gives 780, which
                // counts as open. With the keyboard hidden the IME bottom is 0, giving -120, which
                // counts as closed.
                int imeHeight = insetsIme.bottom - bottomInset;
                boolean isOpen = imeHeight > 0;

                // When forbidDouble is false, an event that matches the last reported state is
                // dropped, so the listener hears each open or hide once until the state flips.
                // When forbidDouble is true, every dispatch is reported.
                if (!forbidDouble && lastState != 0) {
                    // 重复第一次打开
                    if (isOpen && lastState == 1) {
                        return insets;
                    }

                    // 重复第一次隐藏
                    if (!isOpen && lastState == 2) {
                        return insets;
                    }
                }

                // Records the state being reported, so the next dispatch is compared against it.
                lastState = !isOpen ? 2 : 1;

                listener.onKeyBoardStateChanged(isOpen, imeHeight);
            }
            // Every path returns the insets exactly as received.
            return insets;
        }
    }
}
