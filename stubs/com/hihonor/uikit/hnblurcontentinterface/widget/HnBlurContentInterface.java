// Stand-in for com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface of the UI kit
// SDK (not served by any registry): what the blur patterns and scroll bars ask of a scrolling
// content view.
package com.hihonor.uikit.hnblurcontentinterface.widget;

public interface HnBlurContentInterface {
    int computeViewVerticalScrollOffset();

    int computeViewHorizontalScrollOffset();

    void scrollViewBy(int x, int y);

    void scrollViewToPosition(int position);

    int getAdapterItemCount();

    int getAdapterFirstVisibleIndex();

    int getAdapterLastVisibleIndex();

    void setViewOverScrollListenerForScrollBar(HnOnOverScrollListener listener);
}
