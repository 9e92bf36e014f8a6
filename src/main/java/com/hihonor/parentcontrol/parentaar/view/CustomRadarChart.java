/*
 * Draws a three-axis radar chart: four dashed rings and a solid outer circle, axis lines from the
 * centre, a text label past each axis tip, and up to two value sets as overlaid polygons. Callers
 * pass the value sets to setData, which stores the list and invalidates the view, and onDraw reads
 * it on each pass. All paints share the accent colour and differ only in style, width and alpha,
 * so the second set shows fainter than the first. onDraw derives the radius from radiusDp, while
 * onMeasure uses the same number directly as a pixel size.
 */
package com.hihonor.parentcontrol.parentaar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hihonor.parentcontrol.parentaar.R;

import java.util.List;

public class CustomRadarChart extends View {
    private Paint outlinePaint;
    private Paint areaPaint;
    private Paint secondAreaPaint;
    private Paint gridPaint;
    private Paint dataLinePaint;
    private Paint secondDataLinePaint;
    private Paint axisPaint;
    private Paint labelPaint;
    private Paint pointPaint;
    /**
     * Number of equal steps the radius is split into; a data value equal to ringCount reaches the
     * outer circle, so values are read on a 0 to 5 scale.
     */
    private int ringCount = 5;
    /**
     * Field initialisers run after View's constructor, so getResources() is usable here; the order
     * of this array sets the axis order, starting at the top and going clockwise.
     */
    private String[] labels = {
        getResources().getString(R.string.health_record_eye_usage_score_text),
        getResources().getString(R.string.health_record_eye_sight_score_text),
        getResources().getString(R.string.health_record_eye_distance_score_text)
    };
    private List<float[]> dataSets;
    /**
     * Must stay declared after labels because it is read from labels.length during initialisation;
     * it is 3 here, so drawDataSet reads data[0] to data[2] from each set.
     */
    private int axisCount = labels.length;
    /**
     * Chart diameter in dp; onDraw converts it to pixels and halves it to get the radius.
     */
    private int radiusDp = 160; // 图表尺寸（dp单位）

    public CustomRadarChart(Context context) {
        super(context);
        initPaints();
    }

    public CustomRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CustomRadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Called from every constructor. Each paint gets its colour before its alpha, because setColor
     * also replaces alpha with the colour's own; swapping the two calls would lose the
     * transparency.
     */
    private void initPaints() {
        // 初始化外圈画笔
        outlinePaint = new Paint();
        outlinePaint.setColor(getContext().getColor(R.color.magic_accent));
        outlinePaint.setStyle(Paint.Style.STROKE);
        // 255 * 0.4 becomes 102 after the int cast; the 0.25 paints below get 63, and the 0.15
        // paint gets 38.
        outlinePaint.setAlpha((int) (255 * 0.4));
        outlinePaint.setStrokeWidth(2f);

        // 初始化网格线画笔（虚线）
        gridPaint = new Paint();
        gridPaint.setColor(getContext().getColor(R.color.magic_accent));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        // Dashes are 10 px drawn and then 10 px skipped, with no phase offset.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        gridPaint.setAlpha((int) (255 * 0.25));

        // 初始化数据面板画笔
        areaPaint = new Paint();
        areaPaint.setColor(getContext().getColor(R.color.magic_accent));
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setAlpha((int) (255 * 0.25));

        secondAreaPaint = new Paint();
        secondAreaPaint.setColor(getContext().getColor(R.color.magic_accent));
        secondAreaPaint.setStyle(Paint.Style.FILL);
        secondAreaPaint.setAlpha((int) (255 * 0.15));

        // 初始化数据线画笔
        dataLinePaint = new Paint();
        dataLinePaint.setColor(getContext().getColor(R.color.magic_accent));
        dataLinePaint.setStyle(Paint.Style.STROKE);
        dataLinePaint.setStrokeWidth(2f);
        dataLinePaint.setAlpha(255);

        secondDataLinePaint = new Paint();
        secondDataLinePaint.setColor(getContext().getColor(R.color.magic_accent));
        secondDataLinePaint.setStyle(Paint.Style.STROKE);
        secondDataLinePaint.setStrokeWidth(2f);
        secondDataLinePaint.setAlpha(127);

        // 初始化轴线画笔
        axisPaint = new Paint();
        axisPaint.setColor(getContext().getColor(R.color.magic_accent));
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1f);
        axisPaint.setAlpha((int) (255 * 0.25));

        // 初始化标签画笔
        labelPaint = new Paint();
        labelPaint.setColor(getContext().getColor(R.color.magic_color_text_primary));
        // 12 sp converted to pixels, so labels follow the user's font scale.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            getContext().getResources().getDisplayMetrics());
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Typeface mediumTypeface = Typeface.create("HnChinese-medium", Typeface.NORMAL);
        labelPaint.setTypeface(mediumTypeface);


        pointPaint = new Paint();
        pointPaint.setColor(getContext().getColor(R.color.magic_accent));
        pointPaint.setStyle(Paint.Style.FILL); // 实心点
    }

    /**
     * Draws one value set. Each value sits radius * value / ringCount along its axis angle: with a
     * radius of 240 px, a value of 3 lands 144 px from the centre. data must hold at least
     * axisCount entries, or the loops throw ArrayIndexOutOfBoundsException.
     */
    private void drawDataSet(Canvas canvas, float[] data, Paint fillPaint, Paint linePaint,
        int radius, int centerX, int centerY, float angleStep) {
        Path dataPath = new Path();
        int nonZeroCount = 0;
        int singleNonZeroIndex = -1;
        // Counts the non-zero values and remembers the last such index; only a count of exactly
        // one changes how the set is drawn.
        for (int i = 0; i < axisCount; i++) {
            if (data[i] != 0) {
                nonZeroCount++;
                singleNonZeroIndex = i;
            }
        }
        // A single non-zero value is drawn as a line from the centre plus a 5 px dot instead of a
        // flat polygon; the dot always uses the opaque pointPaint, even for the second set. With
        // no non-zero values, the else branch runs and the closed path collapses to the centre
        // point.
        if (nonZeroCount == 1) {
            // 只有一个非0值，只画点和中心连线,起始点为图标的中心
            double valueRadius = radius * data[singleNonZeroIndex] / ringCount;
            double angle = singleNonZeroIndex * angleStep - Math.PI / 2;
            float x = (float) (centerX + valueRadius * Math.cos(angle));
            float y = (float) (centerY + radius * data[singleNonZeroIndex] / ringCount * Math.sin(
                angle));
            canvas.drawLine(centerX, centerY, x, y, linePaint);
            canvas.drawCircle(x, y, 5f, pointPaint);
        } else {
            // 多个非0值，画完整的面和线
            for (int i = 0; i < axisCount; i++) {
                double valueRadius = radius * data[i] / ringCount;
                double angle = i * angleStep - Math.PI / 2;
                float x = (float) (centerX + valueRadius * Math.cos(angle));
                float y = (float) (centerY + radius * data[i] / ringCount * Math.sin(angle));
                if (i == 0) {
                    dataPath.moveTo(x, y);
                } else {
                    dataPath.lineTo(x, y);
                }
            }
            dataPath.close();
            // The fill is drawn before the outline, so the stroke stays visible on top of the
            // area.
            canvas.drawPath(dataPath, fillPaint);
            canvas.drawPath(dataPath, linePaint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // The int cast happens before the halving: on a 3.0-density screen, 160 dp is 480 px,
        // which gives a radius of 240.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
            getContext().getResources().getDisplayMetrics()) / 2;
        // The chart is centred in the full view size; padding is not subtracted.
        int centerX = width / 2;
        int centerY = height / 2;
        // 标签横向偏移量
        float xaxisLabelOffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
            getContext().getResources().getDisplayMetrics());

        // 绘制网格层 - 虚线环
        for (int i = 1; i < ringCount; i++) {
            int currentRadius = (int) (radius * i / ringCount);
            canvas.drawCircle(centerX, centerY, currentRadius, gridPaint);
        }
        // 绘制外轮廓圆
        canvas.drawCircle(centerX, centerY, radius, outlinePaint);
        // 绘制维度轴和标签
        float angleStep = (float) (2 * Math.PI / axisCount);
        for (int i = 0; i < axisCount; i++) {
            // Subtracting π/2 points axis 0 straight up. Because screen y grows downward, larger
            // angles turn clockwise, which puts axis 1 at lower right and axis 2 at lower left.
            double angle = i * angleStep - Math.PI / 2;

            // 绘制轴线
            float xEnd = (float) (centerX + radius * Math.cos(angle));
            float yEnd = (float) (centerY + radius * Math.sin(angle));
            canvas.drawLine(centerX, centerY, xEnd, yEnd, axisPaint);

            // 绘制维度标签

            float labelRadius = radius + 30;
            float labelX = (float) (centerX + labelRadius * Math.cos(angle));
            float labelY = (float) (centerY + labelRadius * Math.sin(angle));
            // Moves the lower-right label further right and the lower-left one further left, away
            // from the chart; the top label stays centred on its axis.
            if (i == 1) {
                labelX += xaxisLabelOffsetX;
            }
            if (i == 2) {
                labelX -= xaxisLabelOffsetX;
            }
            canvas.drawText(labels[i], labelX, labelY, labelPaint);
        }

        // 绘制数据面板
        if (dataSets != null && !dataSets.isEmpty()) {
            // 绘制第一组数据
            drawDataSet(canvas, dataSets.get(0), areaPaint, dataLinePaint, radius, centerX,
                centerY, angleStep);

            // 绘制第二组数据（半透明）
            if (dataSets.size() > 1) {
                // The second set is drawn after the first, so it lies over it; setData rejects
                // lists with more than two sets.
                drawDataSet(canvas, dataSets.get(1), secondAreaPaint, secondDataLinePaint, radius,
                    centerX, centerY, angleStep);
            }


        }

    }

    /**
     * Each dimension follows its MeasureSpec mode: EXACTLY takes the given size, AT_MOST takes the
     * smaller of the recommendation and the limit, and UNSPECIFIED takes the recommendation. For
     * example, with no padding and an AT_MOST width of 100, the width is min(160, 100) = 100.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 根据半径计算推荐的尺寸
        int recommendedSize = radiusDp + getPaddingLeft() + getPaddingRight();
        int recommendedHeight = radiusDp + getPaddingTop() + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;

        if (widthMode == MeasureSpec.EXACTLY) {
            // 布局已指定精确尺寸，直接使用
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // 在最大尺寸限制内使用推荐尺寸
            width = Math.min(recommendedSize, widthSize);
        } else {
            // 未指定尺寸，使用推荐尺寸
            width = recommendedSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // 布局已指定精确尺寸，直接使用
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // 在最大尺寸限制内使用推荐尺寸
            height = Math.min(recommendedHeight, heightSize);
        } else {
            // 未指定尺寸，使用推荐尺寸
            height = recommendedHeight;
        }

        // onMeasure must end by recording a size this way, or View throws IllegalStateException.
        setMeasuredDimension(width, height);
    }

    /**
     * Keeps the caller's list itself and requests a redraw, so later changes to that list or its
     * arrays appear on the next draw.
     */
    public void setData(List<float[]> dataSets) {
        // A null list throws NullPointerException here; an empty list is accepted and draws only
        // the rings, axes and labels.
        if (dataSets.size() > 2) {
            throw new IllegalArgumentException("最多只能传两组数据");
        }
        this.dataSets = dataSets;
        invalidate(); // 触发重绘
    }
}
