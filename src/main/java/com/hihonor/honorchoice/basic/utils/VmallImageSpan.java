/*
 * Draws an inline image inside text. It sizes the drawable from the alignment or from explicit dp
 * dimensions, then shifts it vertically by a share of the line's free height. getSize reserves
 * line height centered on the drawable and returns the drawable's right edge as the span width.
 * draw resets the drawable bounds on each call, and later getSize calls read those bounds.
 */
package com.hihonor.honorchoice.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VmallImageSpan extends ImageSpan {
    /**
     * 0, 1 and 2 are the values getAlignDivisor and draw give special handling; any other value is
     * treated like 0 for division only.
     */
    public int alignment;
    public Context context;
    /**
     * height and width are in dp and take effect only when both are above zero, replacing any
     * alignment-based bounds.
     */
    public int height;
    /**
     * A dp offset added to the horizontal shift, used only when alignment is not 0.
     */
    public int spacing;
    public int width;

    /**
     * The free space below the image is divided by this. 2 centers the image, 4 places it a
     * quarter down, and 1 puts it at the bottom of the line.
     */
    public final int getAlignDivisor(int align) {
        switch (align) {
            case 0:
                return 2;
            case 1:
                return 4;
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float f, int top, int y, int bottom, Paint paint) {
        // Stays -1 except for alignment 0, which sets it to 2 along with a fixed 10x12 dp size.
        int topValance = -1;
        Drawable b = getDrawable();
        if (this.alignment == 0) {
            b.setBounds(0, 0, UIUtils.dpToPx(this.context, 10.0f), UIUtils.dpToPx(this.context, 12.0f));
            topValance = 2;
        }
        int spanWidth = this.width;
        if (spanWidth > 0 && this.height > 0) {
            b.setBounds(0, 0, UIUtils.dpToPx(this.context, (float) spanWidth), UIUtils.dpToPx(this.context, (float) this.height));
        }
        canvas.save();
        if (getAlignDivisor(this.alignment) != 0) {
            // Example: a line from top 0 to bottom 60 with a 30 px drawable and divisor 2 gives
            // drawTop 15. The topValance offset is added next.
            int drawTop = top + (((bottom - top) - b.getBounds().bottom) / getAlignDivisor(this.alignment));
            if (this.alignment == 0) {
                // Alignment 0 nudges the image 1 dp left of the span start. Other alignments move
                // it right by spacing plus 1 dp.
                canvas.translate(f - ((float) UIUtils.dpToPx(this.context, 1.0f)), (float) (drawTop + topValance));
            } else {
                canvas.translate(f + ((float) UIUtils.dpToPx(this.context, (float) this.spacing)) + ((float) UIUtils.dpToPx(this.context, 1.0f)), (float) (drawTop + topValance));
            }
            b.draw(canvas);
        }
        // restore undoes the translate, so text drawn after the span is not shifted.
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reads the bounds as they stand, so sizes set by an earlier draw call carry into this
        // measurement.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Center the drawable vertically around the text
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 40 px drawable with a 48 px font gives top 8 and bottom 32. The ascent
            // becomes -32 and the descent 8, so the line is padded around the drawable.
            int top = (drHeight / 2) - (fontHeight / 4);
            int bottom = (drHeight / 2) + (fontHeight / 4);
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // Only the right edge is returned, which equals the width when bounds start at x 0, as
        // every setBounds here does.
        return rect.right;
    }

    /**
     * Passes a null bitmap to ImageSpan, so the drawable must come from getDrawable as overridden
     * or set elsewhere.
     */
    protected VmallImageSpan() {
        super((Bitmap) null);
    }
}
