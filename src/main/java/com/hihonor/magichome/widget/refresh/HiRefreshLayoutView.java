/*
 * Deprecated wrapper ViewGroup that inflates a layout holding a SmartRefreshLayout, installs a
 * HiRefreshHeader and HiRefreshFooter on it, and forwards its refresh and load-more callbacks to
 * listeners stored here. After inflation from XML, the one content child declared inside it is
 * moved into the inflated frame_layout_content container, so the wrapper only measures and lays
 * out the inflated root. Most public methods delegate straight to the smartRefreshLayout field set
 * in initView.
 */
package com.hihonor.magichome.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载视图，已弃用
 *
 */
@Deprecated
public class HiRefreshLayoutView extends ViewGroup implements HiRefreshLayout {

    /**
     * First child after inflation; onMeasure and onLayout size and place only this view.
     */
    public View rootView;

    public SmartRefreshLayout smartRefreshLayout;

    public HiRefreshHeader headerView;
    public HiRefreshFooter footerView;
    public HiOnRefreshListener onRefreshListener;
    public HiOnLoadMoreListener onLoadMoreListener;

    public LinearLayout noDataLayout;

    public HiRefreshLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public HiRefreshLayoutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiRefreshLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HiRefreshLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.refresh_layout, this);
        // The inflated layout becomes child 0, ahead of any child declared in XML, which is why
        // onFinishInflate takes the content from index 1.
        rootView = getChildAt(0);

        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.F(true);

        // Each wrapper creates its own header and footer pair in code with its own context.
        headerView = new HiRefreshHeader(context);
        footerView = new HiRefreshFooter(context);

        smartRefreshLayout.setRefreshHeader(headerView);
        smartRefreshLayout.setRefreshFooter(footerView);

        noDataLayout = rootView.findViewById(R.id.linearlayout_no_data);
        // The listener fields are read when each callback fires, so listeners set after
        // construction still receive events, and a null one is skipped.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * 获取刷新状态
     *
     * @return true刷新中，false已完成
     */
    public boolean isRefreshing() {
        return smartRefreshLayout.m();
    }

    /**
     * 执行刷新
     */
    public void refresh() {
        setRefreshing(true);
    }

    /**
     * 设置刷新状态
     */
    public void setRefreshing(boolean isRefreshing) {
        // Only true does extra work: the header is restamped and finishLoading puts the footer
        // back to its loading text; false is passed through alone.
        smartRefreshLayout.w(isRefreshing);
        if (isRefreshing) {
            headerView.refreshLastTime();
            finishLoading();
        }
    }

    /**
     * 结束加载
     */
    public void finishLoading() {
        // Putting the footer back to the loading text replaces any earlier no-data message.
        smartRefreshLayout.E();
        footerView.showLoading();
    }

    /**
     * 获取SmartRefreshLayout
     *
     * @return SmartRefreshLayout
     */
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * 获取刷新状态
     *
     * @return 刷新状态
     */
    public int getState() {
        // Loading gives 2; every other state, including Refreshing and None, gives 1.
        if (smartRefreshLayout.getState() == RefreshState.Loading) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 is the inflated root, so more than two children means more than one content view
        // was declared.
        if (getChildCount() > 2) {
            throw new IllegalStateException("onFinishInflate There can only be one subview");
        }

        // The view is detached first because Android refuses to add a view that still has a
        // parent.
        View contentView = getChildAt(1);
        removeView(contentView);
        FrameLayout contentView1 = rootView.findViewById(R.id.frame_layout_content);
        contentView1.addView(contentView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        rootView.layout(0, 0, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken straight from the spec's size and height from what the root measured, so
        // the wrapper is exactly as tall as the root.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);
        int mHeight = rootView.getMeasuredHeight();
        setMeasuredDimension(width, mHeight);
    }

    /**
     * 主动加载时禁止内容视图拖动
     *
     * @param disable true禁止，false不禁止
     */
    public void setDisableContentWhenLoading(boolean disable) {
        smartRefreshLayout.F(disable);
    }

    /**
     * 主动刷新时禁止内容视图拖动
     *
     * @param disable true禁止，false不禁止
     */
    public void setDisableContentWhenRefresh(boolean disable) {
        smartRefreshLayout.G(disable);
    }

    /**
     * 是否启用显示刷新时间
     *
     * @param enable true则显示，否则隐藏
     */
    public void setEnableLastTime(boolean enable) {
        headerView.setEnableLastTime(enable);
    }

    /**
     * 是否启用上拉加载功能
     *
     * @param enabled true启用，false不启用
     */
    public void setEnableLoadMore(boolean enabled) {
        smartRefreshLayout.K(enabled);
    }

    /**
     * 在内容不满一页的时候，是否可以上拉加载更多
     *
     * @param enabled true启用，false不启用
     */
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        smartRefreshLayout.O(enabled);
    }

    /**
     * 是否启用越界回弹
     *
     * @param enable true启用，false不启用
     */
    public void setEnableOverScrollBounce(boolean enable) {
        smartRefreshLayout.L(enable);
    }

    /**
     * 是否启用下拉刷新功能
     *
     * @param enabled true启用，false不启用
     */
    public void setEnableRefresh(boolean enabled) {
        smartRefreshLayout.N(enabled);
    }

    /**
     * 完成加载时是否内容自动滚动
     *
     * @param enabled true自动滚动
     */
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        smartRefreshLayout.O(enabled);
    }

    /**
     * 设置Header偏移
     *
     * @param offsetY Y偏移值
     */
    public void setHeaderViewOffsetY(int offsetY) {
        // Only the header has an offset setter here; the header reads the value on its next
        // setTranslationY.
        headerView.offsetY = offsetY;
    }

    @Override
    public void setOnLoadMoreListener(HiOnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void setOnRefreshListener(HiOnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * One object fills both slots, replacing any listeners set separately before.
     */
    @Override
    public void setOnRefreshLoadMoreListener(HiOnRefreshLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        this.onRefreshListener = listener;
    }

    /**
     * 设置SmartRefreshLayout
     *
     * @param smartRefreshLayout SmartRefreshLayout
     */
    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // Only the field is replaced: the header, footer and listener bridge installed in initView
        // stay on the earlier layout, while later delegating calls go to this one.
        this.smartRefreshLayout = smartRefreshLayout;
    }
}
