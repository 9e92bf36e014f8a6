/*
 * CoordinatorLayout behavior that moves and fades a text view as an AppBarLayout scrolls. The
 * toolbar height may come from the nameToolBarHeight layout attribute. On each dependency change,
 * initOffsets captures start values once, treating zero as unset. The app bar offset becomes a
 * fraction of its scroll range, is eased with a DecelerateInterpolator, and drives both the text's
 * Y, from originalY toward finalY, and its alpha. A static originalSize with its setter is shared
 * by every instance.
 */
package com.hihonor.magichome.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 个人中心控件The Behavior of 个人中心文字
 *
 */
public class MineIdBehavior extends CoordinatorLayout.Behavior<HwTextView> {

    private static final String TAG = "MineIdBehavior";

    public Context context;

    /**
     * From the nameToolBarHeight attribute. Zero makes initOffsets fall back to titlebar_height.
     */
    public int toolbarHeight;

    public float originalY; // 文字最初的y坐标

    public float finalY; // 文字最终的y坐标

    public float initialY; // 依赖view最初的y坐标

    public int totalScrollRange; // 个人中心可拖动的总距离

    /**
     * For example, initialY 0, an app bar at y -90 and a range of 300 give 0.3.
     */
    public float scrollPercent; // 已经拖动的距离占总距离的比例

    public int viewHeight; // 依赖View的高度


    public DecelerateInterpolator interpolator; // 设置缓动效果


    public MineIdBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        interpolator = new DecelerateInterpolator();

        if (attrs != null) {
            // The TypedArray is recycled right after the one read, so it must not be used
            // afterwards.
            TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.MineNameBehavior);
            toolbarHeight = (int) typedArray.getDimension(R.styleable.MineNameBehavior_nameToolBarHeight, 0);
            typedArray.recycle();
        }

    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                   @NonNull HwTextView child, @NonNull View dependency) {
        // Only an AppBarLayout sibling triggers onDependentViewChanged for the text.
        return dependency instanceof AppBarLayout;
    }


    /**
     * 按AppBarLayout的滚动比例调整文字的位置和透明度
     *
     */
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
                                          @NonNull HwTextView child, @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            initOffsets(child, dependency);
            scrollPercent = (initialY - dependency.getY())
                    / totalScrollRange;    //计算AppBarLayout滚动的Y距离占其整个可滚动范围的比例
            // DecelerateInterpolator eases 0.3 to 1 − 0.7² = 0.51.
            float interpolation = interpolator.getInterpolation(scrollPercent);
            setViewY(child, originalY, finalY, interpolation);
            setViewAlpha(child, interpolation);
        }
        // Returning true reports that the child's position changed.
        return true;
    }

    /**
     * 初始化控件各项尺寸信息
     */
    public final void initOffsets(HwTextView child, View dependency) {
        if (viewHeight == 0) {
            //viewHeight为0表示尚未初始化
            viewHeight = dependency.getHeight();
            initialY = dependency.getY();
        }
        if (totalScrollRange == 0) {
            totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        }
        // A zero value counts as not captured, so a text laid out at y 0 is read again on each
        // call.
        if (originalY == 0) {
            originalY = child.getY();//文字目前的位置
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
            // Same expression as in MineBtnBehavior, so with equal toolbarHeight the text and the
            // button end at the same Y.
            finalY = initialY + statusBarHeight + (toolbarHeight / 2f) - radius + margin28;
        }
    }

    /**
     * float p是已经拖动的距离占总距离的比例，可计算出原view本来应该在的offset
     */
    private void setViewY(View view, float initialY, float finalY, float p) {
        // For example, from 500 toward 224 at 0.51, the result is 500 + (224 − 500) × 0.51 ≈ 359.
        final float changeY = (finalY - initialY) * p + initialY;
        view.setY(changeY);
        if (p == 0.0f) {
            // At rest, the layout top holds the position and translation is zeroed, so no offset
            // remains.
            view.setTop((int) changeY);
            view.setTranslationY(0);
        }
    }

    private void setViewAlpha(View view, Float percent) {
        // Alpha 1 − 0.51 = 0.49; full collapse gives 0.
        view.setAlpha(1 - percent);
    }


    /**
     * Static, so one value is shared by every instance of this behavior; setOriginalSize logs each
     * change.
     */
    public static int originalSize;

    /**
     * 设置初始大小
     *
     * @param originalSize 初始大小
     */
    public static void setOriginalSize(int originalSize) {
        MineIdBehavior.originalSize = originalSize;
        LogUtil.logInfo(TAG, "setOriginalSize.." + MineIdBehavior.originalSize);
    }
}
