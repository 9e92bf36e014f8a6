// Stand-in for com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView of the UI kit
// SDK (not served by any registry): a HorizontalScrollView that scrolls with the mouse wheel.
package com.hihonor.uikit.hwhorizontalscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

public class HwHorizontalScrollView extends HorizontalScrollView {
    private HwGenericEventDetector mEventDetector;

    public HwHorizontalScrollView(Context context) {
        this(context, null);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwHorizontalScrollView.class.getName();
    }

    /** Builds the detector for mouse-wheel events; phone builds return their own. */
    public HwGenericEventDetector createGenericEventDetector() {
        return new HwGenericEventDetector(getContext());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mEventDetector == null) {
            mEventDetector = createGenericEventDetector();
            mEventDetector.setOnScrollListener((x, y, e) -> {
                float delta = x != 0 ? x : y;
                if (delta == 0) {
                    return false;
                }
                smoothScrollBy((int) (-delta * getWidth() / 8), 0);
                return true;
            });
        }
        return mEventDetector.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }
}
