package com.hihonor.magichome.widget.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A ColorSliderView that provides a slider for setting the alpha channel
 */
public class AlphaSliderView extends ColorSliderView {

    /**
     * Offscreen bitmap that the checkerboard is painted into before being copied onto the view.
     */
    public Bitmap bitmap;
    public Canvas canvas;

    public AlphaSliderView(Context context) {
        super(context);
    }

    public AlphaSliderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaSliderView(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeColor() {
        // get the HSV components of the base color
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);

        // currentValue changes from 0 to 1, so if we multiply by 255 we get the alpha component
        int alpha = (int) (255 * currentValue);

        // Keeps the hue, saturation and value of baseColor and replaces only its alpha.
        return Color.HSVToColor(alpha, hsv);
    }

    @Override
    public void setPaintShader(Paint paint) {
        // get the HSV components of the base color
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);

        // The gradient runs from the base color fully transparent to fully opaque, diagonally
        // across the view.
        int color = Color.HSVToColor(0, hsv);

        int green_blue = Color.HSVToColor(255, hsv);

        Shader shader = new LinearGradient(0f, 0f, getWidth(), getHeight(), color, green_blue,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public float colorToPosition(int color) {
        // returns the alpha value as the slider position
        return Color.alpha(color) / 255f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw the checkerboard
        Drawable checkerboardDrawable = CheckerboardDrawable.createDefault();
        // Paints into the offscreen canvas, not the view canvas. The bitmap is then drawn at the
        // margin offset, and super draws last so its output lands on top.
        checkerboardDrawable.setBounds(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
        checkerboardDrawable.draw(this.canvas);
        // draw the alpha gradient over the checkerboard
        canvas.drawBitmap(bitmap, margin, margin, null);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w,
            int h,
            int oldw,
            int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width loses a margin on both sides but the height loses only one. w must exceed 2 *
        // margin and h must exceed margin, or createBitmap throws.
        bitmap = Bitmap.createBitmap((int) (w - margin * 2), (int) (h - margin), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }
}
