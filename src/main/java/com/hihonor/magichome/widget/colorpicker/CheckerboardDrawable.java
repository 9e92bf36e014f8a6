/*
 * Fills any canvas with a repeating two-color checker pattern. The constructor copies the Builder
 * defaults and renders one tile of 2x2 cells into a bitmap. That bitmap becomes a repeating
 * BitmapShader on the paint field, and draw paints the whole canvas with it. Alpha and color
 * filter are applied to that same paint.
 */
package com.hihonor.magichome.widget.colorpicker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Drawable which displays a checkerboard pattern
 */
public class CheckerboardDrawable extends Drawable {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int cellSize;
    public int colorA;
    public int colorB;

    public CheckerboardDrawable(Builder builder) {
        cellSize = builder.cellSize;
        colorA = builder.colorA;
        colorB = builder.colorB;
        buildPattern();
    }

    public static CheckerboardDrawable createDefault() {
        return new CheckerboardDrawable(new Builder());
    }

    public final void buildPattern() {
        // we multiply by 2 because we need rows * columns, e.g. 2*2 checkerboard
        final int cells = cellSize * 2;
        Bitmap bitmap = Bitmap.createBitmap(cells, cells, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(bitmap);
        // Trace for cellSize 40: colorA fills (0,0)-(40,40) and (40,40)-(80,80), then colorB fills
        // (0,40)-(40,80) and (40,0)-(80,40). Each offset moves the rect from its previous place,
        // so the order of these steps matters.
        Rect rect = new Rect(0, 0, cellSize, cellSize);
        paint.setColor(colorA);
        canvas.drawRect(rect, paint);
        rect.offset(cellSize, cellSize);
        canvas.drawRect(rect, paint);
        paint.setColor(colorB);
        rect.offset(-cellSize, 0);
        canvas.drawRect(rect, paint);
        rect.offset(cellSize, -cellSize);
        canvas.drawRect(rect, paint);

        this.paint.setShader(
                new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // drawPaint covers the canvas clip rather than getBounds().
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // A fixed value; both default colors have full alpha.
        return PixelFormat.OPAQUE;
    }

    /**
     * Holds only defaults and has no setters; createDefault passes a fresh instance.
     */
    public static final class Builder {

        public int cellSize = 40;
        public int colorA = 0xFFC2C2C2;
        public int colorB = 0xFFF3F3F3;
    }
}
