// Stand-in for com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector of the UI kit SDK
// (not served by any registry): holds the key listener a widget hands key events to.
package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.KeyEvent;

public class HwKeyEventDetector {
    /** Receives the key events that the owning widget forwards. */
    public interface OnKeyListener {
        boolean onKey(int keyCode, KeyEvent event);
    }

    private final Context mContext;
    private OnKeyListener mOnKeyListener;

    public HwKeyEventDetector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnKeyListener(OnKeyListener listener) {
        mOnKeyListener = listener;
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return mOnKeyListener != null && mOnKeyListener.onKey(keyCode, event);
    }
}
