/*
 * Holds the watch tools panel and slides it vertically by scrolling its own content with a
 * Scroller, using the bottom padding of the inflated root as the slide distance. setPaddingBottom
 * sets that distance, scrollToHide moves to minus the padding and scrollToShow moves back by the
 * same amount, each over 500 ms, while computeScroll applies the Scroller's position frame by
 * frame.
 */
package com.dorbebex.kidswatch.app.business.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dorbebex.kidswatch.app.R;

/**
 * Content view with the watch's basic tools
 *
 */
public class ContentBasicToolsView extends LinearLayout {
    public static final String TAG = "ContentBasicToolsView";
    private Scroller mScroller;

    // The displayed view status(show/hide)
    public enum ViewStatus {
        SHOW, HIDE
    }

    private LinearLayout mBasicToolsRootLl;

    public ContentBasicToolsView(Context context) {
        this(context, null);
    }

    public ContentBasicToolsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ContentBasicToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        init(context);
    }

    private void init(Context context) {
        View rootView =
                inflate(context, R.layout.kidswatch_watch_device_tools_layout, this);
        mBasicToolsRootLl = (LinearLayout) rootView.findViewById(R.id.ll_basic_tools_root);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * From scrollY 0 with a 120 px bottom padding this scrolls by -120; from any other start it
     * still ends at -120.
     */
    public void scrollToHide() {
        mScroller.startScroll(getScrollX(), getScrollY(),
                getScrollX(), -mBasicToolsRootLl.getPaddingBottom() - getScrollY(), 500);
        invalidate();
    }

    /**
     * Moves by +padding from the current position, so it lands at 0 only when it starts from the
     * hidden -padding position.
     */
    public void scrollToShow() {
        mScroller.startScroll(getScrollX(), getScrollY(),
                getScrollX(), mBasicToolsRootLl.getPaddingBottom(), 500);
        invalidate();
    }

    /**
     * Changing this between a hide and a show changes how far the next slide travels.
     */
    public void setPaddingBottom(int bottom) {
        mBasicToolsRootLl.setPadding(mBasicToolsRootLl.getPaddingLeft(),
                mBasicToolsRootLl.getPaddingTop(),
                mBasicToolsRootLl.getPaddingRight(),
                bottom);
    }
}
