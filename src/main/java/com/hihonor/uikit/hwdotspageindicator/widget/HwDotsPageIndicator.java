/*
 * Ties the indicator to a pager and follows it. It takes the page count and scroll threshold from
 * the pager and its adapter, and listens for page changes to move and cross-fade the selected dot.
 * Each of the three page callbacks is passed on to an optional extra listener. The selection comes
 * from the pager's current item, because updateSelection rereads it. Optional auto-play posts a
 * runnable on a handler that advances the pager and reposts itself while autoPlay is on; window
 * attach and detach start and stop it when autoPlay is set.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwdotspageindicator.R;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 * HwDotsPageIndicator user to show the current focus position
 */
public class HwDotsPageIndicator extends HwDotsIndicator implements HwViewPager.OnPageChangeListener {
    private static final String TAG = "HwDotsPageIndicator";

    /**
     * Delay in milliseconds between auto-play steps, replaced by startAutoPlay(int).
     */
    public int autoPlayInterval = 5000;

    public Handler handler;

    public Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager == null || viewPager.getAdapter() == null) {
                Log.w(TAG, "Runnable, mViewPager=" + viewPager);
                return;
            }
            HwPagerAdapter adapter = viewPager.getAdapter();
            // With fewer than two pages there is nothing to cycle, so the runnable returns without
            // reposting.
            if (adapter.getCount() < 2) {
                Log.w(TAG, "the page count is less than two");
                return;
            }
            int curItem = viewPager.getCurrentItem();
            // Without looping, the last page jumps straight to the first without smooth scrolling.
            // Otherwise the pager scrolls forward one page.
            if (!viewPager.isSupportLoop() && curItem == adapter.getCount() - 1) {
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(curItem + 1, true);
            }
            // Reposts only while autoPlay is still set, so stopAutoPlay ends the loop.
            if (autoPlay) {
                handler.postDelayed(autoPlayRunnable, autoPlayInterval);
            }
        }
    };

    public HwViewPager viewPager;

    /**
     * Copied from the pager. onPageScrolled compares scroll offsets against it.
     */
    public float pageThreshold;

    public HwViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Maintained by the attach-state listener from initView. onPageSelected checks it.
     */
    public boolean isAttached;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HwDotsPageIndicator(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public HwDotsPageIndicator(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwDotsPageIndicatorStyle);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    属性集合
     * @param defStyle 默认样式属性
     */
    public HwDotsPageIndicator(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read here, after the base constructor. initView then depends on the
        // autoPlay value they set.
        initAttributes(super.getContext(), attrs, defStyle);
        initView();
    }

    /**
     * startAutoPlay 自动播放
     */
    public void startAutoPlay() {
        startAutoPlay(5000);
    }

    /**
     * 自动播放的接口
     *
     * @param interval 间隔时间
     */
    public void startAutoPlay(int interval) {
        autoPlayInterval = interval;
        autoPlay = true;
        // The handler is created lazily on first use.
        if (handler == null) {
            initHandler();
        }
        // Removing first keeps only one pending post when this is called repeatedly.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, interval);
    }

    /**
     * stopAutoPlay 停止播放
     */
    public void stopAutoPlay() {
        autoPlay = false;
        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
        // Dropping the handler means the next startAutoPlay creates a new one.
        handler = null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 2: the pager is settling to its final position
        if (state == 2) {
            startAnimation();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Marks a cross-fade once the scroll passes the threshold: from the current position when
        // the offset reaches it, or from another position when the offset is at or below one minus
        // it. Example: with threshold 0.3 and current page 2, position 2 at 0.4 qualifies, and so
        // does position 1 at 0.6.
        if ((position == currentPage && positionOffset >= pageThreshold)
                || (position != currentPage
                && positionOffset <= (1 - pageThreshold))) {
            isAnimating = true;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int state) {
        // While detached, only the stored positions are refreshed. The previous page is not
        // recorded and no redraw is requested.
        if (isAttached) {
            setSelectedPage(state);
        } else {
            updateSelection();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(state);
        }
    }

    /**
     * updateSelection
     */
    @Override
    public void updateSelection() {
        // The pager's current item replaces any value passed to setSelectedPage. With no pager,
        // the page is 0.
        currentPage = (viewPager != null) ? viewPager.getCurrentItem() : 0;
        super.updateSelection();
    }

    /**
     * setOnPageChangeListener
     *
     * @param listener HwViewPager.OnPageChangeListener类型
     */
    public void setOnPageChangeListener(HwViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * setPageCount
     *
     * @param count 设置的数量
     */
    @Override
    public void setPageCount(int count) {
        super.setPageCount(count);
    }

    /**
     * 页面改变时调整指示器
     *
     * @param position 传入的页面的位置
     */
    @Override
    public void setSelectedPage(int position) {
        super.setSelectedPage(position);
    }

    /**
     * setViewPager
     *
     * @param viewPage ViewPage类型
     */
    public void setViewPager(HwViewPager viewPage) {
        // Both a pager and its adapter are required, because the count and observer come from the
        // adapter.
        if (viewPage == null || viewPage.getAdapter() == null) {
            Log.w(TAG, "setViewPage, viewPager = " + viewPage);
            return;
        }

        viewPager = viewPage;

        setPageCount(viewPager.getAdapter().getCount());

        pageThreshold = viewPager.getPageThreshold();

        // Changes to the adapter's data update the page count.
        viewPage.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setPageCount(viewPager.getAdapter().getCount());
            }
        });
        viewPage.addOnPageChangeListener(this);

        // Syncs the selection with the pager's current item right away.
        updateSelection();
    }

    public final void initView() {
        if (isInEditMode()) {
            // The layout editor preview shows three dots.
            pageCount = 3;
        }

        // autoPlay already holds the attribute value read in the constructor.
        if (this.autoPlay) {
            initHandler();
        }

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Attaching restarts auto-play with the 5000 ms default when autoPlay is set;
                // detaching stops it.
                isAttached = true;
                if (!autoPlay) {
                    return;
                }
                startAutoPlay();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isAttached = false;
                if (!autoPlay) {
                    return;
                }
                stopAutoPlay();
            }
        });
    }

    public final void initHandler() {
        handler = new Handler();
    }
}
