// Stand-in for com.hihonor.uikit.hwimageview.widget.HwImageView of the UI kit SDK (not served by any
// registry): an AppCompatImageView.
package com.hihonor.uikit.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.uikit.hwunifiedinteract.widget.HwCompoundEventDetector;

public class HwImageView extends AppCompatImageView {
    private HwCompoundEventDetector mEventDetector;

    public HwImageView(Context context) {
        this(context, null);
    }

    public HwImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    /** Builds the detector for key and mouse events; phone builds return their own. */
    public HwCompoundEventDetector createCompoundEventDetector() {
        return new HwCompoundEventDetector(getContext());
    }

    private HwCompoundEventDetector eventDetector() {
        if (mEventDetector == null) {
            mEventDetector = createCompoundEventDetector();
        }
        return mEventDetector;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return eventDetector().onKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return eventDetector().onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }
}
