// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.utils;

/** Maps values (x, y) to pixels within the view port, for the value ranges set on it. */
public class Transformer {
    private final ViewPortHandler viewPort;
    private float xMin;
    private float xMax = 1f;
    private float yMin;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    public void setRanges(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax > xMin ? xMax : xMin + 1f;
        this.yMin = yMin;
        this.yMax = yMax > yMin ? yMax : yMin + 1f;
    }

    public float xToPixel(float x) {
        return viewPort.content.left + (x - xMin) / (xMax - xMin) * viewPort.content.width();
    }

    public float yToPixel(float y) {
        return viewPort.content.bottom - (y - yMin) / (yMax - yMin) * viewPort.content.height();
    }

    public float pixelToX(float px) {
        return xMin + (px - viewPort.content.left) / Math.max(1f, viewPort.content.width()) * (xMax - xMin);
    }

    /** Converts value pairs (x0, y0, x1, y1, ...) to pixels in place. */
    public void k(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    /** The pixel of the value (x, y). */
    public MPPointD e(float x, float y) {
        return new MPPointD(xToPixel(x), yToPixel(y));
    }
}
