/*
 * A footer for the SmartRefreshLayout library that only shows the inflated new_end_layout,
 * centred. Every RefreshFooter callback is either empty or returns a fixed value, so the footer
 * does not react to drags, pulls, releases or state changes. It keeps no state of its own.
 */
package cn.dorbebex.qinxuan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新结束时的底部View
 */
public class CustomNewEndFooter extends LinearLayout implements RefreshFooter {

    public CustomNewEndFooter(Context context) {
        super(context);
        initView(context);
    }

    public CustomNewEndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomNewEndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor routes here. Passing this as the root makes the layout's views children of
     * this footer.
     */
    public final void initView(Context context) {
        View.inflate(context, R.layout.new_end_layout, this);
        setGravity(Gravity.CENTER);
    }

    @NonNull
    @Override
    public View getView() {
        // The refresh layout receives this view itself, so the inflated content is what it shows.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.d;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Always returns 0 and does nothing else when loading finishes.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns true whatever the argument. No state is stored and the shown content does not
        // change.
        return true;
    }
}
