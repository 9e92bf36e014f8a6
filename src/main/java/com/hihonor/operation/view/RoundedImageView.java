/*
 * Image view that clips its drawing to a rounded rectangle, with one radius read from the
 * corner_radius attribute and applied to all four corners.
 */
package com.hihonor.operation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.operation.R;

import java.util.Arrays;

public class RoundedImageView extends AppCompatImageView {
    /**
     * Eight values as x and y radius pairs for the four corners, in the form Path.addRoundRect
     * expects; all stay zero, giving square corners, when no attribute is set.
     */
    public final float[] cornerRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f};

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = null;
        try {
            attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            float radii = attributes.getDimension(R.styleable.RoundedImageView_corner_radius, 0.0f);
            Arrays.fill(cornerRadii, radii);
        } catch (Exception exception) {
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so the clip follows the current size of the view.
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        path.addRoundRect(new RectF(0.0f, 0.0f, w, h), cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
