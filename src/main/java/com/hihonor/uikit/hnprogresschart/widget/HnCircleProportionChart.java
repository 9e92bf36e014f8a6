/*
 * Draws a ring chart where each coloured arc shows one entry's share of the sum of the given
 * proportions, on top of a full background ring. updateProportions stores the values and derives
 * ratios and the index of the largest share. It then either animates progress from 0 to the target
 * or jumps straight to it. On every frame onDraw calls drawChart, which lays the arcs end to end
 * from -90 degrees, scaled by the current progress. Colours must be set with setColors first,
 * because updateProportions ignores proportions while the colour arrays are null or shorter. When
 * progress exceeds maxProgress, drawIndicator draws the largest arc as clipped parts around the
 * other arcs.
 */
package com.hihonor.uikit.hnprogresschart.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.uikit.hnprogresschart.R;

/**
 * HnCircleProportionChart
 */
public class HnCircleProportionChart extends HnCircleProgressBase {
    /**
     * 圆环默认角度
     */
    private static final float DEFAULT_START_ANGLE = -90.0f;

    /**
     * 间隙占比的倍数
     */
    private static final float LARGE_GAP_ANGLE_RATIO = 6.0f;
    /**
     * 百分比换算为角度的系数
     */
    private static final float SMALL_GAP_ANGLE_RATIO = 3.6f;
    /**
     * Each proportion divided by their total, so the entries add up to about 1; rebuilt by
     * updateProportions.
     */
    public float[] ratios;
    /**
     * Index of the largest ratio; on a tie it goes to the index nearer the middle, as chosen in
     * updateLargestIndex.
     */
    public int largestIndex = 0;
    public float[] proportions;
    /**
     * Start angle of each arc in degrees, rebuilt on every drawChart call from ratios and the
     * current progress.
     */
    public float[] startAngles;
    /**
     * Gradient colours per segment, indexed like proportions and replaced together with endColors
     * through setColors.
     */
    public int[] startColors;
    public int[] endColors;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public HnCircleProportionChart(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs Attributes
     */
    public HnCircleProportionChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs Attributes
     * @param defStyleAttr Default style attr
     */
    public HnCircleProportionChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnProgressChart);
        bgColor = a.getColor(R.styleable.HnProportionChart_bgColor2, Color.parseColor("#CCCED3"));
        a.recycle();

        // Runs after bgColor is read, so the background ring paint picks up the styled colour.
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(bgColor);
        ringPaint.setStrokeWidth(ringWidth);

        progressPaint = new Paint();
        progressPaint.setDither(true);
        // With round caps, neighbouring arcs overlap at their shared ends, so the order in which
        // segments are painted decides which cap shows on top.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(ringWidth);
    }

    @Override
    public String getHonorWidgetName() {
        return HnCircleProportionChart.class.getName();
    }

    /**
     * 按给定角度裁剪后绘制占比最大的圆弧
     */
    public final void drawIndicator(Canvas canvas, float centerAngle, float edgeAngle, float ratio, int flag) {
        // The save and restore around the clip keep arcs drawn after this call from being clipped.
        canvas.save();
        buildArcPath(centerAngle, edgeAngle);
        canvas.clipPath(arcPath);
        setFgStartAndEndColor(largestIndex);
        gradientMatrix = new Matrix();

        final int flagTwo = 2;
        // Flag 1 paints the whole largest arc inside the clip. Flag 2 starts it gapAngle *
        // 10.799999 degrees later and shortens the sweep by the same amount, so its end angle
        // stays where it was.
        if (flag == 1) {
            updateSweepGradient(ratio, proportions[largestIndex] / 100f,
                    startAngles[largestIndex] - gapAngle * SMALL_GAP_ANGLE_RATIO);
            canvas.drawArc(bounds, startAngles[largestIndex], ratios[largestIndex] * sweepAngle, false, progressPaint);
        } else if (flag == flagTwo) {
            updateSweepGradient(ratio, proportions[largestIndex] / 100f,
                    startAngles[largestIndex] + gapAngle * 7.2f);
            canvas.drawArc(bounds, startAngles[largestIndex] + gapAngle * 10.799999f,
                    ratios[largestIndex] * sweepAngle - gapAngle * 10.799999f, false, progressPaint);
        }
        canvas.restore();
    }

    public final void drawChart(Canvas canvas) {
        if (proportions == null) {
            return;
        }

        // Example: ratios {0.5, 0.3, 0.2} at progress 100 give start angles -90, 90 and 198. At
        // progress 50 they give -90, 0 and 54, so the whole chart grows with the animation.
        startAngles = new float[ratios.length];
        startAngles[0] = DEFAULT_START_ANGLE;

        // 每段起始角度为前面各段角度的累加
        float angle = DEFAULT_START_ANGLE;
        for (int i = 1; i < ratios.length; i++) {
            angle += ratios[i - 1] * progress / 100f * 360f;
            startAngles[i] = angle;
        }
        // 绘制图形.
        sweepAngle = progress / 100f * 360f;
        if (progress <= maxProgress) {
            // Segments are painted from last to first, so segment 0 is painted last and its cap
            // covers the overlap with its neighbours.
            for (int i = proportions.length - 1; i >= 0; --i) {
                setFgStartAndEndColor(i);
                if (i == largestIndex) {
                    // Example: with gapAngle 2 the threshold is (100 - 12) / 100 = 0.88. A largest
                    // proportion of 90 then passes 4 * 2 / 100 = 0.08 as the first gradient
                    // argument instead of 0.
                    if (proportions[i] / 100f >= (100f - LARGE_GAP_ANGLE_RATIO * gapAngle) / 100f) {
                        updateSweepGradient(
                                4.0f * gapAngle / 100f,
                                proportions[i] / 100f,
                                startAngles[i] - gapAngle * SMALL_GAP_ANGLE_RATIO);
                    } else {
                        updateSweepGradient(0F, proportions[i] / 100f,
                                startAngles[i] - gapAngle * SMALL_GAP_ANGLE_RATIO);
                    }
                } else {
                    updateSweepGradient(0F, proportions[i] / 100f,
                            startAngles[i] - gapAngle * SMALL_GAP_ANGLE_RATIO);
                }
                canvas.drawArc(bounds, startAngles[i], ratios[i] * sweepAngle, false, progressPaint);
            }
        } else {
            // Here the largest ratio, not its proportion, is compared with the same threshold to
            // choose between the two split layouts.
            if (ratios[largestIndex] < (100f - LARGE_GAP_ANGLE_RATIO * gapAngle) / 100f) {
                drawCompactSegments(canvas);
            } else {
                drawOverflowSegments(canvas);
            }
        }
    }
    /**
     * Paints the largest arc in two clipped parts around its middle angle: one part (edge -180)
     * before the other segments and one part (edge 180) after them. The remaining segments are
     * painted from the one before the largest down to 0, then from the last down to just after the
     * largest.
     */
    public final void drawCompactSegments(Canvas canvas) {
        drawIndicator(canvas,
                startAngles[largestIndex] + sweepAngle * ratios[largestIndex] / 2, -180.0F, 0F, 1);
        for (int i = largestIndex - 1; i >= 0; --i) {
            setFgStartAndEndColor(i);
            updateSweepGradient(0F, proportions[i] / 100f, startAngles[i] - gapAngle * SMALL_GAP_ANGLE_RATIO);
            canvas.drawArc(bounds, startAngles[i], ratios[i] * sweepAngle, false, progressPaint);
        }
        for (int i = proportions.length - 1; i > largestIndex; --i) {
            setFgStartAndEndColor(i);
            updateSweepGradient(0F, proportions[i] / 100f, startAngles[i] - gapAngle * SMALL_GAP_ANGLE_RATIO);
            canvas.drawArc(bounds, startAngles[i], ratios[i] * sweepAngle, false, progressPaint);
        }
        drawIndicator(canvas,
                startAngles[largestIndex] + sweepAngle * ratios[largestIndex] / 2, 180.0F, 0F, 1);
    }

    /**
     * Same order as drawCompactSegments, but the clip edges are widened by multiples of gapAngle *
     * 3.6. The gradient uses offsets of gapAngle * 4 / 100 and gapAngle / 100, and the second part
     * uses flag 2, which trims its start.
     */
    private void drawOverflowSegments(Canvas canvas) {
        drawIndicator(canvas,
                startAngles[largestIndex] + ratios[largestIndex] * sweepAngle / 2.0F,
                -180.0F - gapAngle * SMALL_GAP_ANGLE_RATIO, gapAngle * 4.0F / 100.0F, 1);
        for (int i = largestIndex - 1; i >= 0; --i) {
            setFgStartAndEndColor(i);
            updateSweepGradient(
                    0F, proportions[i] / 100f, startAngles[i] - gapAngle * SMALL_GAP_ANGLE_RATIO);
            canvas.drawArc(bounds, startAngles[i], ratios[i] * sweepAngle, false, progressPaint);
        }
        for (int i = proportions.length - 1; i > largestIndex; --i) {
            setFgStartAndEndColor(i);
            updateSweepGradient(
                    0F, proportions[i] / 100f, startAngles[i] - gapAngle * SMALL_GAP_ANGLE_RATIO);
            canvas.drawArc(bounds, startAngles[i], ratios[i] * sweepAngle, false, progressPaint);
        }
        drawIndicator(canvas,
                startAngles[largestIndex] + ratios[largestIndex] * sweepAngle / 2.0F,
                180.0F + 2.0F * gapAngle * SMALL_GAP_ANGLE_RATIO, gapAngle / 100.0F, 2);
    }
    /**
     * An index outside either colour array leaves the previous colours in place, so that segment
     * reuses the last valid gradient.
     */
    private void setFgStartAndEndColor(int index) {
        if (startColors != null && startColors.length > index && endColors != null && endColors.length > index) {
            fgStartColor = startColors[index];
            fgEndColor = endColors[index];
        }
    }

    /**
     * Reuses a single animator: a running one is cancelled and restarted from 0 to the current
     * targetProgress. Each frame writes progress and posts a redraw, so onDraw sees the new value.
     */
    public final void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0F, targetProgress);
            // 设置Interpolator为SpringInterpolator
            SpringInterpolator interpolator = new SpringInterpolator(150f, 20f);
            animator.setInterpolator(interpolator);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    HnCircleProportionChart.this.postInvalidate();
                }
            });
            animator.setDuration(700);
        } else {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.setFloatValues(0F, targetProgress);
        }

        animator.start();
    }

    /**
     * 更新比例
     *
     * @param proportions proportions
     */
    public void setProportion(float[] proportions) {
        updateProportions(proportions, true);
    }

    /**
     * 设置颜色
     *
     * @param startColorList startColorList
     * @param endColorList endColorList
     */
    public void setColors(int[] startColorList, int[] endColorList) {
        // Colour arrays that are null or of unequal length are ignored and the old colours are
        // kept; accepted arrays are stored by reference.
        if (startColorList != null && endColorList != null && startColorList.length == endColorList.length) {
            startColors = startColorList;
            endColors = endColorList;
        }
    }

    /**
     * 更新比例
     *
     * @param proportions proportions
     * @param animateFlag flag
     */
    public void updateProportions(float[] proportions, boolean animateFlag) {
        // Proportions are rejected when there are more of them than colours, so
        // setFgStartAndEndColor always finds a colour for each drawn segment.
        if (proportions == null || startColors == null || endColors == null
                || proportions.length > startColors.length || proportions.length > endColors.length) {
            return;
        }
        this.proportions = proportions;
        float totalProportion = 0f;
        for (int i = 0; i < this.proportions.length; i++) {
            totalProportion += this.proportions[i];
        }

        updateGapAngle();
        updateMaxProgress();
        setProgressValue(totalProportion);

        ratios = new float[this.proportions.length];
        for (int i = 0; i < this.proportions.length; ++i) {
            // Example: proportions {30, 20, 10} have a total of 60, giving ratios 0.5, 0.333 and
            // 0.167.
            ratios[i] = this.proportions[i] / totalProportion;
        }
        updateLargestIndex();

        // Without animation, progress jumps straight to targetProgress and a single redraw is
        // posted.
        if (animateFlag) {
            startAnimation();
        } else {
            progress = targetProgress;
            postInvalidate();
        }
    }

    /**
     * Uses integer division for the middle index. Example: {0.25, 0.25, 0.25, 0.25} has middle 1,
     * so index 1 wins and later ties are kept out because they are farther from it. For {0.5, 0.5}
     * the middle is 0, so index 0 stays.
     */
    private void updateLargestIndex() {
        largestIndex = 0;
        if (ratios == null || ratios.length <= 0) {
            return;
        }
        for (int i = 1; i < ratios.length; ++i) {
            if (ratios[largestIndex] > ratios[i]) {
                continue;
            }
            if (ratios[largestIndex] == ratios[i]
                    && Math.abs((ratios.length - 1) / 2 - largestIndex)
                    < Math.abs((ratios.length - 1) / 2 - i)) {
                continue;
            }
            largestIndex = i;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bounds == null) {
            return;
        }

        updateRadius(getWidth(), getHeight());

        // The full 360-degree background ring is drawn first, so the segments are painted over it.
        canvas.drawArc(bounds, DEFAULT_START_ANGLE, 360f, false, ringPaint);

        // Gap and max progress are recomputed on every frame before drawChart uses them.
        updateGapAngle();
        updateMaxProgress();
        drawChart(canvas);
    }
}
