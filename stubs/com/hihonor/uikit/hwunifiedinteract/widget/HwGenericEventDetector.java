// Stand-in for com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector of the UI kit SDK
// (not served by any registry): turns generic motion (mouse wheel) events into scroll callbacks.
package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;

public class HwGenericEventDetector {
    /** Receives the scroll amounts of a mouse wheel or similar axis. */
    public interface OnScrollListener {
        boolean onScrollBy(float x, float y, MotionEvent event);
    }

    private final Context mContext;
    private OnScrollListener mOnScrollListener;

    public HwGenericEventDetector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mOnScrollListener == null || event == null || event.getAction() != MotionEvent.ACTION_SCROLL
                || !event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        return mOnScrollListener.onScrollBy(event.getAxisValue(MotionEvent.AXIS_HSCROLL),
                event.getAxisValue(MotionEvent.AXIS_VSCROLL), event);
    }
}
