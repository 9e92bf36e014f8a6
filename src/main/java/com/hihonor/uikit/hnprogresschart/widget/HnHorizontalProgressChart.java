/*
 * Draws a horizontal bar of coloured segments over a grey rounded strip and lets the user press or
 * slide across it to highlight one segment. calculateItems turns each painter's value into a width
 * and a right end, and every draw pass reads those: drawIdleItems stores each segment's rest
 * bounds, and the touch handlers hit-test against those bounds. A press raises the selected
 * segment and dims and pushes the others, and the bubble shows that segment's label with its
 * percentage. Sliding to another segment runs a change animation between the old and new
 * selection. Releasing posts resetRunnable, which after two seconds clears the selection, the
 * animator sets and the bubble. Entry can begin with a flashing mask before the segments grow in
 * one after another.
 */
package com.hihonor.uikit.hnprogresschart.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hnprogresschart.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 点击水平进度条样式
 */
public class HnHorizontalProgressChart extends FrameLayout {

    /**
     * Eight zero corner radii, used where a rect must be drawn with square corners and left to the
     * clip path to round.
     */
    public static final float[] ZERO_RADII = {
        0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Scratch array that fillRadii fills and getCornerRadii returns; its contents hold only until
     * the next call, so each result is used at once.
     */
    public float[] radii;

    public RectF changeOnRect;

    public RectF changeAwayRect;

    public RectF selectedRect;

    public RectF maskRect;

    /**
     * Measured height of the view; 4dp taller than the strip, leaving room for the selected
     * segment to grow expandOffset above and below.
     */
    public int viewHeight;

    public Path rectPath;

    public HnBubblePop bubblePop;

    /**
     * 选中项挤压相邻项的偏移量
     */
    public int pushOffset;

    /**
     * 选中项向外扩展的距离
     */
    public int expandOffset;

    /**
     * Index of the highlighted segment, or -1 once resetRunnable has run.
     */
    public int selectedIndex;

    public int lastSelectedIndex;

    /**
     * True when the selection moved to a higher index; it picks the sign of the pushOffset term in
     * both change draws.
     */
    public boolean isMovingForward;

    /**
     * 片段的数量
     */
    public int itemCount;

    public float density;

    /**
     * 每项使用颜色的list集合
     */
    public ArrayList<Integer> colors = new ArrayList<>();

    /**
     * 进度数值list
     */
    public ArrayList<Float> values = new ArrayList<>();

    /**
     * 进度显示文本list
     */
    public ArrayList<String> labels = new ArrayList<>();

    /**
     * 保存RectPainter对象的集合
     */
    public ArrayList<RectPainter> painters = new ArrayList<>();

    public RectF backgroundRect = new RectF();

    /**
     * 底部灰色RoundRect的圆角
     */
    public float cornerRadius;

    /**
     * All eight radii equal to cornerRadius, for the background path and a single segment that
     * fills the whole range.
     */
    public float[] cornerRadii;

    /**
     * Horizontal gap left between neighbouring segments, 2dp, kept as a float and not rounded like
     * the dpToPx values.
     */
    public float itemGap;

    /**
     * Strip width in pixels: screen width less two margin dimensions, replaced by an exact measure
     * spec when one is given.
     */
    public int chartWidth;

    public Paint backgroundPaint = new Paint();

    /**
     * Rounded outline of the strip, rebuilt each frame in drawBackground and used to clip idle
     * segments and pushed neighbours.
     */
    public Path backgroundPath = new Path();

    public int chartHeight;

    public Paint maskPaint = new Paint();

    /**
     * 所有片段数值之和
     */
    public float totalValue = 0.0F;

    /**
     * Sum of segment widths in pixels, rebuilt from zero by each calculateItems.
     */
    public float totalWidth = 0.0F;

    /**
     * Right end of the last segment, gap allowance included; isTouchInContent uses it as the width
     * of the area the bubble treats as chart content.
     */
    public float contentEnd = 0.0F;

    /**
     * Small inner corner radius used while pressed; drawItems sets it to 2dp times pressFraction
     * before it draws the selected segment.
     */
    public float cornerWidth;

    /**
     * 上一个选中项的变化进度
     */
    public float awayFraction;

    /**
     * 当前选中项的变化进度
     */
    public float changeFraction;

    /**
     * Supplies every animator used here; it is created in initDimensions, so it exists before any
     * start method runs.
     */
    public HnProgressAnimatorManager animatorManager;

    public ValueAnimator maskAnimator;

    public ValueAnimator pressScaleAnimator;

    public ValueAnimator pushAnimator;

    public ValueAnimator pressAlphaAnimator;

    public ValueAnimator changeAnimator;

    public ValueAnimator changeOnAlphaAnimator;

    public ValueAnimator changeAwayAlphaAnimator;

    public AnimatorSet flashingAnimatorSet;

    public AnimatorSet changeAnimatorSet;

    /**
     * Progress of the mask animator; it scales the mask width once that animator exists.
     */
    public float maskFraction;

    public float pressFraction;

    public float pushFraction;

    /**
     * Alpha for segments other than the selected one, driven by the dim animator while pressed.
     */
    public int unselectedAlpha;

    /**
     * 进度条的最大值
     */
    public int maximum;

    public int flashingAlpha;

    /**
     * 切换时当前选中项的透明度
     */
    public int changeOnAlpha;

    /**
     * 切换时上一个选中项的透明度
     */
    public int changeAwayAlpha;

    /**
     * Reused buffer for getLocationInWindow and getLocationOnScreen, so no array is allocated per
     * frame or per touch.
     */
    public int[] location = new int[2];

    public Context context;

    public float touchX;

    public float touchY;

    /**
     * True while a segment is pressed or selected; it switches onDraw between the idle and the
     * pressed drawing paths.
     */
    public boolean isActive = false;

    /**
     * True when the last touch picked a different segment; onTouchDown uses it to tell a repeat
     * press on the same segment from a new one.
     */
    public boolean isSelectionChanged;

    // 进入动画
    public AnimatorSet enterAnimatorSet;

    // 按压动画
    public AnimatorSet pressAnimatorSet;

    /**
     * When true, drawIdleItems puts every segment back to full alpha, undoing the dimming left
     * from a press.
     */
    public boolean resetAlphaOnIdle = true;

    /**
     * Total length in milliseconds of the non-repeating flash; it is read when startTimedFlashing
     * builds its pulses.
     */
    public long flashingTime;

    public boolean isFirstEnter;

    /**
     * 遮罩是否无限闪烁
     */
    public boolean isFlashingRepeated;

    /**
     * Set only in init to the same grey given to backgroundPaint.
     */
    public int backgroundColor;

    public float maskWidth;

    public RectPainter selectedPainter;

    public RectPainter lastSelectedPainter;

    /**
     * Posted 2000 ms after a release, or run at once when the bubble is dismissed, to return the
     * chart to its idle state.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Ending the sets, rather than cancelling them, jumps the animators to their final
            // values and fires their end listeners. This has to happen before selectedIndex
            // becomes -1, because the push listener sets each pushed state relative to
            // selectedIndex.
            if (pressAnimatorSet != null && pressAnimatorSet.isRunning()) {
                pressAnimatorSet.end();
            }
            if (changeAnimatorSet != null && changeAnimatorSet.isRunning()) {
                changeAnimatorSet.end();
            }
            dismissBubble();
            // 重置选中状态
            isActive = false;
            isSelectionChanged = false;
            selectedIndex = -1;
            lastSelectedIndex = -1;

            selectedPainter = null;
            lastSelectedPainter = null;
            // Nulling the sets makes the next press or slide build fresh animators. With
            // pressAnimatorSet null, onDraw also stops drawing the released state and returns
            // after the idle pass.
            pressAnimatorSet = null;
            changeAnimatorSet = null;

            invalidate();

            notifyReset();
        }
    };

    /**
     * Posted 100 ms after a bubble dismissal so that every segment starts the next press from the
     * unpushed state; it reads the first itemCount painters.
     */
    public final Runnable unpushRunnable = new Runnable() {
        @Override
        public void run() {
            // 所有rect回到起始位置
            for (int i = 0; i < itemCount; i++) {
                painters.get(i).setPushedState(RectPainter.PushedState.UNPUSHED);
            }
        }
    };

    public OnClickProgressChartListener clickListener;

    public Path maskPath;

    public Path itemPath;

    public RectF itemRect;

    public HnHorizontalProgressChart(Context context) {
        this(context, null);
    }

    public HnHorizontalProgressChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.horizontalProgressChartStyle);
    }

    public HnHorizontalProgressChart(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        // super receives the context returned by wrapContext, while init receives the caller's own
        // context, which it keeps in the context field and uses to read attributes.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        Context wrapperContext = HwWidgetCompat.f(context, defStyleAttr,
                R.style.Theme_Magic_HnHorizontalProgressChart);
        return wrapperContext;
    }

    /**
     * Rounds to the nearest pixel; at density 3, 24dp gives 72.5 before the cast and 72 after it.
     */
    public final int dpToPx(int dp, float density) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * Needs the context field set first, so init calls it only after assigning context.
     */
    public void initDimensions() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        chartWidth = (int) (displayMetrics.widthPixels - getResources()
                .getDimension(R.dimen.magic_dimens_max_start)
                - getResources()
                        .getDimension(R.dimen.magic_dimens_max_end));
        // The strip is 24dp and the view 28dp, leaving the 2dp above and below that expandOffset
        // uses for the raised segment.
        chartHeight = dpToPx(24, density);
        viewHeight = dpToPx(28, density);
        cornerRadius = dpToPx(6, density);
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius
        };
        itemGap = 2f * density;
        expandOffset = dpToPx(2, density);
        pushOffset = dpToPx(8, density);
        animatorManager = new HnProgressAnimatorManager(context);
    }

    /**
     * The order matters: the context is stored first, then the bubble, then the dimensions and
     * manager, then the drawing objects. Later calls read what earlier calls set.
     */
    public final void init(Context context, AttributeSet attributeSet, int defStyle) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.HnHorizontalProgressChart, defStyle,
                R.style.Widget_Magic_HnHorizontalProgressChart);
        // With no hnTotalSpace attribute the value range defaults to 256; every width and
        // percentage is measured against this value.
        maximum = typedArray.getInteger(R.styleable.HnHorizontalProgressChart_hnTotalSpace, 256);
        typedArray.recycle();

        // 默认没有进度选项时的灰色背景
        int grayColor = this.context.getResources().getColor(R.color.magic_control_normal);
        backgroundColor = grayColor;
        backgroundPaint.setColor(grayColor);

        initBubblePop();
        initDimensions();
        initDrawingObjects();
        // A FrameLayout is a ViewGroup, and ViewGroups skip onDraw unless this flag is cleared.
        setWillNotDraw(false); // 启用画布
    }

    /**
     * 初始化气泡弹窗
     */
    public final void initBubblePop() {
        bubblePop = new HnBubblePop(context, 258);
        // Dismissing the bubble goes through onBubbleDismiss, which resets the selection at once
        // instead of waiting for the 2000 ms timer.
        bubblePop.setOnBubbleDismissListener(() -> onBubbleDismiss());
        bubblePop.focusable(false);
        bubblePop.touchable(true);
        bubblePop.outsideTouchable(true);
        bubblePop.setAnchorView(this);
        bubblePop.setShadowLevel(0);
        // The bubble window's touch interceptor returns isTouchInContent, which checks whether the
        // raw touch lies over the drawn segments of this chart.
        bubblePop.getBubbleWindow().setTouchInterceptor(
                (view, motionEvent) -> isTouchInContent(view, motionEvent));
    }

    public final void initDrawingObjects() {
        backgroundRect = new RectF();
        maskRect = new RectF();
        itemRect = new RectF();
        maskPath = new Path();
        itemPath = new Path();
        rectPath = new Path();

        changeOnRect = new RectF();
        changeAwayRect = new RectF();
        selectedRect = new RectF();

        radii = new float[8];
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In RTL the whole view is mirrored with rotationY, so all drawing and geometry stay in
        // left-to-right terms; showBubble and isTouchInContent correct for the flip.
        if (isRtl()) {
            setRotationY(180); // 左右镜像翻转
        }
        // Centres the strip vertically in the taller view. With a 28dp view and a 24dp strip the
        // offset is 2dp, which is the space the raised segment grows into.
        canvas.translate(0, (getHeight() - chartHeight) / 2);
        // Layers are drawn back to front: background with its clip, flashing mask, growing
        // segments during entry, then the idle or pressed segments.
        drawBackground(canvas);
        drawMask(canvas); // 绘制遮罩
        drawEnterItems(canvas); // 进入动画时绘制片段
        drawIdleItems(canvas, isActive); // 静止时绘制片段

        if (isActive) { // 按压态
            drawItems(canvas, true);
        } else if (pressAnimatorSet == null) {
            return;
        } else { // 松开之后的状态
            drawItems(canvas, false);
        }
        // Runs on every frame while pressed, so the bubble follows the selected segment through
        // the press and change animations.
        showBubble();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            chartWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            chartHeight = MeasureSpec.getSize(heightMeasureSpec);
            // An exact height becomes the strip height, and the view itself is made 4dp taller so
            // the raised segment still fits.
            viewHeight = MeasureSpec.getSize(heightMeasureSpec) + dpToPx(4, density);
        }

        // The measured size is always chartWidth by viewHeight, so AT_MOST and UNSPECIFIED specs
        // keep the screen-based defaults.
        setMeasuredDimension(chartWidth, viewHeight);
        chartWidth = getMeasuredWidth();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Segment widths depend on chartWidth, so any real size change recomputes every segment's
        // width and right end.
        if (w != oldw || h != oldh) {
            calculateItems();
        }
    }

    /**
     * Lays segments out left to right. Example: chartWidth 1000, density 2, three values 128, 64
     * and 64 of 256. Usable width is 992, giving widths 496, 248 and 248 and right ends 500, 752
     * and 1004. drawIdleItems subtracts the 4 px gap, so the drawn spans are 0–496, 500–748 and
     * 752–1000.
     */
    public final void calculateItems() {
        resetItems();
        // 去掉间隙后可分配的宽度
        float width = chartWidth - (itemCount - 1) * itemGap;
        float checkWidth = 0f;
        checkWidth = calculateMaximum(width);
        // A zero result would make the division below meaningless, so the raw maximum is used in
        // its place.
        if (calculateMaximum(width) == 0) { // 异常情况
            checkWidth = maximum;
        }

        for (int i = 0; i < itemCount; i++) {

            // 具体的百分比
            RectPainter rectPainter = painters.get(i);
            // The percentage is taken against maximum, not against the sum of values, so a partly
            // filled chart shows each segment's share of the whole range.
            double d = rectPainter.getStrokeWidth() / maximum; // 计算百分比。

            // Scales the value by usable width over the padded range, so widths shrink slightly
            // when calculateMaximum added room for tiny segments.
            float mCurrentWidth = rectPainter.getStrokeWidth() * width / checkWidth;
            if (rectPainter.isPushed()) { // 使用最小宽度
                // Segments flagged by calculateMaximum get a fixed 4dp width no matter how small
                // their value.
                mCurrentWidth = 4 * density;
            }
            rectPainter.setOffsetY(mCurrentWidth); // 宽

            String percent = new DecimalFormat("0.0%").format(d);
            String language = Locale.getDefault().getLanguage();
            // In RTL for languages other than those two codes, the last character of the formatted
            // percentage moves to the front; "25.0%" becomes "%25.0".
            if (isRtl() && !language.contains("ar") && !language.contains("iw")) {
                String per1 = percent.substring(0, percent.length() - 1);
                String per2 = percent.substring(percent.length() - 1);
                rectPainter.setLabel(labels.get(i) + per2 + per1); // 文本显示百分比
            } else {
                rectPainter.setLabel(labels.get(i) + percent); // 文本显示百分比
            }
            float factor = rectPainter.getStrokeWidth();
            totalValue += factor;
            totalWidth += mCurrentWidth; // 每段宽度之和
            // Adds 2dp per segment, the same amount as itemGap, so each stored right end is the
            // running width plus one gap per segment so far.
            contentEnd = totalWidth + 2 * (i + 1) * density; // 加上分割线
            rectPainter.setOffsetX(contentEnd);
        }

    }

    /**
     * 计算最小宽度补偿后的最大值
     */
    public final float calculateMaximum(float width) {
        float newWidth = maximum;
        // A zero width would divide by zero below, so the plain maximum is returned and the
        // problem is logged.
        if (width == 0) {
            HnLogger.e("HorizontalProgressbar", "calculateMaximum: width is invalid value");
            return maximum;
        }
        float widg = density * 4 * maximum / width;

        for (int i = 0; i < itemCount; i++) {
            float un = painters.get(i).getStrokeWidth();
            // 小于最小宽度时使用最小宽度
            if (un < widg) {
                painters.get(i).setPushed(true);
                newWidth += widg - un;
            }
        }

        // The remainder is summed from the values list, not from the painters, so the two lists
        // are expected to agree.
        float allocated = 0;
        for (int i = 0; i < values.size(); i++) {
            allocated += values.get(i);
        }

        float unAllocated = maximum - allocated;
        // 剩余的部分放不下最小宽度

        if (unAllocated != 0 && unAllocated < widg) {
            newWidth += widg - unAllocated;
        }
        return newWidth;
    }

    /**
     * Clears totals and pushed flags, so calculateMaximum decides afresh which segments need the
     * minimum width.
     */
    public final void resetItems() {
        totalValue = 0;
        totalWidth = 0;
        contentEnd = 0;
        for (RectPainter rectPainter : painters) {
            rectPainter.setPushed(false);
        }
    }

    public final void drawBackground(Canvas canvas) {
        // 绘制最底层灰色块
        backgroundRect.set(0, 0, chartWidth, chartHeight);

        backgroundPath.reset();
        backgroundPath.addRoundRect(backgroundRect, cornerRadii, Path.Direction.CW);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        // 裁剪画布，只在这个矩形中绘制
        if (!isActive) {
            canvas.clipPath(backgroundPath);
        }
    }

    /**
     * Draws the flashing mask only when entry with a mask was requested; its colour and alpha come
     * from startFirstEnter and the flash animators.
     */
    public final void drawMask(Canvas canvas) {
        if (!isFirstEnter) {
            return;
        }

        calculateMaskWidth(); // 遮罩宽

        maskPath.reset();
        float left = 0;
        float right = 0;
        // With no data laid out the mask sits at the left edge. Otherwise it begins where the last
        // segment currently ends, the point that the enter animation writes into cornerRadius.
        if (totalValue == 0) {
            right = maskWidth + left; // 初始化没数据的时候
        } else {
            left = painters.get(itemCount - 1).getCornerRadius(); // 最后一个数据的点
            right = left + maskWidth;
            if (maskAnimator != null) { // 动画开始后 计算最新遮罩宽
                right = left + maskWidth * maskFraction;
            }
        }

        maskRect.set(left, 0, right, chartHeight);
        maskPath.addRoundRect(maskRect, ZERO_RADII, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);

    }

    public final void calculateMaskWidth() {
        // Mask width is 5% of the strip but never below 8dp; at density 3 a 100 px strip would
        // give 5 px, which is raised to 24.
        maskWidth = chartWidth * 0.05F;
        if (maskWidth < dpToPx(8, density)) {
            maskWidth = dpToPx(8, density);
        }
    }

    /**
     * 进入动画的时候，此时绘制未显示的片段
     */
    public final void drawEnterItems(Canvas canvas) {

        if (enterAnimatorSet == null) { // 不在进入动画时不显示
            return;
        }

        // Drawing from last to first leaves earlier segments on top wherever two animated spans
        // overlap.
        for (int i = itemCount - 1; i >= 0; i--) {
            RectPainter rectPainter = painters.get(i);
            float gVar = rectPainter.getCornerRadius();
            float vVar = 0f;
            if (i > 0) {
                vVar = painters.get(i - 1).getCornerRadius();
            }
            itemPath.reset();
            itemRect.set(vVar, 0, gVar - itemGap, chartHeight);
            itemPath.addRoundRect(itemRect, ZERO_RADII, Path.Direction.CW);
            canvas.drawPath(itemPath, rectPainter.getPaint());
        }

    }

    /**
     * 静止时绘制片段
     */
    public final void drawIdleItems(Canvas canvas, boolean isPressed) {

        if (isPressed || enterAnimatorSet != null) { // 按下或者有进入动画的时候
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            itemPath.reset();
            RectPainter rectPainter = painters.get(i);

            if (this.resetAlphaOnIdle) {
                rectPainter.getPaint().setAlpha(255);
            }

            float right = rectPainter.getOffsetX();
            float left = right - rectPainter.getOffsetY();

            itemRect.set(left - itemGap, 0, right - itemGap, chartHeight); // y轴上撑满
            itemPath.addRoundRect(itemRect, getCornerRadii(i, 0), Path.Direction.CW);

            // These bounds are the rest positions that setActiveIndex hit-tests and that drawItems
            // and showBubble start from.
            rectPainter.setBounds(itemRect); // 每个小块
            canvas.drawPath(itemPath, rectPainter.getPaint());

        }
    }

    /**
     * Draws every segment for the pressed state, or for the released state while the press set
     * still exists; each segment gets its own save and restore, so a clip does not spill onto the
     * next one.
     */
    public final void drawItems(Canvas canvas, boolean isPressed) {
        for (int i = 0; i < itemCount; i++) {
            canvas.save();
            rectPath.reset();
            RectPainter rectPainter = painters.get(i);
            RectF rectF = rectPainter.getBounds();

            float left_real = rectF.left;
            float right_real = rectF.right;

            // Inner corners round up to 2dp as the press animates, so the raised segment separates
            // from its neighbours.
            float mCornerWidth = dpToPx(2, density) * pressFraction;
            cornerWidth = mCornerWidth;
            if (i == selectedIndex) { // 选中项
                if (changeAnimatorSet != null && changeAnimatorSet.isRunning()) { // 切换动画中
                    // drawChangedOnRect ends with canvas.restore, which pairs with the save at the
                    // top of this iteration, because continue skips the restore below.
                    drawChangedOnRect(canvas);
                    continue;
                }

                float top = rectF.top;
                float bottom = rectF.bottom;
                if (isPressed) {
                    // The selected segment grows by expandOffset times pressFraction above and
                    // below, into the 2dp margin left by onDraw's translate.
                    top -= expandOffset * pressFraction;
                    bottom += expandOffset * pressFraction;
                }

                // 点击在头部边界，left不变
                float left;
                // The first segment keeps its left edge on the strip's rounded end, and the others
                // are clamped so that growth never crosses x = 0.
                if (selectedIndex == 0) {
                    left = rectF.left;
                } else if (isPressed) {
                    left = rectF.left - expandOffset * pressFraction;
                    // 左边界溢出容器
                    if (left < 0) {
                        left = 0f;
                    }
                } else {
                    left = rectF.left;
                }

                // 点击在尾部边界，右边界超出不变
                float right;
                // When the values fill the whole range, the last segment's right edge is pinned to
                // the view's right edge.
                if (selectedIndex == itemCount - 1 && totalValue == maximum) {
                    right = getMeasuredWidth();
                } else if (isPressed) {
                    right = rectF.right + expandOffset * pressFraction;
                    // 右边界溢出容器
                    if (right > getWidth()) {
                        right = getWidth();
                    }
                } else {
                    right = rectF.right;
                }

                // A segment that is pressed while still marked as pushed from an earlier press
                // starts a full pushOffset away and slides home as pushFraction goes to 1. With
                // pushOffset 24 and pushFraction 0.25 it is still 18 px off.
                if (rectPainter.getPushedState() == RectPainter.PushedState.PUSHED_LEFT) {
                    if (selectedIndex != 0) {
                        left = isPressed ? left - (1 - pushFraction) * pushOffset : rectF.left;
                    }
                    right = isPressed ? right - (1 - pushFraction) * pushOffset : rectF.right;
                } else if (rectPainter.getPushedState() == RectPainter.PushedState.PUSHED_RIGHT) {
                    left = isPressed ? left + (1 - pushFraction) * pushOffset : rectF.left;
                    if (!(selectedIndex == itemCount - 1 && totalValue == maximum)) {
                        right = isPressed ? right + (1 - pushFraction) * pushOffset : rectF.right;
                    }
                }

                if (isPressed) { // 记录按下后的位置
                    // The drawn rect is what setActiveIndex and onTouchMove test later to decide
                    // whether the finger is still on this segment.
                    rectPainter.setDrawnRect(left, top, right, bottom);
                }

                rectPainter.getPaint().setAlpha(255);
                selectedRect.set(left, top, right, bottom);
                rectPath.addRoundRect(selectedRect, getCornerRadii(selectedIndex, mCornerWidth), Path.Direction.CW);
                canvas.drawPath(rectPath, rectPainter.getPaint());
            } else {
                // 上一个选中项的切换动画
                if (changeAnimatorSet != null && changeAnimatorSet.isRunning() && lastSelectedIndex == i) {
                    drawChangedAwayRect(canvas);
                    continue;
                }

                // 被挤压的偏移量
                float widthReduce = 0f;
                // Neighbours shift away from the selection by widthReduce. An unpushed segment
                // moves pushOffset·pushFraction, 12 px at 24 and 0.5. An already pushed one stays
                // a full pushOffset away. One pushed to the other side travels from −pushOffset to
                // +pushOffset.
                if (i < selectedIndex) { // 选中项左边
                    if (rectPainter.getPushedState() == RectPainter.PushedState.PUSHED_LEFT) {
                        widthReduce = pushOffset;
                    } else if (rectPainter.getPushedState() == RectPainter.PushedState.PUSHED_RIGHT) {
                        widthReduce = -pushOffset + 2 * pushOffset * pushFraction;
                    } else {
                        widthReduce = pushOffset * pushFraction;
                    }
                    if (i == 0) {
                        // The first segment shrinks from the right instead of moving, so its left
                        // end stays on the strip edge.
                        rectF.set(rectF.left, rectF.top,
                                isPressed ? rectF.right - widthReduce : rectF.right, rectF.bottom);
                    } else {
                        rectF.offsetTo(isPressed ? rectF.left - widthReduce : rectF.left, rectF.top);
                    }
                } else { // 选中项右边
                    if (rectPainter.getPushedState() == RectPainter.PushedState.PUSHED_LEFT) {
                        widthReduce = -pushOffset + 2 * pushOffset * pushFraction;
                    } else if (rectPainter.getPushedState() == RectPainter.PushedState.PUSHED_RIGHT) {
                        widthReduce = pushOffset;
                    } else {
                        widthReduce = pushOffset * pushFraction;
                    }

                    // A last segment that fills the range keeps its right edge at the view edge
                    // and shrinks from the left instead of moving.
                    if (i == itemCount - 1 && totalValue == maximum) {
                        rectF.set(isPressed ? rectF.left + widthReduce : rectF.left, rectF.top,
                                getMeasuredWidth(), rectF.bottom);
                    } else {
                        rectF.offsetTo(isPressed ? rectF.left + widthReduce : rectF.left, rectF.top);
                    }
                }

                if (isPressed) { // 记录按下后的位置
                    // The pressed rect is used by setActiveIndex to hit-test the other segments
                    // while a press is active.
                    rectPainter.setPressedRect(rectF.left, rectF.top, rectF.right, rectF.bottom);
                }

                // While pressed, alpha only ever lowers toward unselectedAlpha, never raises;
                // after release every unselected segment returns to full alpha.
                if (unselectedAlpha < rectPainter.getPaint().getAlpha() && isPressed) {
                    rectPainter.getPaint().setAlpha(unselectedAlpha); // 未选中块的透明度
                } else if (!isPressed) { // 抬起后设置成255
                    rectPainter.getPaint().setAlpha(255);
                }

                rectPath.addRoundRect(rectF, getCornerRadii(i, 0), Path.Direction.CW);

                // Only unselected segments are clipped to the strip, so a pushed neighbour cannot
                // draw past its rounded ends while the raised segment still can.
                canvas.clipPath(backgroundPath); // 裁剪画布，只在这个矩形中绘制
                canvas.drawPath(rectPath, rectPainter.getPaint());

                // offsetTo and set above keep top and bottom, so putting back left and right
                // returns this RectF to the values read at the start of the loop.
                rectF.left = left_real; // 恢复起始位置
                rectF.right = right_real;
            }
            canvas.restore();
        }
    }

    /**
     * The first segment rounds only its left corners, a single full segment rounds all four, and a
     * last full segment rounds its right corners. Any other segment gets mCornerWidth on every
     * corner, so at rest, with a width of zero, interior segments are square.
     */
    public final float[] getCornerRadii(int i, float mCornerWidth) {
        if (i == 0 && itemCount > 1) { // 第1个只有左侧圆角
            fillRadii(cornerRadius, mCornerWidth, mCornerWidth, cornerRadius);
        } else if (itemCount == 1 && totalValue == maximum) { // 100% 圆角矩形
            radii = cornerRadii;
        } else if (i == itemCount - 1 && totalValue == maximum) {
            // 最后一个只有右侧圆角
            fillRadii(mCornerWidth, cornerRadius, cornerRadius, mCornerWidth);
        } else {
            fillRadii(mCornerWidth, mCornerWidth, mCornerWidth, mCornerWidth);
        }
        return radii;
    }

    /**
     * Draws the segment being left as it settles back. awayFraction falls from 1 to 0, so its
     * extra height and corner rounding fade out while changeFraction moves it pushOffset to one
     * side.
     */
    public final void drawChangedAwayRect(Canvas canvas) {
        if (lastSelectedPainter == null || lastSelectedPainter.getBounds() == null) {
            HnLogger.k("HorizontalProgressbar", "drawChangedAwayRect: mLastSelectedRectPainter is null!");
            return;
        }

        RectF rectF = lastSelectedPainter.getBounds();

        float resultWidth;
        float resultHeight;

        rectPath.reset();
        float righta = 0f;
        float lefta = 0f;

        // left
        if (lastSelectedIndex == 0) {
            lefta = 0;
        } else if (isMovingForward) {
            lefta = rectF.left - awayFraction * expandOffset - changeFraction * pushOffset;
        } else {
            lefta = rectF.left - awayFraction * expandOffset + changeFraction * pushOffset;
        }

        // right
        if (lastSelectedIndex == itemCount - 1 && totalValue == maximum) { // 最后一段
            righta = getMeasuredWidth();
        } else if (isMovingForward) {
            righta = rectF.right + awayFraction * expandOffset - changeFraction * pushOffset;
        } else {
            righta = rectF.right + awayFraction * expandOffset + changeFraction * pushOffset;
        }
        resultWidth = righta;


        // 上下补偿
        float top = rectF.top - awayFraction * expandOffset;
        float bottom = rectF.bottom + awayFraction * expandOffset;
        resultHeight = bottom;

        changeAwayRect.set(lefta, top, resultWidth, resultHeight);

        float mChangeCornerWidth = dpToPx(2, density) * awayFraction;
        lastSelectedPainter.getPaint().setAlpha(changeAwayAlpha);

        rectPath.addRoundRect(changeAwayRect, getCornerRadii(lastSelectedIndex, mChangeCornerWidth),
                Path.Direction.CW);
        canvas.drawPath(rectPath, lastSelectedPainter.getPaint());
        // Pairs with the save made in drawItems for this segment's iteration.
        canvas.restore();
    }

    /**
     * Draws the new selection growing in. Its edges start pushOffset away on the side it was
     * pushed to and converge as awayFraction falls to 0, while changeFraction raises it by
     * expandOffset.
     */
    public final void drawChangedOnRect(Canvas canvas) {
        if (selectedPainter == null || selectedPainter.getBounds() == null) {
            HnLogger.k("HorizontalProgressbar", "drawChangedOnRect: mSelectedRectPainter is null");
            return;
        }
        RectF rectF = selectedPainter.getBounds();
        float resultWidth;
        float resultHeight;

        float left = 0f;
        float right = 0f;

        // left  判断是否最左
        if (selectedIndex == 0) {
            left = rectF.left;
        } else if (isMovingForward) {
            left = rectF.left - changeFraction * expandOffset + awayFraction * pushOffset;
        } else {
            left = rectF.left - changeFraction * expandOffset - awayFraction * pushOffset;
        }

        // right  判断是否最右
        if (selectedIndex == itemCount - 1 && totalValue == maximum) {
            right = getMeasuredWidth();
        } else if (isMovingForward) {
            right = rectF.right + changeFraction * expandOffset + awayFraction * pushOffset;
        } else {
            right = rectF.right + changeFraction * expandOffset - awayFraction * pushOffset;
        }
        resultWidth = right;

        // 上下扩展
        float top = rectF.top - changeFraction * expandOffset;
        float bottom = rectF.bottom + changeFraction * expandOffset;
        resultHeight = bottom;

        changeOnRect.set(left, top, resultWidth, resultHeight);
        // Recording the animated rect keeps the hold zone in onTouchMove and the hit-test in
        // setActiveIndex in step with what is on screen.
        selectedPainter.setDrawnRect(left, top, resultWidth, resultHeight);
        selectedPainter.getPaint().setAlpha(changeOnAlpha);

        // At this point cornerWidth holds the value drawItems assigned just before this call, 2dp
        // times pressFraction.
        float mCornerWidth = cornerWidth;
        rectPath.reset();
        rectPath.addRoundRect(changeOnRect, getCornerRadii(selectedIndex, mCornerWidth), Path.Direction.CW);
        canvas.drawPath(rectPath, selectedPainter.getPaint());
        canvas.restore();
    }

    public final void showBubble() {
        if (!isActive) {
            return;
        }

        getLocationInWindow(location);
        // Anchors at the horizontal middle of the segment at rest: its left bound plus half the
        // width held in offsetY. For left 500 and width 248 that is 624.
        int xPosition = (int) (selectedPainter.getBounds().left + selectedPainter.getOffsetY() / 2f);

        // The view is drawn mirrored in RTL, so the window x is moved left by the view width and
        // the anchor x is mirrored to match the flipped drawing.
        if (isRtl()) {
            location[0] -= getMeasuredWidth();
            // 镜像后x轴上的位置
            xPosition = getMeasuredWidth() - xPosition;
        }

        bubblePop.setMessage(selectedPainter.getLabel());
        int marginLeft = xPosition + location[0];
        int marginTop = (int) selectedPainter.getBounds().top + location[1];
        // RTL support is turned off in the bubble because the mirroring is already done in the
        // coordinates above.
        bubblePop.setAnchorPosition(marginLeft, marginTop).setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM)
            .setSupportRtl(false);

        // Repeated frames only move an open bubble; it is shown only when it is not already up.
        if (bubblePop.isPopupShowing()) {
            bubblePop.updatePosition();
        } else {
            bubblePop.showAsDropDown();
        }
    }

    /**
     * 设置选中的选项
     */
    private void setActiveIndex(MotionEvent event) {
        // Checks the segments in index order and stops at the first match. A touch that hits
        // nothing leaves every selection field as it was.
        touchX = event.getX();
        touchY = event.getY();
        for (int i = 0; i < itemCount; i++) {

            // While pressed, only the x range of each pushed neighbour is tested, so drifting
            // vertically off the strip still changes the selection.
            if (isActive && selectedIndex != i) {
                if (painters.get(i).getPressedRect() == null) {
                    HnLogger.k("HorizontalProgressbar", "setActiveIndex: UnFocusedRectF is null");
                } else if (touchX >= painters.get(i).getPressedRect().left
                        && touchX <= painters.get(i).getPressedRect().right) {
                    lastSelectedIndex = selectedIndex;
                    lastSelectedPainter = selectedPainter;
                    isActive = true;
                    isSelectionChanged = true;
                    selectedIndex = i;
                    isMovingForward = lastSelectedIndex < selectedIndex;
                    selectedPainter = painters.get(i);
                    return;
                }
            }

            // Staying inside the selected segment's drawn rect keeps the selection and marks it as
            // unchanged, which lets onTouchDown skip restarting the press animation.
            if (isActive && selectedIndex == i && (touchX >= selectedPainter.getDrawnRect().left)
                && touchX <= selectedPainter.getDrawnRect().right) {  // 仍在当前选中区域内
                isActive = true;
                isSelectionChanged = false;
                return;
            }

            // The first press needs the touch inside the rest bounds on both axes. Last and
            // current are set to the same segment so that the later change logic has a valid
            // previous one.
            if (!isActive && painters.get(i).getBounds().contains(touchX, touchY)) {
                selectedIndex = i;
                isActive = true;
                isSelectionChanged = true;
                lastSelectedPainter = painters.get(i);
                lastSelectedIndex = selectedIndex;
                selectedPainter = painters.get(i);
                return;
            }
        }
    }

    /**
     * 设置进入动画是否显示
     */
    public void setFirstEnter(boolean isFirstEnter) {
        this.isFirstEnter = isFirstEnter;
        resetItems();
        startFirstEnter();
    }

    public final void startFirstEnter() {
        if (isFirstEnter) {
            int eq = context.getResources().getColor(R.color.hnhorizontalprogresschart_gray_rect_color);
            maskPaint.setColor(eq);
            startFlashing();
        } else {
            // Skipping the flash drops any earlier flash set, so startEnterAnimation runs on its
            // own.
            flashingAnimatorSet = null;
            startEnterAnimation();
        }
    }

    public final void startFlashing() {
        if (isFlashingRepeated) {
            startRepeatedFlashing();
        } else {
            startTimedFlashing();
        }
    }

    /**
     * Splits the flash into 600 ms pulses after setting 200 ms aside. At 1500 ms that leaves 1300,
     * giving three pulses with the last lasting 100. At 1400 it leaves 1200, giving two full
     * pulses. At exactly 200 no pulse is built and startEnterAnimation is not reached from here.
     */
    public final void startTimedFlashing() {
        // Ending a running set fires its end listeners, which start the enter animation and null
        // the field, so a fresh set is built below.
        if (flashingAnimatorSet != null && flashingAnimatorSet.isRunning()) {
            flashingAnimatorSet.end();
        }

        if (flashingAnimatorSet == null) {
            flashingAnimatorSet = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();

            // 按闪烁时间计算闪烁次数
            long specialTime = flashingTime - 200;
            int mCount = (int) (specialTime % 600 == 0 ? specialTime / 600 : specialTime / 600 + 1);
            long startDelay = 0;

            for (int i = 0; i < mCount; i++) {
                ValueAnimator alphaVA = animatorManager.createPulseAnimator(startDelay);
                alphaVA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        flashingAlpha = (Integer) animator.getAnimatedValue();
                        maskPaint.setAlpha(flashingAlpha);
                        invalidate();
                    }
                });
                // Only the last pulse starts the enter animation, so the segments begin growing as
                // the flash finishes.
                if (i == mCount - 1) { // 最后一个使用剩余时间
                    alphaVA.setDuration(specialTime % 600 == 0 ? 600 : specialTime % 600);
                    alphaVA.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            startEnterAnimation();
                        }
                    });
                }
                // Pulses are staggered by 600 ms start delays and played together, so they run
                // back to back.
                startDelay += 600;
                animators.add(alphaVA);
            }

            flashingAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flashingAnimatorSet = null;
                }
            });
            flashingAnimatorSet.playTogether(animators);
        }
        flashingAnimatorSet.start();
    }

    /**
     * A single pulse repeats forever. Its end listener, which starts the enter animation,
     * therefore fires only when the pulse is ended or cancelled, for example when this method runs
     * again.
     */
    public final void startRepeatedFlashing() {
        if (flashingAnimatorSet != null && flashingAnimatorSet.isRunning()) {
            flashingAnimatorSet.end();
        }

        if (flashingAnimatorSet == null) {
            flashingAnimatorSet = new AnimatorSet();
            ValueAnimator alphaVA = animatorManager.createPulseAnimator(0L);
            alphaVA.setRepeatMode(ValueAnimator.RESTART);
            alphaVA.setRepeatCount(ValueAnimator.INFINITE);
            alphaVA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    flashingAlpha = (Integer) animator.getAnimatedValue();
                    maskPaint.setAlpha(flashingAlpha);
                    invalidate();
                }
            });
            alphaVA.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startEnterAnimation();
                }
            });
            flashingAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flashingAnimatorSet = null;
                }
            });
            flashingAnimatorSet.playTogether(alphaVA);
        }
        flashingAnimatorSet.start();
    }

    public final void startEnterAnimation() {
        // Lays the segments out first, because every bounce animator scales the painter's offsetX.
        calculateItems();
        if (enterAnimatorSet != null && enterAnimatorSet.isRunning()) {
            enterAnimatorSet.end();
        }
        if (enterAnimatorSet == null) {
            enterAnimatorSet = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();
            long startDelay = 0;
            // Built from the last segment to the first with 50 ms more delay each; with three
            // segments, segment 2 starts at 0, segment 1 at 50 and segment 0 at 100.
            for (int i = itemCount - 1; i >= 0; --i) {
                RectPainter painter = painters.get(i);
                ValueAnimator va = animatorManager.createBounceAnimator();
                va.setStartDelay(startDelay);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // Writes the animated right end into cornerRadius, which drawEnterItems
                        // and drawMask read as the segment's current end.
                        painter.setCornerRadius(painter.getOffsetX() * (float) animator.getAnimatedValue());
                        invalidate();
                    }
                });
                startDelay += 50;
                animators.add(va);
            }

            enterAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the set when it finishes stops drawEnterItems, lets drawIdleItems
                    // take over and lets onTouchEvent accept touches again.
                    enterAnimatorSet = null;
                }
            });

            // The mask animator plays together with the segments so the mask travels with the
            // growing right end.
            if (isFirstEnter) {
                initMaskAnimator();
                animators.add(maskAnimator);
            } else {
                animators.remove(maskAnimator);
            }

            enterAnimatorSet.playTogether(animators);
        }
        enterAnimatorSet.start();
    }

    /**
     * The mask animator is built once and reused; a running one is cancelled first so that each
     * entry starts it from the beginning.
     */
    public final void initMaskAnimator() {
        cancelAnimator(maskAnimator);
        if (maskAnimator == null) {
            maskAnimator = animatorManager.createReverseAnimator();
            maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    maskFraction = (float) animator.getAnimatedValue();
                    invalidate();
                }
            });
        }
    }

    public final void cancelAnimator(Animator animation) {
        if (animation != null && animation.isRunning()) {
            animation.cancel();
        }
    }

    /**
     * 按下的时候负责更新RectPainter
     */
    public final void onTouchDown(MotionEvent motionEvent) {
        // A new touch cancels the pending reset, so a press within two seconds of release keeps
        // the current selection.
        removeCallbacks(resetRunnable);
        setActiveIndex(motionEvent);

        // Pressing the same segment again while the press set exists leaves the running or
        // finished press as it is.
        if (isActive && !isSelectionChanged && pressAnimatorSet != null) { // 重复点击同一项
            return;
        }

        if (isActive) {
            startPressAnimation();
            if (clickListener != null) {
                clickListener.onProgressChartPress();
            }

            // Cancels a pending unpush so that the push states set by this press are not wiped 100
            // ms later.
            removeCallbacks(unpushRunnable);
        }

        // Runs even when no segment was hit, so the parent stops intercepting the rest of this
        // gesture.
        requestDisallowIntercept();
    }

    /**
     * 按压动画
     */
    public final void startPressAnimation() {

        // The animators are built once per press cycle and kept until resetRunnable nulls the set;
        // later presses restart the same set.
        if (pressAnimatorSet != null && pressAnimatorSet.isRunning()) {
            pressAnimatorSet.cancel();
        }

        if (pressAnimatorSet == null) {
            pressScaleAnimator = animatorManager.createFastOutSlowAnimator();
            pressScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Uses the animated fraction, not the animated value, so pressFraction always
                    // runs 0 to 1 whatever the animator's interpolated values are.
                    pressFraction = animator.getAnimatedFraction();
                }
            });

            pressAlphaAnimator = animatorManager.createDimAnimator();
            pressAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    unselectedAlpha = (int) animator.getAnimatedValue();
                }
            });

            pushAnimator = animatorManager.createSpringAnimator();
            pushAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Only this listener invalidates, so the scale and alpha values reach the
                    // screen on the frames that the push animator triggers.
                    pushFraction = (float) animator.getAnimatedValue();
                    invalidate();
                }
            });

            // Once the push settles, each segment records which side of the selection it is on.
            // Later presses and change draws start from these states instead of from zero.
            pushAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 移动完毕后更新各项的挤压状态
                    for (int i = 0; i < itemCount; i++) {
                        RectPainter rectPainter = painters.get(i);
                        if (i < selectedIndex) {
                            rectPainter.setPushedState(RectPainter.PushedState.PUSHED_LEFT);
                        } else if (i > selectedIndex) {
                            rectPainter.setPushedState(RectPainter.PushedState.PUSHED_RIGHT);
                        } else {
                            rectPainter.setPushedState(RectPainter.PushedState.UNPUSHED);
                        }
                    }
                }
            });

            pressAnimatorSet = new AnimatorSet();
            pressAnimatorSet.playTogether(pressScaleAnimator, pressAlphaAnimator, pushAnimator);
        }

        pressAnimatorSet.start();
    }

    /**
     * Plays the move and both alpha fades together. Like the press set, it is built once per press
     * cycle and restarted on each new selection.
     */
    public final void startChangeAnimation() {
        if (changeAnimatorSet != null && changeAnimatorSet.isRunning()) {
            changeAnimatorSet.cancel();
        }

        if (changeAnimatorSet == null) {
            changeAnimator = animatorManager.createProgressAnimator();
            changeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    changeFraction = (float) animator.getAnimatedValue();
                    // The away fraction is always the complement, so the old segment's extra size
                    // shrinks exactly as fast as the new one's grows.
                    awayFraction = 1 - changeFraction;
                    cornerWidth = dpToPx(2, density) * changeFraction;
                    invalidate();
                }
            });

            changeOnAlphaAnimator = animatorManager.createBrightenAnimator();
            changeOnAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    changeOnAlpha = (int) animator.getAnimatedValue();
                }
            });
            changeAwayAlphaAnimator = animatorManager.createDimOutAnimator();
            changeAwayAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    changeAwayAlpha = (int) animator.getAnimatedValue();
                }
            });
            changeAnimatorSet = new AnimatorSet();
            changeAnimatorSet.playTogether(changeAnimator, changeOnAlphaAnimator, changeAwayAlphaAnimator);
        }
        changeAnimatorSet.start();
    }

    /**
     * 滑动时切换选中项
     *
     * @param event motionEvent
     */
    public final void onTouchMove(MotionEvent event) {
        touchX = event.getX();
        // 不能滑出控件边界
        if (touchX < 0 || touchX > getWidth()) {
            return;
        }
        if (selectedPainter != null && selectedPainter.getDrawnRect() != null) {
            // The hold zone is the selected segment's drawn rect widened by pushOffset on each
            // side; for a drawn span of 500–748 and pushOffset 24, x from 476 to 772 keeps the
            // selection.
            float maxWidth = selectedPainter.getDrawnRect().left - pushOffset;
            float minWidth = selectedPainter.getDrawnRect().right + pushOffset;
            if (touchX >= maxWidth && touchX <= minWidth) {
                isSelectionChanged = false;
            } else {
                // Sliding beyond the last segment's hold zone reports a move but never reselects,
                // so the selection stays on the last segment.
                if (selectedIndex == itemCount - 1 && touchX > minWidth) { // 滑过最后一个选项
                    if (clickListener != null) {
                        clickListener.onProgressChartMove();
                    }
                    return;
                }

                setActiveIndex(event);
                // On a switch, the new segment stops being pushed and the old one is marked as
                // pushed toward the side it now lies on, which the change draws use for their
                // starting offsets.
                if (lastSelectedIndex != selectedIndex) { // 滑动到一个新选项时，执行切换动画
                    selectedPainter.setPushedState(RectPainter.PushedState.UNPUSHED);
                    if (isMovingForward) {
                        lastSelectedPainter.setPushedState(RectPainter.PushedState.PUSHED_LEFT);
                    } else {
                        lastSelectedPainter.setPushedState(RectPainter.PushedState.PUSHED_RIGHT);
                    }

                    startChangeAnimation();
                }
            }
        }

        if (clickListener != null) {
            clickListener.onProgressChartMove();
        }

        requestDisallowIntercept();
    }

    /**
     * Stops a scrolling parent from taking over the gesture once the chart is being pressed or
     * dragged.
     */
    public final void requestDisallowIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * A cancelled gesture is handled like a release: the selection stays and the reset is
     * scheduled.
     */
    public final void onTouchCancel() {
        onTouchUp();
    }

    /**
     * The area runs from the view's screen x across contentEnd pixels and over the full view
     * height. In RTL it extends to the left of location[0], matching the mirrored drawing.
     */
    public final boolean isTouchInContent(View view, MotionEvent motionEvent) {
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();

        getLocationOnScreen(location);

        // 起点x 终点x
        float startX;
        float endX;

        if (isRtl()) {
            startX = location[0] - contentEnd;
            endX = location[0];
        } else {
            startX = location[0];
            endX = location[0] + contentEnd;
        }

        RectF rectF = new RectF(startX, location[1], endX, location[1] + getHeight());
        return rectF.contains(x, y);
    }

    /**
     * Resets at once instead of waiting for the timer, then returns the segments to unpushed after
     * 100 ms.
     */
    public final void onBubbleDismiss() {
        removeCallbacks(resetRunnable);
        resetRunnable.run();
        postDelayed(unpushRunnable, 100);
    }

    /**
     * Keeps the selection and bubble visible for 2000 ms after release; a new press before then
     * cancels this.
     */
    public final void onTouchUp() {
        removeCallbacks(resetRunnable);
        postDelayed(resetRunnable, 2000);
    }

    public final void notifyReset() {
        if (clickListener != null) {
            clickListener.onProgressChartReset();
        }
    }

    public final void dismissBubble() {
        if (bubblePop.isPopupShowing()) {
            bubblePop.dismiss();
        }
    }

    public final boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Refuses touches while disabled or while the segments are still growing in. Otherwise it
     * returns true so that the view keeps receiving the move and up events of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }

        if (motionEvent == null) {
            HnLogger.k("HorizontalProgressbar", "onTouchEvent: motionEvent is null");
            return false;
        }

        if (enterAnimatorSet != null && enterAnimatorSet.isRunning()) {
            HnLogger.k("HorizontalProgressbar", "onTouchEvent: Enter animation is running");
            return false;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnClickProgressChartListener(OnClickProgressChartListener listener) {
        clickListener = listener;
    }

    /**
     * 获取进度条的最大值
     */
    public int getMaximum() {
        return maximum;
    }

    /**
     * 设置进度条的最大值
     */
    public void setMaximum(int maximum) {
        // Only stored; layout uses it on the next calculateItems, which runs on a size change or
        // at the start of entry.
        this.maximum = maximum;
    }

    /**
     * 设置闪烁时间
     */
    public void setFlashingTime(long flashingTime) {
        // Must be set before setFirstEnter to take effect, since the pulses are built from it
        // then.
        this.flashingTime = flashingTime;
    }

    /**
     * 获取气泡框
     */
    public HnBubblePop getBubblePop() {
        // The same bubble the chart shows, moves and dismisses during touches.
        return bubblePop;
    }

    /**
     * 按左上、右上、右下、左下的顺序设置四个圆角
     */
    public final void fillRadii(float f1, float f2, float f3, float f4) {
        // Each corner value is written twice, as its x and y radius, in the layout
        // Path.addRoundRect expects.
        float[] fArr = radii;
        fArr[0] = f1;
        fArr[1] = f1;
        fArr[2] = f2;
        fArr[3] = f2;
        fArr[4] = f3;
        fArr[5] = f3;
        fArr[6] = f4;
        fArr[7] = f4;
    }

    /**
     * 进度条交互回调
     */
    public interface OnClickProgressChartListener {
        /**
         * 按住进度条滑动
         */
        void onProgressChartMove();

        /**
         * 选中状态被重置
         */
        void onProgressChartReset();

        /**
         * 按下选中一项
         */
        void onProgressChartPress();
    }

    /**
     * Reports the fully qualified name of this chart class.
     */
    public String getHonorWidgetName() {
        return HnHorizontalProgressChart.class.getName();
    }
}
