// Stand-in for com.hihonor.uikit.hwspinner.widget.HwForwardingListener of the UI kit SDK (not served by any registry): the touch
// listener of a spinner that hands a drag from the spinner to its popup; here it opens the popup on
// a long press.
package com.hihonor.uikit.hwspinner.widget;

import android.view.MotionEvent;
import android.view.View;

public abstract class HwForwardingListener implements View.OnTouchListener {
    private final View mSrc;

    public HwForwardingListener(View src) {
        mSrc = src;
    }

    /** The popup that touches are handed to. */
    public abstract HwListPopupWindow getPopup();

    /** Shows the popup; returns whether it is now showing. */
    protected boolean onForwardingStarted() {
        HwListPopupWindow popup = getPopup();
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }
        return popup != null && popup.isShowing();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getEventTime() - event.getDownTime() >= android.view.ViewConfiguration.getLongPressTimeout()) {
            return onForwardingStarted();
        }
        return false;
    }

    public View getSource() {
        return mSrc;
    }
}
