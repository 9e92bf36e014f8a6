package com.hihonor.adsdk.base.util;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Rounds the corners of a view: keeps the corner radii and clips the view's canvas to them.
 */
public class RadiusHelper {
    /**
     * Corner radii as Path takes them: x and y of top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];

    private final Path path = new Path();

    private final RectF rect = new RectF();

    private View view;

    public void init(View view) {
        this.view = view;
    }

    public void clip(View view, Canvas canvas) {
        boolean rounded = false;
        for (float radius : radii) {
            rounded |= radius > 0;
        }
        if (!rounded) {
            return;
        }
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
    }

    public void setRadius(float radius) {
        setCorners(radius, radius, radius, radius);
    }

    /**
     * @param radii four radii (top-left, top-right, bottom-right, bottom-left) or eight (x and y of each)
     */
    public void setRadii(float[] radii) {
        if (radii == null) {
            return;
        }
        if (radii.length == 4) {
            setCorners(radii[0], radii[1], radii[2], radii[3]);
        } else if (radii.length == 8) {
            System.arraycopy(radii, 0, this.radii, 0, 8);
            invalidate();
        }
    }

    public void setLeftRadius(float radius) {
        setCorners(radius, 0, 0, radius);
    }

    public void setTopRadius(float radius) {
        setCorners(radius, radius, 0, 0);
    }

    public void setRightRadius(float radius) {
        setCorners(0, radius, radius, 0);
    }

    private void setCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            radii[i * 2] = corners[i];
            radii[i * 2 + 1] = corners[i];
        }
        invalidate();
    }

    private void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }
}
