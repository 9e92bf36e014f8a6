// Stand-in for com.hihonor.uikit.hwunifiedinteract.widget.HwCompoundEventDetector of the UI kit SDK
// (not served by any registry): key and generic motion handling of one widget together.
package com.hihonor.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class HwCompoundEventDetector {
    private final HwKeyEventDetector mKeyDetector;
    private final HwGenericEventDetector mGenericDetector;

    public HwCompoundEventDetector(Context context) {
        mKeyDetector = new HwKeyEventDetector(context);
        mGenericDetector = new HwGenericEventDetector(context);
    }

    public HwKeyEventDetector getKeyEventDetector() {
        return mKeyDetector;
    }

    public HwGenericEventDetector getGenericEventDetector() {
        return mGenericDetector;
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return mKeyDetector.onKeyEvent(keyCode, event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mGenericDetector.onGenericMotionEvent(event);
    }
}
