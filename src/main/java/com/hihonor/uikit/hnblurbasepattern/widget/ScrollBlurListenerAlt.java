/*
 * Overscroll listener that reports the end of an overscroll and each overscroll step to the blur
 * controller as zero-offset scroll changes for view. It ignores overscroll start, and both fields
 * must be assigned before use.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

class ScrollBlurListenerAlt implements HnOnOverScrollListener {
    public HnBlurController controller;
    public View view;

    @Override
    public void onOverScrollStart() {
    }

    @Override
    public void onOverScrollEnd() {
        controller.onScrollChanged(view, 0, 0, 0, 0);
    }

    @Override
    public void onOverScrolled(float velocity) {
        controller.onScrollChanged(view, 0, 0, 0, 0);
    }
}
