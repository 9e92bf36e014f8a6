/*
 * A load-more footer for SmartRefreshLayout that shows a progress bar inside a container, with its
 * status text hidden. Outside inflation, a 60dp minimum height and setFooterBackgroundColor, every
 * RefreshFooter callback is empty or returns a fixed value. The footer therefore neither reacts to
 * pulls nor changes with refresh state.
 */
package cn.dorbebex.qinxuan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 自定义刷新底部布局
 */
public class NewRefreshFooter extends LinearLayout implements RefreshFooter {

    public HwProgressBar progressBar; // 刷新动画
    /**
     * Hidden in initView, and nothing in this class shows it again.
     */
    public TextView footerText; // 刷新状态展示

    /**
     * The view whose background setFooterBackgroundColor changes.
     */
    public View container;

    public NewRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public NewRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static int dpToPx(float dp) {
        // Rounds half up using the system density. For example, 60dp at density 2.75 gives 165
        // plus 0.5, which becomes 165.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private void initView(Context context) {
        // The ids looked up next must exist in new_refresh_footer. Otherwise findViewById returns
        // null and the setVisibility call below throws.
        View view = View.inflate(context, R.layout.new_refresh_footer, this);
        container = view.findViewById(R.id.container);
        progressBar = view.findViewById(R.id.iv_refresh_footer);
        footerText = view.findViewById(R.id.tv_footer_text);
        footerText.setVisibility(GONE);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dpToPx(60));
    }

    public void setFooterBackgroundColor(@ColorRes int colorRes) {
        // Takes a colour resource id, not a colour value, and applies it as the background
        // resource.
        container.setBackgroundResource(colorRes);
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
        // Always returns 0 and leaves the progress bar as it is.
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
        // Returns true for either argument without storing anything or changing the views.
        return true;
    }
}
