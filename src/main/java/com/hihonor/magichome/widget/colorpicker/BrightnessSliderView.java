/*
 * Supplies the brightness track for ColorSliderView. It keeps the hue and saturation of baseColor
 * and uses the slider value as HSV value, from black at 0 to full brightness at 1.
 */
package com.hihonor.magichome.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * ColorPickerView track which represents brightness
 */
public class BrightnessSliderView extends ColorSliderView {

    public BrightnessSliderView(Context context) {
        super(context);
    }

    public BrightnessSliderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessSliderView(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // currentValue becomes V directly; for example, 0.5 on a pure red base gives a half-bright
        // red with full alpha.
        hsv[2] = currentValue;
        return Color.HSVToColor(hsv);
    }

    @Override
    public void setPaintShader(Paint paint) {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // start of the gradient (left) is black
        hsv[2] = 0.0f;
        int startColor = Color.HSVToColor(hsv);
        // end of the gradient (right) is the color with full brightness
        hsv[2] = 1.0f;
        int endColor = Color.HSVToColor(hsv);
        // The gradient runs from (0,0) to (width,height), so on a wide, short track it is close to
        // horizontal.
        Shader shader = new LinearGradient(0f, 0f, getWidth(), getHeight(), startColor, endColor,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public float colorToPosition(int color) {
        // The inverse of computeColor reads only V and ignores hue and saturation.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2]; // V in HSV is brightness
    }
}
