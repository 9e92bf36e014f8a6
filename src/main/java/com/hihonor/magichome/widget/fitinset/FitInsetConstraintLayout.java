package com.hihonor.magichome.widget.fitinset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.ViewCompat;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.utils.HnFitInsetsUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Offsets its children by window insets, either through each child's margins or through this
 * layout's own padding. It can also paint a background rectangle, inset by the bg_margin
 * attributes, behind the children.
 */
public class FitInsetConstraintLayout extends ConstraintLayout {

    public final String logTag = "FloorTemplateTwo";

    public final Map<Integer, ViewParams> viewParams = new HashMap<>();

    /**
     * 实例化context
     */
    public Context context;
    /**
     * margin start
     */
    public Integer marginStart;
    /**
     * margin end
     */
    public Integer marginEnd;
    /**
     * margin top
     */
    public Integer marginTop;
    /**
     * margin bottom
     */
    public Integer marginBottom;
    /**
     * 是否适应水平方向的安全区域
     */
    public Boolean fitHorizontalInsets;
    /**
     * 是否适应垂直方向的安全区域
     */
    public Boolean fitVerticalInsets;
    /**
     * 是否展示特殊的背景
     */
    public Boolean showSpecialBg;
    /**
     * 是否消费安全区域
     */
    public Boolean consumeAllInsets;
    /**
     * 是否使用padding适配安全区域
     */
    public Boolean usePaddingFitInsets;
    /**
     * padding
     */
    public Integer originalPaddingStart;
    public Integer originalPaddingEnd;
    public Integer originalPaddingTop;
    public Integer originalPaddingBottom;

    public FitInsetConstraintLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FitInsetConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FitInsetConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Defaults have horizontal fitting on and everything else off. This runs in every constructor,
     * after the super constructor has applied the XML padding.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FitInsetViewGroup);

        marginStart = typedArray.getDimensionPixelSize(
                R.styleable.FitInsetViewGroup_bg_marginStart, 0);
        marginEnd = typedArray.getDimensionPixelSize(R.styleable.FitInsetViewGroup_bg_marginEnd,
                0);
        marginTop = typedArray.getDimensionPixelSize(R.styleable.FitInsetViewGroup_bg_marginTop,
                0);
        marginBottom = typedArray.getDimensionPixelSize(
                R.styleable.FitInsetViewGroup_bg_marginBottom, 0);

        fitHorizontalInsets = typedArray.getBoolean(
                R.styleable.FitInsetViewGroup_is_fit_horizontal_insets, true); //水平适应方向的安全区域
        fitVerticalInsets = typedArray.getBoolean(
                R.styleable.FitInsetViewGroup_is_fit_vertical_insets, false); //垂直适应方向的安全区域

        showSpecialBg = typedArray.getBoolean(
                R.styleable.FitInsetViewGroup_is_show_special_bg, false);
        consumeAllInsets = typedArray.getBoolean(
                R.styleable.FitInsetViewGroup_is_consumed_all_insets, false);
        usePaddingFitInsets = typedArray.getBoolean(
                R.styleable.FitInsetViewGroup_use_padding_fit_insets, false);

        typedArray.recycle();

        // This is the XML padding before any inset is added. onMeasure always adds insets to these
        // values, not to the current padding, so repeated passes do not stack. Start padding 16
        // and a start inset of 40 give 56 every time.
        originalPaddingStart = getPaddingStart();
        originalPaddingEnd = getPaddingEnd();
        originalPaddingTop = getPaddingTop();
        originalPaddingBottom = getPaddingBottom();
    }

    /**
     * 缓存适配的viewParams
     *
     * @param view view
     */
    public void cacheViewParams(View view, int childIndex) {
        // Stores the child's margins and padding before any inset is applied. Children of a
        // ConstraintLayout carry ConstraintLayout.LayoutParams, which extend MarginLayoutParams, so
        // the cast holds for them. Missing params count as zero. Entries are keyed by child
        // position and are never removed here, so a baseline stays tied to an index, not to a
        // view.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        ViewParams viewParam = new ViewParams(layoutParams != null ? layoutParams.getMarginStart() : 0,
                layoutParams != null ? layoutParams.getMarginEnd() : 0,
                layoutParams != null ? layoutParams.topMargin : 0,
                layoutParams != null ? layoutParams.bottomMargin : 0,
                view.getPaddingStart(),
                view.getPaddingEnd(),
                view.getPaddingTop(),
                view.getPaddingBottom());
        viewParams.put(childIndex, viewParam);
    }


    /**
     * View設置marginBottom
     *
     * @param view         view
     * @param bottomMargin bottomMargin
     */
    public final void setMarginBottom(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * View設置Start End
     *
     * @param view        view
     * @param marginStart marginStart
     * @param marginEnd   marginEnd
     */
    public final void setMarginStartEnd(View view, int marginStart, int marginEnd) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMarginStart(marginStart);
            layoutParams.setMarginEnd(marginEnd);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // consumeSystemWindowInsets yields a copy with the system window insets zeroed, so
        // children see no insets. onMeasure reads the root window insets instead, so this layout's
        // own offsets are unaffected.
        if (Boolean.TRUE.equals(consumeAllInsets)) {
            return super.dispatchApplyWindowInsets(
                    insets != null ? insets.consumeSystemWindowInsets() : null);
        } else {
            return super.dispatchApplyWindowInsets(insets);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // Drawn before super.dispatchDraw so the rectangle sits behind the children. With a width
        // of 1080 and start and end margins of 48, it spans 48 to 1032. marginStart always applies
        // to the left edge, whatever the layout direction.
        if (Boolean.TRUE.equals(showSpecialBg)) {
            int width = getWidth();
            int height = getHeight();
            int left = 0;
            int top = 0;
            int right = width;
            int bottom = height;
            if (marginStart != null) {
                left = marginStart;
            }
            if (marginTop != null) {
                top = marginTop;
            }
            if (marginEnd != null) {
                right = width - marginEnd;
            }
            if (marginBottom != null) {
                bottom = height - marginBottom;
            }
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.magic_card_bg));
            if (canvas != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 设置view的marginTop
     *
     * @param view      view
     * @param marginTop marginTop
     */
    public final void setMarginTop(View view, int marginTop) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = marginTop;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A null inset from HnFitInsetsUtil counts as zero.
        int startInset = HnFitInsetsUtil.getStartInset(this) != null ?
                HnFitInsetsUtil.getStartInset(this) : 0;
        int endInset =
                HnFitInsetsUtil.getEndInset(this) != null ? HnFitInsetsUtil.getEndInset(this) : 0;
        // Root window insets are null until the view is attached, so the vertical insets are zero
        // before then.
        int systemWindowInsetTop = (ViewCompat.getRootWindowInsets(this) != null ?
                ViewCompat.getRootWindowInsets(this).getSystemWindowInsetTop() : 0);
        int systemWindowInsetBottom = (ViewCompat.getRootWindowInsets(this) != null ?
                ViewCompat.getRootWindowInsets(this).getSystemWindowInsetBottom() : 0);

        LogUtil.logInfo(logTag, "onMeasure  startInset:" + startInset);
        LogUtil.logInfo(logTag, "onMeasure  endInset:" + endInset);

        // Padding mode moves this layout's content. Margin mode below moves each child instead.
        if (Boolean.TRUE.equals(usePaddingFitInsets)) { //按照padding适配
            if (Boolean.TRUE.equals(fitHorizontalInsets)) {
                // Only start and end change; top and bottom keep their current values.
                setPaddingRelative(
                        (originalPaddingStart != null ? originalPaddingStart : 0) + startInset,
                        getPaddingTop(), (originalPaddingEnd != null ? originalPaddingEnd : 0) + endInset,
                        getPaddingBottom());
            }
            if (Boolean.TRUE.equals(fitVerticalInsets)) {
                // Left and right are passed as they stand, so the horizontal padding set just
                // above is kept.
                setPadding(getPaddingLeft(),
                        (originalPaddingTop != null ? originalPaddingTop : 0) + systemWindowInsetTop,
                        getPaddingRight(),
                        (originalPaddingBottom != null ? originalPaddingBottom : 0) + systemWindowInsetBottom);
            }
        } else {
            int childCount = this.getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View child = getChildAt(childIndex);
                // The first pass records the child's own margins, and later passes add insets to
                // that record. A child with marginStart 16 and an inset of 40 gets 56 on every
                // pass rather than 96, then 136.
                if (!viewParams.containsKey(childIndex) || viewParams.get(childIndex) == null) {
                    cacheViewParams(child, childIndex);
                }

                // A child whose tag text contains "noNeedFitInsets" keeps its margins but is still
                // cached.
                if (child.getTag() == null || !child.getTag().toString().contains("noNeedFitInsets")) {
                    if (Boolean.TRUE.equals(fitHorizontalInsets)) {
                        setMarginStartEnd(child, (viewParams.get(childIndex) != null ?
                                        viewParams.get(childIndex).marginStart : 0) + startInset,
                                (viewParams.get(childIndex) != null ?
                                        viewParams.get(childIndex).marginEnd : 0) + endInset);
                    }

                    if (Boolean.TRUE.equals(fitVerticalInsets)) {
                        setMarginTop(child, (viewParams.get(childIndex) != null ?
                                viewParams.get(childIndex).marginTop : 0) + systemWindowInsetTop);
                        setMarginBottom(child, (viewParams.get(childIndex) != null ?
                                        viewParams.get(childIndex).marginBottom : 0) +
                                systemWindowInsetBottom);
                    }
                }
            }
        }

        // Runs after the margins or padding are updated, so this measure pass uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 当前view参数值
     */
    public static class ViewParams {

        /**
         * Fields hold a child's margins and padding as they were before insets were added.
         */
        public final int marginStart;

        public final int marginEnd;

        public final int marginTop;

        public final int marginBottom;

        public final int paddingStart;

        public final int paddingEnd;

        public final int paddingTop;

        public final int paddingBottom;

        public ViewParams(int marginStart, int marginEnd, int marginTop, int marginBottom,
                          int paddingStart, int paddingEnd, int paddingTop, int paddingBottom) {

            this.marginStart = marginStart;
            this.marginEnd = marginEnd;
            this.marginTop = marginTop;
            this.marginBottom = marginBottom;

            this.paddingStart = paddingStart;
            this.paddingEnd = paddingEnd;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
        }
    }
}
