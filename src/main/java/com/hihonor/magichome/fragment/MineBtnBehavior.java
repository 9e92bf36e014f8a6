/*
 * CoordinatorLayout behavior that moves and fades a button as an AppBarLayout scrolls. On each
 * dependency change, initOffsets first captures start positions and sizes. The app bar's offset is
 * then turned into a fraction of its total scroll range and eased with a DecelerateInterpolator.
 * The button moves from originalY toward finalY, and its alpha is set to one minus the eased
 * fraction. The fields keep this state between calls, and zero means a value is not yet captured.
 */
package com.hihonor.magichome.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * 个人中心控件the Behavior of 个人中心按钮
 */
public class MineBtnBehavior extends CoordinatorLayout.Behavior<HwButton> {
    private static final String TAG = "MineBtnBehavior";

    public Context context;

    /**
     * Zero means unset; initOffsets then reads titlebar_height.
     */
    public int toolbarHeight;

    public float originalY; // 按钮最初的y坐标

    public float finalY; // 按钮最终的y坐标

    public float initialY; // 依赖view最初的y坐标

    public int totalScrollRange; // 个人中心可拖动的总距离

    /**
     * For example, initialY 0, an app bar at y -150 and a range of 300 give 0.5.
     */
    public float scrollPercent; // 已经拖动的距离占总距离的比例

    public int viewHeight; // 依赖View的高度

    /**
     * The default factor computes 1 - (1 - x)², so 0.5 eases to 0.75 and the motion slows near the
     * end.
     */
    public DecelerateInterpolator interpolator; // 设置缓动效果

    public MineBtnBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        interpolator = new DecelerateInterpolator();

    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                   @NonNull HwButton child,
                                   @NonNull View dependency) {
        // Makes CoordinatorLayout call onDependentViewChanged whenever an AppBarLayout sibling
        // moves or resizes.
        return dependency instanceof AppBarLayout;
    }


    /**
     * 按AppBarLayout的滚动比例调整按钮的位置和透明度
     *
     * @param coordinatorLayout 协调布局
     * @param child             按钮
     * @param dependency        AppBarLayout
     * @return true
     */
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout coordinatorLayout,
                                          @NonNull HwButton child, @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            initOffsets(child, dependency);
            scrollPercent = (initialY - dependency.getY()) / totalScrollRange;
            float interpolation = interpolator.getInterpolation(scrollPercent);
            setViewY(child, originalY, finalY, interpolation);
            setViewAlpha(child, interpolation);
        }
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

    /**
     * 初始化控件各项尺寸信息
     */
    public final void initOffsets(HwButton child, View dependency) {
        // Zero marks a value as not initialized, so a real zero, such as a button laid out at y 0,
        // is read again on every call.
        if (viewHeight == 0) { // viewHeight为0表示尚未初始化
            viewHeight = dependency.getHeight();
            initialY = dependency.getY();
        }
        if (totalScrollRange == 0) {
            totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        }
        if (originalY == 0) {
            originalY = child.getY();
        }
        if (finalY == 0) {
            if (toolbarHeight == 0) {
                toolbarHeight = context.getResources()
                        .getDimensionPixelSize(R.dimen.titlebar_height);
            }
            final int statusBarHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.status_bar_height);
            final int radius = context.getResources()
                    .getDimensionPixelSize(R.dimen.custom_dialog_radius);
            final int margin28 = context.getResources()
                    .getDimensionPixelSize(R.dimen.margin_28dp);
            // For example, initialY 0, status bar 80, toolbar 168 (halved to 84), radius 24 and
            // margin 84 give finalY 224.
            finalY = initialY + statusBarHeight + (toolbarHeight / 2f) - radius + margin28;
        }
    }

    public final void setViewAlpha(View view, Float percent) {
        // An eased fraction of 0.75 gives alpha 0.25; full collapse gives 0.
        view.setAlpha(1 - percent);
    }

    /**
     * float p是已经拖动的距离占总距离的比例，可计算出原view本来应该在的offset
     */
    public final void setViewY(View view, float initialY, float finalY, float p) {
        // Linear interpolation. From 400 toward 224 at 0.75, the result is 400 + (224 − 400) ×
        // 0.75 = 268.
        final float changeY = (finalY - initialY) * p + initialY;

        // Logs only at the two ends of the movement.
        if (p == 1.0f || p == 0.0f) {
            LogUtil.logInfo(TAG, "setViewY percent: " + p + " ,finalY: " + finalY
                    + " ,originalY: " + initialY + " ,calcY: " + changeY);
        }
        view.setY(changeY);
        if (p == 0.0f) {
            // setY works through translationY. At rest, the layout top is moved to the target and
            // the translation is cleared, so the view sits on its layout position with no offset.
            view.setTop((int) changeY);
            view.setTranslationY(0);
        }
    }
}
