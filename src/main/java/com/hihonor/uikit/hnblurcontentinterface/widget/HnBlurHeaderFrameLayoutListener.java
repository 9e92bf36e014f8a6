package com.hihonor.uikit.hnblurcontentinterface.widget;

import android.graphics.Rect;
import android.view.View;

/**
 * HnBlurHeaderFrameLayoutListener
 *
 */
public interface HnBlurHeaderFrameLayoutListener {
    /**
     * onSearchViewLayoutChanged
     */
    void onSearchViewLayoutChanged();

    /**
     * onScrollbarViewChanged
     *
     * @param scrollbarView View
     */
    void onScrollbarViewChanged(View scrollbarView);

    /**
     * onAroundPaddingChanged
     *
     * @param aroundPadding Rect
     */
    void onAroundPaddingChanged(Rect aroundPadding);
}
