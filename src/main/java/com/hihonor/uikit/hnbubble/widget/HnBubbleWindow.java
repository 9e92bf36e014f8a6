/*
 * A PopupWindow whose dismiss() only notifies the registered listener and leaves the window open,
 * so the listener decides when to close it through dismissWindow(), which runs the real
 * PopupWindow dismissal. setType keeps type within 0 to 9 and stores -1 for anything outside that
 * range.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * HnBubbleWindow
 */

public class HnBubbleWindow extends PopupWindow {
    public Context context;

    public int type = -1;

    public OnBubbleDismissListener dismissListener;

    /**
     * HnBubbleWindow
     *
     * @param contentView content view
     * @param width       width
     * @param height      height
     * @param focusable   focusable
     */
    public HnBubbleWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        context = contentView.getContext();
    }

    public void dismissWindow() {
        super.dismiss();
    }

    public void setType(int type) {
        // For example 3 is kept, while 10 or -2 become -1.
        if ((type >= 0) && (type <= 9)) {
            this.type = type;
        } else {
            this.type = -1;
        }
    }

    @Override
    public void dismiss() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    public void setOnBubbleDismissListener(OnBubbleDismissListener listener) {
        dismissListener = listener;
    }

    public interface OnBubbleDismissListener {
        void onDismiss();
    }
}
