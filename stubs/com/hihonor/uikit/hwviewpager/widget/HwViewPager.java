// Stand-in for com.hihonor.uikit.hwviewpager.widget.HwViewPager of the UI kit SDK (not served by any
// registry): an AndroidX ViewPager that can be locked against swiping.
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

public class HwViewPager extends ViewPager {
    private static final float DEFAULT_PAGE_THRESHOLD = 0.5f;

    private boolean mScrollable = true;
    private boolean mSupportLoop;
    private float mPageThreshold = DEFAULT_PAGE_THRESHOLD;
    private HwGenericEventDetector mEventDetector;

    public HwViewPager(Context context) {
        this(context, null);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public String getHonorWidgetName() {
        return HwViewPager.class.getName();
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
                if (delta == 0 || !mScrollable) {
                    return false;
                }
                return delta > 0 ? arrowScroll(FOCUS_LEFT) : arrowScroll(FOCUS_RIGHT);
            });
        }
        return mEventDetector.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    /** The adapter when it is one of the kit's; null for a plain PagerAdapter. */
    @Override
    public HwPagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof HwPagerAdapter ? (HwPagerAdapter) adapter : null;
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    public void setSupportLoop(boolean supportLoop) {
        mSupportLoop = supportLoop;
    }

    public boolean isSupportLoop() {
        return mSupportLoop;
    }

    /** The fraction of a page a drag must pass to turn the page. */
    public float getPageThreshold() {
        return mPageThreshold;
    }

    public void setPageThreshold(float pageThreshold) {
        mPageThreshold = pageThreshold;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
