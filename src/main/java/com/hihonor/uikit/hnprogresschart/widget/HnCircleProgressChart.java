/*
 * Draws a ring track and a gradient progress arc that starts at 12 o'clock, either at once or
 * through a spring-driven ValueAnimator that runs clockwise from 0 or counter-clockwise from 100.
 * A call made before the view has a size is stored and replayed in onSizeChanged. When the target
 * is below 100, the drawn value is scaled by maxProgress / 99 so the arc stops short of closing.
 * Callbacks receive values on the unscaled scale. Near completion, the arc is painted as two
 * clipped wedges, each with its own gradient rotation.
 */
package com.hihonor.uikit.hnprogresschart.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.uikit.hnprogresschart.R;

/**
 * HonorProgressChart
 */
public class HnCircleProgressChart extends HnCircleProgressBase {

    /**
     * This field, pendingLayout and pendingProgress hold only the most recent call made while the
     * view had zero size.
     */
    public boolean pendingAnimate;

    /** progressAnimCallBack */
    public ProgressAnimCallBack progressAnimCallBack;

    public boolean pendingLayout;

    public float pendingProgress;

    /**
     * Set when the target is below 100; it turns on the maxProgress / 99 scaling.
     */
    public boolean infinite = false;

    /**
     * When true, the gradient ends at the current progress; when false, it spans to the end of the
     * ring.
     */
    public boolean flag = true;

    public boolean isClockwiseFlag;

    /**
     * 构造器
     *
     * @param context context
     */
    public HnCircleProgressChart(Context context) {
        this(context, null);
    }

    /**
     * 构造器
     *
     * @param context context
     * @param attrs attr
     */
    public HnCircleProgressChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造器
     *
     * @param context context
     * @param attrs attr
     * @param defStyleAttr 动画样式
     */
    public HnCircleProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null context, no paints are created and the paint-dependent setters return early.
        if (context == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnProgressChart);
        bgColor = typedArray.getColor(R.styleable.HnProgressChart_bgColor, Color.parseColor("#CCCED3"));
        fgStartColor = typedArray.getColor(R.styleable.HnProgressChart_fgStartColor, Color.parseColor("#7AD9DD"));
        fgEndColor = typedArray.getColor(R.styleable.HnProgressChart_fgEndColor, Color.parseColor("#008ACC"));
        isClockwiseFlag = typedArray.getBoolean(R.styleable.HnProgressChart_isClockwise, true);
        typedArray.recycle();
        // Paints are built after the attributes are read so the track picks up bgColor. ringWidth
        // is still 0 here; onSizeChanged sets the real stroke width.
        initPaints();
    }

    @Override
    public String getHonorWidgetName() {
        return HnCircleProgressChart.class.getName();
    }

    public final void initPaints() {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(bgColor);
        ringPaint.setStrokeWidth(ringWidth);
        progressPaint = new Paint();
        progressPaint.setDither(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(ringWidth);
    }

    public final void applyProgress(float progress, boolean animate) {
        // These run first because setProgressValue clamps against maxProgress.
        updateGapAngle(); // 角度已计算
        updateMaxProgress(); // 最大进度已计算
        setProgressValue(progress);
        if (targetProgress < MAX_PROGRESS) {
            infinite = true;
        } else {
            infinite = false;
        }
        if (animate) {
            startAnimation();
        } else {
            this.progress = targetProgress;
            // The callback gets the unscaled target before it is scaled for drawing.
            if (this.progressAnimCallBack != null) {
                this.progressAnimCallBack.onProgressChanged(targetProgress);
            }
            if (infinite) {
                // For example, with maxProgress 96.46 a target of 50 is drawn as 48.72, which is a
                // 175.4° sweep.
                this.progress = targetProgress * maxProgress / 99.0F;
            } else {
                this.progress = targetProgress;
            }
            // 触发重绘
            postInvalidate();
        }
    }

    public final void drawProgress(Canvas canvas) {
        sweepAngle = 360.0F * (progress / MAX_PROGRESS);
        float mendAngle = 6.0F * gapAngle;
        // 超过过渡区用path
        if (progress > MAX_PROGRESS - mendAngle) {
            // This wedge sweeps counter-clockwise from 6 o'clock through 3 o'clock to just past 12
            // o'clock. The second wedge sweeps clockwise from 6 o'clock through 9 o'clock to just
            // past 12 o'clock, so the two overlap near the top.
            buildArcPath(90.0F, -180.0F - gapAngle * 3.6F);
            drawArcSegment(canvas, -90.0F, sweepAngle, true);
            buildArcPath(90.0F, gapAngle * 7.2F + 180.0F);
            drawArcSegment(canvas, -90.0F, sweepAngle, false);
        } else {
            if (flag) {
                // The start ratio grows with progress: a mend span of 10.63 at progress 50 gives
                // 0.053.
                float gap = (mendAngle / MAX_PROGRESS) * progress / MAX_PROGRESS;
                // Rotating by gapAngle × 3.6 degrees puts the gradient's zero point that many
                // degrees before 12 o'clock.
                updateSweepGradient(gap, progress / MAX_PROGRESS, -90.0F - gapAngle * 3.6F);
            } else {
                float gap = (mendAngle / MAX_PROGRESS) * progress / MAX_PROGRESS;
                updateSweepGradient(gap, 1, -90.0F - gapAngle * 3.6F);
            }
            canvas.drawArc(
                bounds,
                -90.0F,
                sweepAngle,
                false,
                progressPaint); // 进度条
        }
    }

    public final void drawArcSegment(Canvas canvas, float start, float end, boolean isFirst) {
        // Save and restore keep the wedge clip from leaking into later drawing.
        canvas.save();
        canvas.clipPath(arcPath);
        float mendAngle = 6.0F * gapAngle;
        if (isFirst) {
            if (flag) {
                float gap = (mendAngle / MAX_PROGRESS) * progress / MAX_PROGRESS;
                updateSweepGradient(gap, progress / MAX_PROGRESS, start - gapAngle * 3.6F);
            } else {
                float gap = (mendAngle / MAX_PROGRESS) * progress / MAX_PROGRESS;
                updateSweepGradient(gap, 1, start - gapAngle * 3.6F);
            }
            canvas.drawArc(bounds, start, end, false, progressPaint);
        } else {
            if (flag) {
                // At progress 100 with a gap of 1.77, this gives 0.0177.
                float gap = (6.0F * progress / MAX_PROGRESS - 5.0F) * gapAngle / MAX_PROGRESS;
                updateSweepGradient(gap, progress / MAX_PROGRESS, start + gapAngle * 7.2F);
            } else {
                float gap = (6.0F * progress / MAX_PROGRESS - 5.0F) * gapAngle / MAX_PROGRESS;
                updateSweepGradient(gap, 1, start + gapAngle * 7.2F);
            }
            // The arc's start moves forward by three gaps in degrees, and its sweep shrinks by the
            // same amount.
            canvas.drawArc(
                bounds,
                start + gapAngle * 10.799999F,
                end - gapAngle * 10.799999F,
                false,
                progressPaint);
        }
        canvas.restore();
    }

    // 设置顺时针起点
    public final void startAnimation() {
        // Counter-clockwise runs scale the target once up front. Clockwise runs instead scale each
        // frame in the listener.
        if (!isClockwiseFlag) {
            if (infinite) {
                targetProgress = targetProgress * maxProgress / 99.0F;
            }
        }
        if (animator == null) {
            if (isClockwiseFlag) {
                animator = ValueAnimator.ofFloat(0, targetProgress);
            } else {
                animator = ValueAnimator.ofFloat(MAX_PROGRESS, targetProgress);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // invalidate only schedules a redraw, so the draw sees the value after the
                    // scaling below.
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                    if (progressAnimCallBack != null) {
                        // The clamp and the clockwise scaling are both inside the callback check,
                        // so they run only while a callback is set.
                        if (progress < 0) {
                            progress = 0;
                        }
                        // This converts the scaled drawing value back to the 0–100 scale for the
                        // callback, capped at 100 for counter-clockwise runs.
                        float anim = progress / maxProgress * 99.0F;
                        if (!isClockwiseFlag && infinite && anim > MAX_PROGRESS) {
                            progressAnimCallBack.onProgressChanged(MAX_PROGRESS);
                        } else if (!isClockwiseFlag && infinite && !(anim > MAX_PROGRESS)) {
                            progressAnimCallBack.onProgressChanged(anim);
                        } else {
                            progressAnimCallBack.onProgressChanged(progress);
                        }
                        if (infinite && isClockwiseFlag) { // 开启无限化进度，顺时针，更新特殊状态
                            progress = progress * maxProgress / 99.0F;
                        }
                    }
                }
            });
            SpringInterpolator springInterpolator = new SpringInterpolator(150.0F, 20);
            animator.setInterpolator(springInterpolator);
            animator.setDuration(700);
        } else {
            // The animator is reused: a running one is cancelled before it gets new endpoints.
            if (animator.isRunning()) {
                animator.cancel();
            }
            if (isClockwiseFlag) {
                animator.setFloatValues(0, targetProgress);
            } else {
                animator.setFloatValues(MAX_PROGRESS, targetProgress);
            }
        }
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds exist only after the first size change.
        if (bounds == null) {
            return;
        }
        updateRadius(getWidth(), getHeight());
        canvas.drawArc(bounds, -90.0F, 360.0F, false, ringPaint);
        // These are recomputed on every frame so they match the current ring width and radius.
        updateGapAngle();
        updateMaxProgress();
        drawProgress(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Replays a stored call after the base class has set the radius, ring width and bounds.
        if (pendingLayout) {
            pendingLayout = false;
            setProgressAnimated(pendingProgress, pendingAnimate);
        }
    }

    /**
     * 动画方式设置进度值
     *
     * @param progress progress
     * @param animate animate
     */
    public void setProgressAnimated(float progress, boolean animate) {
        // A view without a size only stores its request, and each new call overwrites the previous
        // one.
        if (getWidth() == 0 || getHeight() == 0) {
            pendingLayout = true;
            pendingProgress = progress;
            pendingAnimate = animate;
        } else {
            applyProgress(progress, animate);
        }
    }

    /**
     * 设置是否顺时针
     *
     * @param flag 顺时针开关 true 为顺时针  false 为逆时针
     */
    public void setIsClockwise(boolean flag) {
        // Takes effect on the next animation start, where the direction and endpoints are chosen.
        this.isClockwiseFlag = flag;
    }

    /**
     * 获取是否顺时针
     *
     * @return  是否顺时针结果
     */
    public boolean getIsClockwise() {
        return isClockwiseFlag;
    }

    /**
     * 设置逆时针时，终点颜色是否叠加
     *
     * @param tag 叠加标识
     */
    public void setIsEndColorToRingEnd(boolean tag) {
        flag = tag;
    }

    /**
     * 获取逆时针时，终点颜色是否叠加的标识
     *
     * @return 叠加标识
     */
    public boolean getIsEndColorToRingEnd() {
        return flag;
    }

    /**
     * 进度值设置
     *
     * @param progress progress
     */
    public void setProgress(float progress) {
        // Always animates; call setProgressAnimated with false to jump directly.
        setProgressAnimated(progress, true);
    }

    /**
     * ProgressAnimCallBack
     */
    public interface ProgressAnimCallBack {
        /**
         * 动画回调接口
         *
         * @param progress progress
         */
        void onProgressChanged(float progress);
    }

    /**
     * 动画回调接口设置
     *
     * @param progressAnimCallBack progressAnimCallBack
     */
    public void setProgressAnimCallBack(ProgressAnimCallBack progressAnimCallBack) {
        this.progressAnimCallBack = progressAnimCallBack;
    }
}
