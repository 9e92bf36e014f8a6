// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the labels of the x axis under the content. */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mXAxis = xAxis;
        this.mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the labels at each step of the axis. */
    public void renderAxisLabels(Canvas c, float from, float to) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabels()) {
            return;
        }
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mXAxis.b());
        mAxisLabelPaint.setTypeface(mXAxis.c());
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        float y = mViewPortHandler.getContentRect().bottom + mXAxis.b() / 2f;
        MPPointF anchor = new MPPointF(0.5f, 0f);
        for (float x = (float) Math.ceil(from); x <= to; x += step) {
            drawLabel(c, mXAxis.getFormattedLabel(x), mTrans.xToPixel(x), y, anchor, 0f);
        }
    }

    public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel != null) {
            c.drawText(formattedLabel, x, y - mAxisLabelPaint.getFontMetrics().ascent, mAxisLabelPaint);
        }
    }
}
