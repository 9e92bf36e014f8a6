/*
 * A pull-to-refresh header for SmartRefreshLayout. It shows a static image while idle or while
 * being pulled, and an animated image loaded through Glide while refreshing. initView inflates the
 * layout and caches three child views. onMoving scales and fades the content as the pull grows,
 * and onStateChanged swaps the image. The remaining callbacks only log or do nothing.
 */
package cn.dorbebex.qinxuan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 自定义刷新头部布局
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {


    /**
     * Its image is replaced by onStateChanged according to the new refresh state.
     */
    public ImageView headerImage;

    public TextView loadingMsgView; // 刷新状态展示

    /**
     * Scaled and faded by onMoving.
     */
    public LinearLayout contentLayout;


    public CustomRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static int dpToPx(float dp) {
        // Uses the system display density and rounds half up. For example, 86dp at density 2.75
        // gives 236.5 plus 0.5, which becomes 237.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private void initView(Context context) {
        // The ids looked up next must exist in custom_refresh_header, or the callbacks that use
        // these fields will fail.
        View view = View.inflate(context, R.layout.custom_refresh_header, this);
        headerImage = view.findViewById(R.id.iv_refresh_header);
        loadingMsgView = view.findViewById(R.id.tv_loadingMsg);
        contentLayout = view.findViewById(R.id.ll_content);
        setGravity(Gravity.CENTER);
        // Keeps the header at least 86dp tall in pixels.
        setMinimumHeight(dpToPx(86));
    }

    @NonNull
    @Override
    public View getView() {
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
        Log.i("CustomRefreshHeader", "onInitialized: ");

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Scaling applies only while percent is below 1. At 0.5 the content is half size and half
        // transparent. From 1 upward, the values set by the last call below 1 remain.
        if (percent < 1f) {
            // Pivoting at the bottom centre makes the content shrink toward its lower edge.
            contentLayout.setPivotX(contentLayout.getWidth() / 2f);
            contentLayout.setPivotY(contentLayout.getHeight());
            contentLayout.setScaleX(percent);
            contentLayout.setScaleY(percent);
            contentLayout.setAlpha(percent);
        }
        Log.i("CustomRefreshHeader", "onMoving: ");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        Log.i("CustomRefreshHeader", "onReleased: ");
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh restore the static image, replacing the animation set during
        // Refreshing. Every other state keeps the current image.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                headerImage.setImageResource(R.mipmap.qinxuan_load);
                break;
            case Refreshing:
                // Glide ties this request to this view, so the animated image is loaded each time
                // refreshing starts.
                Glide.with(this).load(R.mipmap.qinxuan_loading).into(headerImage);
                break;
            default:
                break;
        }
    }
}
