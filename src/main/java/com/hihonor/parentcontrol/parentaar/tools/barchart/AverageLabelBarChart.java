/*
 * Extends the charting library's BarChart to draw one text label, taken from the average string
 * resource, at the height of a value given through setAverageValue. Each constructor stores the
 * context and then builds the paint and label text. onDrawForeground lets the chart draw first,
 * maps the average through the right axis's transformer, and draws the label at an x taken from
 * the view port handler plus an offset. While the average is NaN, which is its initial value,
 * nothing extra is drawn.
 */
package com.hihonor.parentcontrol.parentaar.tools.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.hihonor.parentcontrol.parentaar.R;

public class AverageLabelBarChart extends BarChart {
    private final Context context;

    /**
     * NaN means no average; passing Float.NaN to setAverageValue hides the label again.
     */
    private float averageValue = Float.NaN;

    private String averageLabel = "";

    private Paint paint;

    public AverageLabelBarChart(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public AverageLabelBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public AverageLabelBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    /**
     * Called after this.context is assigned; a null context leaves paint null and the label empty,
     * and onDrawForeground then skips drawing.
     */
    private void initPaint() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getColor(R.color.magic_color_text_secondary));
        paint.setTextSize(Utils.e(10f));
        paint.setTextAlign(Paint.Align.LEFT);
        averageLabel = context.getResources().getString(R.string.average);
    }

    @Override
    public void onDrawForeground(@NonNull Canvas canvas) {
        super.onDrawForeground(canvas);
        if (Float.isNaN(averageValue)) {
            return;
        }
        YAxis rightAxis = getAxisRight();
        if (rightAxis == null || paint == null) {
            return;
        }
        // 将数据坐标系的平均值转换为像素坐标
        float[] pts = new float[]{0f, averageValue};
        // Only pts[1] is read after the transformer call; the x entry of 0 is not used.
        Transformer trans = getTransformer(rightAxis.V());
        trans.k(pts);
        // 标签的横坐标，在视口位置基础上偏移4
        float x = getViewPortHandler().i() + Utils.e(4f);
        // 文字垂直居中修正
        float y = pts[1] + (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2f
            - paint.getFontMetrics().descent;
        // drawText puts the baseline at y, so adding half the text height and subtracting descent
        // centres the text on the line; ascent -10 and descent 3 put the baseline 3.5 pixels below
        // it.
        canvas.drawText(averageLabel, x, y, paint);
    }

    /**
     * invalidate requests a redraw, so the label moves without any other change to the chart.
     */
    public void setAverageValue(float value) {
        averageValue = value;
        invalidate();
    }
}
