// Stand-in for SmartRefreshLayout of the SmartRefreshLayout library (not on Maven Central): a plain
// ViewGroup that hosts one content view with an optional header above and footer below it, turns a
// pull down at the top into a refresh and a pull up at the end into a load-more, calls the listeners
// and tells header and footer each state change. The one-letter members are the names the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean noMoreData = false;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private boolean overScrollBounce = true;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean optionI = false;
    private boolean optionJ = false;
    private boolean optionM = false;
    private float dragRate = 0.5f;
    private int headerInsetPx = 0;
    private int footerInsetPx = 0;

    private final int touchSlop;
    private float downY;
    private float dragOffset;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
                header.onInitialized(this, 0, 0);
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                footer.onInitialized(this, 0, 0);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshInternal)) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        }
    }

    // ----- header, footer, listeners -----

    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            newHeader.onInitialized(this, 0, 0);
        }
    }

    public void setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            newFooter.onInitialized(this, 0, 0);
            newFooter.setNoMoreData(noMoreData);
        }
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (listener != null) {
            enableLoadMore = true;
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    // ----- RefreshLayout / RefreshKernel -----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    /** Starts a refresh as if pulled: only while idle and with refresh enabled. */
    @Override
    public boolean autoRefresh() {
        // In this stub the header snaps open and onRefresh runs before autoRefresh returns. The
        // library instead animates the header open and calls the listener only once that animation
        // ends.
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        startRefresh();
        return true;
    }

    /** Same as {@link #autoRefresh()}. */
    public boolean m() {
        return autoRefresh();
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, header.getView().getMeasuredHeight(), 0);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private boolean startLoadMore() {
        if (!enableLoadMore || noMoreData || loadMoreListener == null || state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.onStartAnimator(this, footer.getView().getMeasuredHeight(), 0);
        }
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        w(true);
    }

    /** Ends a running refresh, telling the header whether it succeeded. */
    public void w(boolean success) {
        // Here the header closes at once, with no delay and no animation. The library keeps the
        // finished header shown for a moment and then animates the content back to rest.
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh) {
            if (header != null) {
                header.onFinish(this, success);
            }
            resetOffset();
            setState(RefreshState.None);
        }
    }

    /** Ends a running refresh. */
    public void t() {
        w(true);
    }

    /** Ends a running refresh and lets load-more run again. */
    public void o() {
        w(true);
        R(false);
    }

    /** Ends a running load-more, telling the footer whether it succeeded. */
    public void r(boolean success) {
        // As with a refresh, the footer closes at once here rather than through the library's
        // delayed, animated close.
        if (state == RefreshState.Loading || state == RefreshState.PullUpToLoad) {
            if (footer != null) {
                footer.onFinish(this, success);
            }
            resetOffset();
            setState(RefreshState.None);
        }
    }

    /** Ends a running load-more and marks that no more data follows. */
    public void s() {
        r(true);
        R(true);
    }

    /** Ends a running load-more and lets load-more run again. */
    public void E() {
        r(true);
        R(false);
    }

    /** Sets whether no more data follows: load-more stays off while true. */
    public void R(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
    }

    /** Closes an open header or footer and returns to idle. */
    public void c() {
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh) {
            w(true);
        } else if (state == RefreshState.Loading || state == RefreshState.PullUpToLoad) {
            r(true);
        }
    }

    // ----- options -----

    /** Enables pull-down refresh. */
    public void N(boolean enabled) {
        enableRefresh = enabled;
    }

    /** Same as {@link #N(boolean)}. */
    public void setEnableRefresh(boolean enabled) {
        N(enabled);
    }

    /** Enables pull-up load-more. */
    public void K(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Same as {@link #K(boolean)}. */
    public void setEnableLoadMore(boolean enabled) {
        K(enabled);
    }

    /** Content ignores touches while loading more. */
    public void F(boolean disable) {
        disableContentWhenLoading = disable;
    }

    /** Content ignores touches while refreshing. */
    public void G(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    /** Over-scroll bounce of the content. */
    public void L(boolean enable) {
        overScrollBounce = enable;
    }

    /** Allows load-more when the content doesn't fill the layout. */
    public void O(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
    }

    /** Nested scrolling of this layout. */
    public void a(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    /** How far the content follows the finger, as a share of the finger's move. */
    public void H(float rate) {
        dragRate = rate;
    }

    /** Top inset (dp) under which the header appears. */
    public void Q(int dp) {
        headerInsetPx = Math.round(dp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** Bottom inset (dp) above which the footer appears. */
    public void P(int dp) {
        footerInsetPx = Math.round(dp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** Option set at setup by the shop pages; kept, no behaviour of this stand-in depends on it. */
    public void I(boolean enabled) {
        optionI = enabled;
    }

    /** Option set at setup by the shop pages; kept, no behaviour of this stand-in depends on it. */
    public void J(boolean enabled) {
        optionJ = enabled;
    }

    /** Option set at setup by the shop pages; kept, no behaviour of this stand-in depends on it. */
    public void M(boolean enabled) {
        optionM = enabled;
    }

    // ----- layout -----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentHeight + getPaddingTop() + getPaddingBottom()
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int offset = Math.round(dragOffset);
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin + offset;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int shown = state == RefreshState.Refreshing ? view.getMeasuredHeight() : Math.max(offset, 0);
            int bottom = headerInsetPx + shown;
            view.layout(0, bottom - view.getMeasuredHeight(), width, bottom);
        }
        if (footer != null) {
            View view = footer.getView();
            int shown = state == RefreshState.Loading ? view.getMeasuredHeight() : Math.max(-offset, 0);
            int top = height - footerInsetPx - shown;
            view.layout(0, top, width, top + view.getMeasuredHeight());
        }
    }

    private void resetOffset() {
        dragOffset = 0;
        dragging = false;
        requestLayout();
    }

    // ----- touch -----

    private boolean contentCanScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == RefreshState.None) {
                    if (dy > touchSlop && enableRefresh && !contentCanScroll(-1)) {
                        dragging = true;
                    } else if (dy < -touchSlop && enableLoadMore && !noMoreData
                            && !contentCanScroll(1) && (loadMoreWhenContentNotFull || contentCanScroll(-1))) {
                        dragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                onDrag((ev.getY() - downY) * dragRate);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return dragging;
        }
    }

    private void onDrag(float offset) {
        if (offset > 0 && enableRefresh && (state == RefreshState.None
                || state == RefreshState.PullDownToRefresh)) {
            setState(RefreshState.PullDownToRefresh);
            dragOffset = offset;
            if (header != null) {
                int h = Math.max(1, header.getView().getMeasuredHeight());
                header.onMoving(true, offset / h, (int) offset, h, h * 2);
            }
        } else if (offset < 0 && enableLoadMore && !noMoreData && (state == RefreshState.None
                || state == RefreshState.PullUpToLoad)) {
            setState(RefreshState.PullUpToLoad);
            dragOffset = overScrollBounce ? offset : Math.max(offset, -footerHeight());
            if (footer != null) {
                int h = Math.max(1, footerHeight());
                footer.onMoving(true, -offset / h, (int) -offset, h, h * 2);
            }
        }
        requestLayout();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    private void onRelease(boolean up) {
        RefreshState current = state;
        float offset = dragOffset;
        dragOffset = 0;
        dragging = false;
        // On release the content jumps straight back to rest through requestLayout, whereas the
        // library springs it back with an animation.
        if (current == RefreshState.PullDownToRefresh) {
            int trigger = header == null ? touchSlop * 4 : Math.max(header.getView().getMeasuredHeight(), touchSlop);
            if (up && offset >= trigger) {
                if (header != null) {
                    header.onReleased(this, header.getView().getMeasuredHeight(), 0);
                }
                startRefresh();
            } else {
                setState(RefreshState.None);
            }
        } else if (current == RefreshState.PullUpToLoad) {
            int trigger = Math.max(footerHeight(), touchSlop);
            if (up && -offset >= trigger) {
                if (footer != null) {
                    footer.onReleased(this, footerHeight(), 0);
                }
                setState(RefreshState.None);
                startLoadMore();
            } else {
                setState(RefreshState.None);
            }
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * The children's layout params: margins, as the library's own.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

