/*
 * Overscroll listener that forwards the end of an overscroll and each overscroll step to the blur
 * controller as zero-offset scroll changes for view. Overscroll start does nothing. Both fields
 * must be set first.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

class ScrollBlurListener implements HnOnOverScrollListener {
    public HnBlurController controller;
    public View view;

    @Override
    public void onOverScrollStart() {
    }

    @Override
    public void onOverScrollEnd() {
        controller.onScrollChanged(view, 0, 0, 0 , 0);
    }

    @Override
    public void onOverScrolled(float velocity) {
        controller.onScrollChanged(view, 0, 0, 0 , 0);
    }
}
