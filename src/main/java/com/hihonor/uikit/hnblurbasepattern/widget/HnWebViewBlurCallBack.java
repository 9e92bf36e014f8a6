/*
 * Contract for a web view host that reports padding, content height and scroll offset.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

public interface HnWebViewBlurCallBack {
    int getTopPadding();
    int getBottomPadding();
    void setBlurPadding(int l, int t, int r, int b);
    int getContentHeight();
    int getScrollY();
}
