/*
 * Draws a hue and saturation wheel and keeps the chosen color in a ColorObservableEmitter, which
 * both observers and drawing read. setInitialColor and touches write the color through the
 * emitter, then invalidate so onDraw places the selector ring from that color's hue and
 * saturation. onSizeChanged sets the centre, radius and shader that drawing and touch handling
 * use, so it has to run first.
 */
package com.hihonor.magichome.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Hue and saturation wheel: the angle picks the hue, the distance from the centre the saturation
 * (full brightness). A touch picks a color and tells the observers with fromUser true.
 */
public class ColorPickerView extends View implements ColorObservable {
    private final ColorObservableEmitter emitter = new ColorObservableEmitter();
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(4f);
        selectorPaint.setColor(Color.WHITE);
    }

    public void addColorListener(ColorObserver observer) {
        addObserver(observer);
    }

    /**
     * Sets the color shown without a user touch; observers hear of it with fromUser false.
     */
    public void setInitialColor(int color) {
        emitter.notifyColorChanged(color, false, true);
        invalidate();
    }

    @Override
    public void addObserver(ColorObserver observer) {
        emitter.addObserver(observer);
    }

    @Override
    public void removeObserver(ColorObserver observer) {
        emitter.removeObserver(observer);
    }

    @Override
    public int getColor() {
        return emitter.getColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // The radius leaves room for the selector stroke, and Math.max keeps it at least 1 so the
        // touch division never divides by zero. A 400 by 300 view gives 150 minus 4, which is 146.
        radius = Math.max(1f, Math.min(w, h) / 2f - selectorPaint.getStrokeWidth());
        int[] hues = new int[7];
        // Seven stops run from 0 to 360 degrees, and the last one wraps back to hue 0 (6 times 60,
        // mod 360). That closes the sweep with no seam.
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(centerX, centerY, hues, null);
        // White at the centre fades to transparent white at the rim. Drawn over the sweep, it
        // lowers the saturation toward the centre.
        Shader radial = new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF,
                Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        float[] hsv = new float[3];
        // The selector position inverts the touch mapping: hue gives the angle, and saturation
        // gives the distance as a fraction of the radius. Brightness is ignored. Hue 90 with
        // saturation 0.5 and radius 146 lands 73 px below the centre, since screen y grows
        // downward.
        Color.colorToHSV(getColor(), hsv);
        double angle = Math.toRadians(hsv[0]);
        float x = centerX + (float) (Math.cos(angle) * hsv[1] * radius);
        float y = centerY + (float) (Math.sin(angle) * hsv[1] * radius);
        canvas.drawCircle(x, y, 12f, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            // Touches beyond the rim clamp to saturation 1, so dragging outside the wheel still
            // picks the edge color.
            float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
            // atan2 gives -180 to 180 degrees, and adding 360 then taking the remainder maps that
            // to 0 up to 360. A touch straight above the centre gives -90, so hue 270.
            float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            // Brightness is always 1. Every touch step notifies with fromUser true, and the last
            // argument is true only on ACTION_UP.
            emitter.notifyColorChanged(Color.HSVToColor(new float[]{hue, saturation, 1f}), true,
                    action == MotionEvent.ACTION_UP);
            invalidate();
            // Returning true on ACTION_DOWN keeps the MOVE and UP events coming to this view.
            // Other actions, such as cancel, go to View's default handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
