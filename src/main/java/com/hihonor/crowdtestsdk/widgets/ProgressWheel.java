/*
 * Draws a circular progress indicator: a grey full ring, a blue arc of progress degrees starting
 * at twelve o'clock and running clockwise, and a centred line of text. Each setter clamps or
 * normalises its value and calls invalidate. onDraw recomputes the geometry from the current size
 * on every pass, and all sizes are dp values scaled by the display density.
 */
package com.hihonor.crowdtestsdk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress wheel: an arc of the given degrees (0 to 360) over a full rim, with a text in the
 * middle (the description page shows the log collection's percent in it).
 */
public class ProgressWheel extends View {
    private static final int FULL_CIRCLE = 360;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    /**
     * Arc sweep in degrees, kept within 0 to 360 by setProgress.
     */
    private int progress;

    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Strokes, text and minimum size scale with density. On a density 2 screen the ring is 8
        // px wide and the view is at least 96 px square.
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(4 * density);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setColor(Color.rgb(0x25, 0x6F, 0xFF));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.BLACK);
        setMinimumHeight((int) (48 * density));
        setMinimumWidth((int) (48 * density));
    }

    /**
     * Sets the arc in degrees; values beyond a full circle are held at it.
     */
    public void setProgress(int degrees) {
        // Negative values are held at 0 as well: -20 becomes 0 and 400 becomes 360.
        progress = Math.max(0, Math.min(FULL_CIRCLE, degrees));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the 48 dp minimum as the wished size and lets an exact or at-most spec override it.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = rimPaint.getStrokeWidth();
        // The stroke width is subtracted so that half of it on each side stays inside the view.
        // For a 200 by 100 px view with an 8 px stroke, size is 92, left is 54 and top is 4.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, 0, FULL_CIRCLE, false, rimPaint);
        // A start angle of -90 puts the arc's start at the top. A progress of 90 draws a quarter
        // circle from twelve to three o'clock.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        // ascent is negative, so this moves the baseline down by half the text's height and
        // centres the glyphs vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
