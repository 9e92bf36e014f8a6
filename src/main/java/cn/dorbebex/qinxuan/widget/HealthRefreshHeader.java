/*
 * Refresh header for the SmartRefreshLayout library that inflates its bound layout into itself,
 * stays at least 86 dp tall and acts on two callbacks. While the pull is below full, onMoving
 * scales and fades the content about its bottom centre in step with the pull fraction.
 * onStateChanged shows the progress view only in the Refreshing state. The other header callbacks
 * do nothing, and onFinish returns 0.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import cn.dorbebex.qinxuan.honorchoice.home.databinding.HealthRefreshHeaderBinding;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Pull-to-refresh header of the shop lists: the content grows in while pulling, and a progress
 * indicator turns while refreshing.
 */
public class HealthRefreshHeader extends LinearLayout implements RefreshHeader {

    private HealthRefreshHeaderBinding binding;

    public HealthRefreshHeader(Context context) {
        this(context, null);
    }

    public HealthRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this header, so the binding's views become its children.
        binding = HealthRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        setGravity(Gravity.CENTER);
        // Converts 86 dp to pixels with the system display density, rounding: at density 3 that is
        // 258.5, truncated to 258.
        setMinimumHeight((int) (86 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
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

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // At or past a full pull the last values set are kept; below it, a fraction of 0.5 draws
        // the content at half size and half opacity, shrinking toward its bottom centre.
        if (percent < 1f) {
            binding.content.setPivotX(binding.content.getWidth() / 2f);
            binding.content.setPivotY(binding.content.getHeight());
            binding.content.setScaleX(percent);
            binding.content.setScaleY(percent);
            binding.content.setAlpha(percent);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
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
        // INVISIBLE rather than GONE keeps the progress view's space, so the header's layout does
        // not shift when refreshing starts or ends.
        binding.refreshProgress.setVisibility(newState == RefreshState.Refreshing ? View.VISIBLE : View.INVISIBLE);
    }
}
