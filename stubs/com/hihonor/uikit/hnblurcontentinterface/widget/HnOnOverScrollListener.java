// Stand-in for com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener of the UI kit
// SDK (not served by any registry): over-scroll callbacks of a scrolling content view.
package com.hihonor.uikit.hnblurcontentinterface.widget;

public interface HnOnOverScrollListener {
    void onOverScrollStart();

    void onOverScrollEnd();

    void onOverScrolled(float velocity);
}
