package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;
import android.widget.ScrollView;

/**
 * HwScrollbarView bind scrollable view interface
 *
 * @hide
 */
public interface HwScrollBind {
    /**
     * bind scrollable view to HwScrollbarView
     *
     * @param scrollableView The target view that needs to bind a scrollbar.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @param isNeedShowScroller is display scroller
     */
    void bindView(View scrollableView, HwScrollbarView hwScrollbarView, boolean isNeedShowScroller);

    /**
     * Bind the ScrollView to HwScrollbarView.
     *
     * @param scrollView The ScrollView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @param isNeedShowScroller is display scroller
     */
    void bindScrollView(ScrollView scrollView, HwScrollbarView hwScrollbarView, boolean isNeedShowScroller);
}
