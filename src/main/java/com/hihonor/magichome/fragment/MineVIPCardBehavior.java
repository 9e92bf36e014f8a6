/*
 * Animates the member card entry view as an AppBarLayout collapses: it slides up, fades out and
 * shifts sideways. The vertical slide and the fade use the eased fraction from a
 * DecelerateInterpolator. The sideways shift uses the raw linear fraction, so it keeps a steady
 * pace while the other two slow toward the end. initialY and targetY are static, so all instances
 * share them.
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
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.membercard.ui.view.MineCardEntryView;

/**
 * VIP 行为 view
 */
public class MineVIPCardBehavior extends CoordinatorLayout.Behavior<MineCardEntryView> {
    private static final String TAG = "MineVIPCardBehavior";
    public int appBarHeight;
    public int titleBarHeight;
    public float translationOffset = 0F;
    /**
     * Static: captured from the first child seen with a non-zero Y and shared by all instances.
     */
    public static float initialY;
    public static float targetY;
    public DecelerateInterpolator interpolator;
    public float collapseProgress;
    public Context context;
    public int totalScrollRange;
    public float appBarInitialY;

    /**
     * VIP 行为 view
     *
     * @param context 上下文
     * @param attrs attrs
     */
    public MineVIPCardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.interpolator = new DecelerateInterpolator();
    }

    private void applyAlpha(View view, Float progress) {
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
        // At rest the Y is written into the view's top with zero translation, so layout and drawn
        // position agree.
        if (progress == 0F) {
            view.setTop((int) varValue);
            view.setTranslationY(0);
        }
    }

    /**
     * 设置默认的位置与值
     *
     * @param child Entry View
     * @param dependency App bar layout
     */
    public void initValues(@NonNull MineCardEntryView child, @NonNull View dependency) {
        if (appBarHeight == 0) {
            appBarHeight = dependency.getHeight();
            appBarInitialY = dependency.getY();
        }
        if (totalScrollRange == 0) {
            this.totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        }
        // 40 dp toward the start edge: negative in left-to-right layouts, positive in
        // right-to-left.
        if (translationOffset == 0F) {
            if (!SysUtil.isRtl()) {
                translationOffset = -UxUtils.dpToPx(this.context.getResources(), 40);
            } else {
                translationOffset = UxUtils.dpToPx(this.context.getResources(), 40);
            }
        }

        if (MineVIPCardBehavior.initialY == 0F) {
            MineVIPCardBehavior.initialY = child.getY();
        }
        if (MineVIPCardBehavior.targetY == 0F) {
            if (titleBarHeight == 0) {
                this.titleBarHeight = this.context.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
            }
            int top = this.context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            int temp = this.context.getResources().getDimensionPixelSize(R.dimen.custom_dialog_radius);
            int last = this.context.getResources().getDimensionPixelSize(R.dimen.margin_20dp);
            // E.g. title bar 144 px gives 72; with bar Y 0, status bar 72, radius 48 and a 20 dp
            // margin of 60 px the target is 156.
            MineVIPCardBehavior.targetY = titleBarHeight / 2F + appBarInitialY + top - temp + last;
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull MineCardEntryView child,
        @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull MineCardEntryView child,
        @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            initValues(child, dependency);
            this.collapseProgress = (this.appBarInitialY - dependency.getY()) / this.totalScrollRange;
            float progress = this.interpolator.getInterpolation(this.collapseProgress);
            // Gets the linear collapseProgress, not the eased value used for Y and alpha below.
            updateTranslationX(child, collapseProgress);
            interpolateY(child, initialY, targetY, progress);
            applyAlpha(child, progress);
        }
        return true;
    }

    public final void updateTranslationX(View child, float progress) {
        // E.g. offset -120 px and progress 0.5 give -60 px; at progress 0 it is reset to exactly
        // 0.
        child.setTranslationX(MineVIPCardBehavior.this.translationOffset * progress);
        if (progress == 0F) {
            child.setTranslationX(0);
        }
    }
}
