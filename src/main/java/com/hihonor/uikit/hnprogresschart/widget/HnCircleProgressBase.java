/*
 * Holds the geometry and paint state shared by the circular progress chart, on a scale where
 * MAX_PROGRESS (100) is one full turn. onSizeChanged sets the radius first, then the ring width,
 * then the inner radius, the bounds and the gap angle, because each step reads the ones before it.
 * The gap angle (in percent of a circle) then sets maxProgress, which setProgressValue uses as its
 * lower clamp. buildArcPath and updateSweepGradient read radius, ringWidth and bounds, so they
 * only work after a size change and after the subclass has created both paints.
 */
package com.hihonor.uikit.hnprogresschart.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 仪表盘类
 */
public class HnCircleProgressBase extends View {
    /**
     * One full circle; angles elsewhere are kept as percent of this and multiplied by 3.6 to get
     * degrees.
     */
    protected static final int MAX_PROGRESS = 100;

    // 底色
    public int bgColor;

    // 进度前景色起始颜色
    public int fgStartColor;

    // 进度前景色终点颜色
    public int fgEndColor;

    // 圆环宽度
    public float ringWidth;

    // 半径
    public int radius;

    // 内径
    public int innerRadius;

    // 进度条旋转角度
    public float sweepAngle;

    // 底部间隙角度
    public float gapAngle;

    // 总进度，仪表盘要改为由两侧X度缺角而来
    public float maxProgress = 90.0F;

    // 目标进度
    public float targetProgress = 0;

    // 背景画笔
    public Paint ringPaint;

    // 进度画笔
    public Paint progressPaint;

    // 边界矩形
    public RectF bounds;

    // 当前进度
    public float progress;

    // 进度动画
    public ValueAnimator animator;

    /**
     * The outer edge of the stroke: bounds grown by half the ring width on each side.
     */
    public RectF arcBounds; // 边界矩形

    /**
     * Wedge from the centre through an arc, rebuilt by buildArcPath and used as a clip region.
     */
    public Path arcPath;

    /**
     * Created lazily and reused on each gradient update.
     */
    public Matrix gradientMatrix;

    public HnCircleProgressBase(Context context) {
        super(context);
    }

    public HnCircleProgressBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnCircleProgressBase(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新进度渐变着色器
     */
    public void updateSweepGradient(float startRatio, float endRatio, float angle) {
        if (gradientMatrix == null) {
            gradientMatrix = new Matrix();
        }
        // The gradient is centred on (radius, radius) and runs from the start colour at startRatio
        // to the end colour at endRatio. Its zero position lies at 3 o'clock until the matrix
        // rotates it by angle degrees.
        Shader shader =
                new SweepGradient(
                        radius,
                        radius,
                        new int[] { fgStartColor, fgEndColor },
                        new float[] { startRatio, endRatio });
        gradientMatrix.setRotate(angle, radius, radius);
        shader.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(shader);
    }

    public void setProgressValue(float progress) {
        // Dividing by 100 and multiplying back leaves the value essentially unchanged, so
        // targetProgress tracks the input.
        targetProgress = progress / MAX_PROGRESS * MAX_PROGRESS;
        if (targetProgress < 0) {
            targetProgress = 0;
        }
        // A nonzero target is raised to at least half the unused span. For example, maxProgress 90
        // gives a minimum of 5, so an input of 2 becomes 5, while 0 stays 0.
        if (targetProgress > 0) {
            if (targetProgress < (MAX_PROGRESS - maxProgress) / 2.0F) {
                targetProgress = (MAX_PROGRESS - maxProgress) / 2.0F;
            }
        }
        if (targetProgress < MAX_PROGRESS) {
            // Nothing to do
        } else {
            targetProgress = MAX_PROGRESS;
        }
    }

    /**
     * 设置半径
     */
    public void updateRadius(int width, int height) {
        // Integer division: a 301×200 view gives radius 100.
        radius = Math.min(width, height) / 2;
    }

    public void buildArcPath(float arcStart, float arcEnd) {
        if (arcPath == null) {
            arcPath = new Path();
        } else {
            arcPath.reset();
        }
        if (arcBounds == null) {
            // The rectangle is created on first use and then updated in place on later calls.
            arcBounds =
                    new RectF(
                            bounds.left - ringWidth / 2.0F,
                            bounds.top - ringWidth / 2.0F,
                            bounds.right + ringWidth / 2.0F,
                            bounds.bottom + ringWidth / 2.0F);
        } else {
            arcBounds.set(
                    bounds.left - ringWidth / 2.0F,
                    bounds.top - ringWidth / 2.0F,
                    bounds.right + ringWidth / 2.0F,
                    bounds.bottom + ringWidth / 2.0F);
        }
        // Starting at the centre and closing the path makes a pie wedge. Its arc spans arcEnd
        // degrees as a sweep from arcStart, not an end angle.
        arcPath.moveTo(radius, radius);
        arcPath.arcTo(arcBounds, arcStart, arcEnd);
        arcPath.close();
    }

    public void updateInnerRadius() {
        // This is the centre line of the stroke, so the stroke's outer edge lands exactly on
        // radius.
        innerRadius = (int) (radius - ringWidth / 2.0F);
    }

    public void updateGapAngle() {
        float temp = ringWidth / 2.0F;
        // asin yields radians; dividing by 360, multiplying by 100 and converting to degrees gives
        // the angle as a percent of a circle. For example, radius 100 and ring 20 give
        // asin(10/90), which is about 1.77.
        gapAngle = (float) Math.toDegrees(Math.asin(temp / (radius - temp)) / 360.0 * 100);
    }

    public void updateMaxProgress() {
        // With a gap of 1.77, this gives 100 − 3.54 = 96.46.
        maxProgress = MAX_PROGRESS - gapAngle * 2.0F;
    }

    public String getHonorWidgetName() {
        return HnCircleProgressBase.class.getName();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateRadius(width, height);
        setDefaultRingWidth(Math.min(width, height));
        updateInnerRadius();
        if (bounds == null) {
            bounds =
                    new RectF(
                            radius - innerRadius,
                            radius - innerRadius,
                            radius + innerRadius,
                            radius + innerRadius);
        } else {
            bounds.set(radius - innerRadius, radius - innerRadius, radius + innerRadius, radius + innerRadius);
        }
        updateGapAngle();
    }

    /**
     * 设置背景颜色
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        if (ringPaint != null) {
            ringPaint.setColor(color);
        }
    }

    /**
     * 设置默认圆环宽度
     */
    public void setDefaultRingWidth(int defaultWidth) {
        final int value = 2;
        final int defaultRingWidth = 80;
        // The density factor is truncated to a whole number, so 440 dpi gives 2 and 480 dpi gives
        // 3.
        int densityDpi = (int) (getResources().getDisplayMetrics().densityDpi / 160.0f);
        // With a factor of 3 the thresholds are 480 px and 240 px: a width of 600 gets 51, 300
        // gets 30 and 200 gets 25.
        if (defaultWidth >= defaultRingWidth * densityDpi * value) {
            // 如果宽度大于等于160dp，粗细width * 0.085
            setRingWidth(defaultWidth * 0.085f);
        } else if (defaultWidth < defaultRingWidth * densityDpi) {
            // 如果宽度小于80dp，粗细width * 0.125
            setRingWidth(defaultWidth * 0.125f);
        } else {
            // 如果宽度大于等于80dp并且小于160dp粗细width * 0.1
            setRingWidth(defaultWidth * 0.1f);
        }
    }

    /**
     * 设置圆环线条宽度
     */
    public void setRingWidth(float width) {
        // Without both paints nothing changes, and ringWidth keeps its previous value.
        if (ringPaint == null || progressPaint == null) {
            return;
        }
        int densityDpi = (int) (getResources().getDisplayMetrics().densityDpi / 160.0f);
        // Rounds the width to a whole multiple of the density factor. With a factor of 3, 25
        // becomes 8 × 3 = 24, while 51 stays 51.
        ringWidth = (float) (Math.rint(width / densityDpi) * densityDpi);
        ringPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeWidth(ringWidth);
    }
}
