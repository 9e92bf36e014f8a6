/*
 * RelativeLayout that hides whatever it draws above a set y position. draw clips the canvas to the
 * band from clipTop down to the bottom edge, and setClipTop moves that edge and requests a redraw.
 */
package com.hihonor.magichome.home.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可裁剪的RelativeLayout
 */
public class ClipableRelativeLayout extends RelativeLayout {
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();
    public int clipTop;

    public ClipableRelativeLayout(Context context) {
        super(context);
    }

    public ClipableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        clipPath.reset();
        // With clipTop 0 the whole view is drawn; with clipTop 40 the top 40 pixels are cut off.
        clipRect.set(0f, clipTop, getWidth(), getHeight());
        clipPath.addRect(clipRect, Path.Direction.CW);
        // save and restore bracket the clip so it affects only this view's drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    public void setClipTop(int top) {
        // Equal values return early to avoid a needless invalidate.
        if (top == clipTop) return;
        clipTop = top;
        invalidate();
    }
}
