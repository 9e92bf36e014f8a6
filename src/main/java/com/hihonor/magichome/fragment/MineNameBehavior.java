/*
 * Moves a name text view as an AppBarLayout collapses. On each app bar change,
 * onDependentViewChanged works out a collapse fraction from how far the bar has moved, divided by
 * its total scroll range. It eases that fraction with a DecelerateInterpolator, slides the view's
 * Y from initialY to targetY, and sets its end margin and horizontal translation through
 * updateMargin. Layout values are captured lazily in initValues, where zero means "not yet
 * captured". headerWidth, initialY and targetY are static, so every instance shares them, and the
 * static setters can preset them.
 */
package com.hihonor.magichome.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

/**
 * Name Behavior 行为
 */
public class MineNameBehavior extends CoordinatorLayout.Behavior<HwTextView> {
    private static final String TAG = "MineNameBehavior";
    public int appBarHeight;
    public float initialX;
    /**
     * Shared by all instances; stays zero until set by setHeaderWidth or filled by initValues with
     * the child's measured width.
     */
    public static int headerWidth; // 需要获取到 真实布局的宽度
    /**
     * Horizontal shift applied at full collapse; its sign is chosen in initValues from the layout
     * direction.
     */
    public float translationOffset = 0F;
    public float finalX;
    /**
     * Static: the first instance to capture a non-zero Y fixes it for every later instance.
     */
    public static float initialY;
    public static float targetY;
    public int toolBarHeight;
    public DecelerateInterpolator interpolator;
    public float collapseProgress;
    public Context context;
    public int appBarWidth; // 需要获取到 真实布局的宽度
    public int totalScrollRange;
    public float appBarInitialY;
    public float baseOffset;

    public int minMargin;
    public int maxMargin;

    /**
     * MineNameBehavior
     *
     * @param context 上下文
     * @param attrs attrs
     */
    public MineNameBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.interpolator = new DecelerateInterpolator();
        if (attrs != null) {
            // A missing attribute yields 0, which initValues treats as unset and replaces with
            // dimension resources.
            TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.MineNameBehavior);
            finalX = typedArray.getDimension(R.styleable.MineNameBehavior_finalX, 0);
            toolBarHeight = (int) typedArray.getDimension(R.styleable.MineNameBehavior_nameToolBarHeight, 0);
            typedArray.recycle();
        }
    }

    /**
     * 重置缩放比例
     *
     * @param view 默认为（1，1）
     */
    public static void resetScale(View view) {
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);

    }

    /**
     * 设置头部宽度
     *
     * @param width 宽度
     */
    public static void setHeaderWidth(int width) {
        MineNameBehavior.headerWidth = width;
    }

    /**
     * 设置初始Y坐标
     *
     * @param y 初始Y坐标
     */
    public static void setInitialY(float y) {
        MineNameBehavior.initialY = y;
    }

    /**
     * 根据进度发生线性插值变化
     *
     * @param view 要变化的view
     * @param initial 初始值
     * @param target 最终值
     * @param progress 进度百分比
     */
    private void interpolateY(final View view, final float initial, final float target,
        final float progress) {
        // Linear blend, e.g. initial 200, target 100, progress 0.5 gives Y 150.
        view.setY(initial + (target - initial) * progress);
    }

    /**
     * Each field is filled only while it is still zero, so the first call snapshots the resting
     * layout and later calls keep it; a value that really measures 0 is read again on every call.
     */
    public final void initValues(HwTextView child, View dependency) {
        if (this.appBarHeight == 0) {
            this.appBarHeight = dependency.getHeight();
            this.appBarInitialY = dependency.getY();
        }
        if (this.totalScrollRange == 0) {
            this.totalScrollRange = ((AppBarLayout) dependency).getTotalScrollRange();
        }
        if (MineNameBehavior.headerWidth == 0) {
            MineNameBehavior.headerWidth = child.getWidth();
        }
        if (this.appBarWidth == 0) {
            this.appBarWidth = dependency.getWidth();
        }
        if (this.initialX == 0) {
            this.initialX = child.getX();
        }
        if (this.finalX == 0) {
            this.finalX =
                this.context.getResources().getDimensionPixelSize(R.dimen.adddevice_titlebar_height)
                    + this.context.getResources()
                    .getDimensionPixelSize(R.dimen.magic_corner_radius_textclickeffect);
        }
        // 32 dp toward the start edge: negative in left-to-right layouts, positive in
        // right-to-left.
        if (this.translationOffset == 0F) {
            if (!SysUtil.isRtl()) {
                this.translationOffset =
                    -UxUtils.dpToPx(this.context.getResources(), 32);
            } else {
                this.translationOffset =
                    UxUtils.dpToPx(this.context.getResources(), 32);
            }
        }
        if (MineNameBehavior.initialY == 0F) {
            MineNameBehavior.initialY = child.getY();
        }
        if (MineNameBehavior.targetY == 0F) {
            if (this.toolBarHeight == 0) {
                this.toolBarHeight = this.context.getResources()
                    .getDimensionPixelSize(R.dimen.common_toolbar_minheight);
            }
            int statusBarHeight = SysUtil.getStatusBarHeight(this.context);
            int textHeight = UxUtils.dpToPx(this.context.getResources(), 30);
            // Centres a 30 dp line in the toolbar, e.g. toolbar 168 px and text 90 px give 39 px.
            // targetY is then the status bar height plus the bar's resting Y plus 39.
            float temp = (toolBarHeight - textHeight) / 2.0F;
            MineNameBehavior.targetY = statusBarHeight + appBarInitialY + temp;
        }
        if (this.baseOffset == 0F) {
            // A fixed 1 px offset, subtracted from the Y target and applied to the horizontal end
            // values.
            final float radius = 1;
            this.baseOffset = radius;
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull HwTextView child,
        @NonNull View dependency) {
        // Makes CoordinatorLayout call onDependentViewChanged whenever the app bar moves or
        // resizes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull HwTextView child,
        @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            initValues(child, dependency);
            // 0 at rest and 1 when fully collapsed, e.g. resting Y 0, current Y -300, range 600
            // gives 0.5.
            collapseProgress = (appBarInitialY - dependency.getY()) / totalScrollRange;

            float progress = interpolator.getInterpolation(collapseProgress);
            interpolateY(child, initialY, targetY - baseOffset, progress);
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                float screenWidth = SysUtil.getScreenDimension(this.context, true);
                // Right-to-left end value measured from the right edge, e.g. screen 1080, header
                // 300, finalX 100, offset 1 gives 681.
                float margin = screenWidth - headerWidth - finalX + baseOffset;
                updateMargin(child, this.initialX, margin, progress);
            } else {
                updateMargin(child, this.initialX, this.finalX - baseOffset, progress);
            }

            // Scale is forced back to 1 on every change, so the name keeps full size throughout
            // the collapse.
            resetScale(child);
        }
        return true;
    }

    /**
     * 执行缩起
     *
     * @param child text view
     */
    public void applyCollapse(View child) {
        // Uses the raw, un-eased fraction stored by the last onDependentViewChanged call.
        updateMargin(child, this.initialX, 0F, collapseProgress);
    }

    /**
     * 设置动画的左右边距
     *
     * @param max maxMargin
     * @param min minMargin
     */
    public void setMargins(int max, int min) {
        this.maxMargin = max;
        this.minMargin = min;
    }

    public final void updateMargin(View child, float initialX, float finalX, float progress) {
        // End margin grows with progress but never drops below minMargin, e.g. max 48, min 16,
        // progress 0.25 gives 12, clamped to 16.
        int beginMargin = (int) (this.maxMargin * progress);
        if (beginMargin < this.minMargin) {
            beginMargin = this.minMargin;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        layoutParams.setMarginEnd(beginMargin);
        child.setLayoutParams(layoutParams);
        child.setTranslationX(this.translationOffset * progress);
        // At exactly 0 the translation is set to a clean 0 rather than a product of the offset.
        if (progress == 0F) {
            child.setTranslationX(0);
        }
    }
}
