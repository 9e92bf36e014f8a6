/*
 * Lifts a text view toward the title bar and fades it out as an AppBarLayout collapses. On each
 * app bar change it measures the collapse fraction, eases it with a DecelerateInterpolator, and
 * uses the eased value for both the Y slide and the alpha. Unlike the name behavior, all positions
 * are per-instance fields captured lazily on the first change.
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
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * MineTextBehavior 行为
 */
public class MineTextBehavior extends CoordinatorLayout.Behavior<HwTextView> {
    private static final String TAG = "MineTextBehavior";
    public int appBarHeight;
    public int titleBarHeight;
    public float initialY;
    public float targetY;
    public DecelerateInterpolator interpolator;
    public float collapseProgress;
    public Context context;
    public int totalScrollRange;
    public float appBarInitialY;

    /**
     * MineTextBehavior 行为
     *
     * @param context 上下问
     * @param attrs attrs
     */
    public MineTextBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.interpolator = new DecelerateInterpolator();
    }

    /**
     * Fields are captured only while zero, so the first call records the resting positions.
     */
    private void initValues(HwTextView child, View dependency) {
        if (this.appBarHeight == 0) {
            this.appBarHeight = dependency.getHeight();
            this.appBarInitialY = dependency.getY();
        }
        if (this.totalScrollRange == 0) {
            this.totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        }
        if (this.initialY == 0F) {
            this.initialY = child.getY();
        }
        if (this.targetY == 0F) {
            if (this.titleBarHeight == 0) {
                this.titleBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
            }
            int statusBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            int customDialogRadius =
                this.context.getResources().getDimensionPixelSize(R.dimen.custom_dialog_radius);
            int margin28dp = this.context.getResources().getDimensionPixelSize(R.dimen.margin_28dp);
            float temp = titleBarHeight / 2.0F;
            // E.g. title bar 144 px gives 72; with bar Y 0, status bar 72, radius 48 and margin 84
            // the target is 180.
            this.targetY = temp + appBarInitialY + statusBarHeight - customDialogRadius + margin28dp;
        }
    }

    private void applyAlpha(View view, Float progress) {
        // Fully opaque at rest and transparent at full collapse, e.g. progress 0.25 gives alpha
        // 0.75.
        view.setAlpha(1 - progress);
    }

    /**
     * 根据进度发生线性插值变化
     *
     * @param view 要变化的view
     * @param initial 初始值
     * @param target 最终值
     * @param progress 进度百分比
     */
    private void interpolateY(View view, float initial, float target, float progress) {
        float varValue = initial + (target - initial) * progress;
        view.setY(varValue);
        // At rest the Y is moved into the view's top with zero translation, so its laid-out
        // position matches where it is drawn.
        if (progress == 0F) {
            view.setTop((int) varValue);
            view.setTranslationY(0);
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull HwTextView child,
        @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull HwTextView child,
        @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            initValues(child, dependency);
            // Same fraction as the other behaviors: resting Y minus current Y, divided by the
            // scroll range.
            collapseProgress = (appBarInitialY - dependency.getY()) / totalScrollRange;
            float progress = interpolator.getInterpolation(collapseProgress);
            interpolateY(child, initialY, targetY, progress);
            applyAlpha(child, progress);
        }
        return true;
    }
}
