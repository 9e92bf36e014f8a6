/*
 * Overscroll listener that, on each overscroll step, notifies the scrollbar view and then the blur
 * controller with zero offsets for view. The end of an overscroll reaches only the controller, and
 * start is ignored. The fields each callback uses must be non-null.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;

class ScrollbarBlurListener implements HnOnOverScrollListener {
    public HnBlurController controller;
    public View view;
    public HwScrollbarView scrollbarView;

    @Override
    public void onOverScrollStart() {
    }

    @Override
    public void onOverScrollEnd() {
        controller.onScrollChanged(view, 0, 0, 0 , 0);
    }

    @Override
    public void onOverScrolled(float velocity) {
        scrollbarView.onScrollableViewScrolled(view, 0, 0, 0, 0);
        controller.onScrollChanged(view, 0, 0, 0 , 0);
    }
}
