/*
 * Span that draws its text on a rounded rectangle in bgColor using textColor, then restores the
 * paint's color because the same Paint draws the rest of the line.
 */
package com.dorbebex.kidswatch.app.business.manage.appmanage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

public class RoundSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    private int radius;

    public RoundSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        // Corner radius of 2 dp, converted to pixels once here.
        this.radius = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 2.0F);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();

        paint.setColor(bgColor);

        // The background is the text width plus 40 px and is inset 1 px from top and bottom. The
        // text starts 20 px in, which gives 20 px of padding on each side.
        RectF rectF = new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 40 + x, bottom - 1);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20.0F, y, paint);

        paint.setColor(color);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Reserves 20 px more than draw fills. For 100 px of text the background is 140 px and the
        // span takes 160 px, leaving a 20 px gap after it.
        return (int) paint.measureText(text, start, end) + 60;
    }
}
