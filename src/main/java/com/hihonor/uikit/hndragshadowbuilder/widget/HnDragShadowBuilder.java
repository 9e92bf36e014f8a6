/*
 * Draws a dragged image with blurred shadow halos, optionally with up to two extra layer bitmaps
 * stacked behind it. Each extra layer is rotated and shifted by a random jitter scaled by
 * progress. onProvideShadowMetrics sizes the shadow from shadowBounds and scale. onDrawShadow
 * shifts the canvas and dispatches on shadowType: drawFlatShadow draws blurred rounded rects with
 * a filled background, and drawShadowBitmap draws halos taken from the image's own alpha. With
 * cacheEnabled, each layer is rendered once into a padded layerCache entry and redrawn through
 * layerMatrix on every call. Otherwise everything is drawn once into cacheBitmap and the source
 * bitmaps are dropped.
 */
package com.hihonor.uikit.hndragshadowbuilder.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.hihonor.uikit.hndragshadowbuilder.R;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Drag shadow builder that draws the dragged image with blurred shadows and optional stacked layers.
 */
public class HnDragShadowBuilder extends View.DragShadowBuilder {
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public Bitmap cacheBitmap;

    public Bitmap sourceBitmap;

    public int shadowType;

    public int shadowColor;

    /**
     * Only index 0 is read; its offset from shadowBounds sets the canvas shift and the touch
     * point.
     */
    public Rect[] dragBounds;

    public Rect shadowBounds;

    public float scale;

    public Paint fillPaint;

    public Paint glowPaint;

    public Paint cachePaint;

    public Matrix cacheMatrix;

    public WeakReference<Context> contextRef;

    public DisplayMetrics displayMetrics;

    public float cornerRadius;

    public int innerBlur;

    public int midBlur;

    public int outerBlur;

    public boolean cacheEnabled;

    public boolean recycled;

    public Paint blurPaint;

    public Paint layerPaint;

    public Bitmap layer1Bitmap;

    public Bitmap layer2Bitmap;

    public int layerCount;

    public Paint maskPaint;

    public Matrix layerMatrix;

    public Paint bitmapPaint;

    /**
     * Index 0 holds the main image and 1 and 2 the stacked layers. Each entry is padded by
     * paddingX and paddingY on every side, and a null entry means not yet rendered.
     */
    public Bitmap[] layerCache;

    /**
     * Applied in full at progress 0 and faded out linearly to nothing at progress 1.
     */
    public int[][] layerOffsets;

    public int paddingX;

    public int paddingY;

    /**
     * Index [0] gives the extent of the flat-shadow rect. The difference between [0] and a layer's
     * entry, halved, re-centres that layer under the main image.
     */
    public int[][] layerPositions;

    public float[] layerScales;

    public float[] layerAlphas;

    public int baseAlpha;

    public int layer1Alpha;

    public int layer2Alpha;

    /**
     * Chosen once, when a layer's cache is built, so a layer's tilt and offset stay stable across
     * redraws while progress changes.
     */
    public ShadowJitter[] layerJitters;

    /**
     * Scales each layer's jitter from none at 0 to full at 1; layerOffsets move the opposite way.
     */
    public float progress;

    /**
     * Both bounds are reset to 6dp and -6dp before layers are drawn, and randomOffset reads them.
     */
    public int jitterMax;

    public int jitterMin;

    public Random random;

    /**
     * Adds 0.5 before truncating, so positive values round to nearest: 6dp at density 2.75 is
     * 16.5, giving 17.
     */
    public final int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics) + 0.5f);
    }

    /**
     * Left and top are padding plus offset, while right and bottom are width and height plus
     * offset; callers pass sizes that already include padding. Padding 20 with width 120 gives
     * left 20, right 120.
     */
    public final RectF createBounds(int width, int height, int offsetX, int offsetY) {
        int left = paddingX + offsetX;
        int top = paddingY + offsetY;
        return new RectF(left, top, width + offsetX, height + offsetY);
    }
    public final void drawFlatShadow(Canvas canvas) {
        //深色模式
        if (Resources.getSystem().getConfiguration().isNightModeActive()) {
            // Overwrites the field itself, so the dark color also stays for every later draw.
            shadowColor = 0xff262626; //黑暗模式的阴影颜色
        }
        fillPaint = new Paint();
        glowPaint = new Paint();
        layerPaint = new Paint();
        // Padding is added once because the rect starts at paddingX, giving a rect exactly
        // layerPositions[0] wide.
        int width = layerPositions[0][0] + paddingX;
        int height = layerPositions[0][1] + paddingY;
        fillPaint.setAlpha(242); //将图像的透明度设置为242（range[0~255]）
        fillPaint.setAntiAlias(true); //开启抗锯齿
        // Layers are drawn before the main image so they appear behind it; here they also require
        // layer1Bitmap.
        if (cacheEnabled && layer1Bitmap != null) {
            jitterMax = dpToPx(6.0f);
            jitterMin = dpToPx(-6.0f);
            drawLayers(canvas, width, height);
        }
        RectF rectF = new RectF(paddingX, paddingY, width, height);
        if (cacheEnabled) {
            if (layerCache[0] == null) {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    layerCache[0] = Bitmap.createBitmap(
                        sourceBitmap.getWidth() + paddingX * 2,
                        sourceBitmap.getHeight() + paddingY * 2,
                        BITMAP_CONFIG);
                    Canvas cacheCanvas = new Canvas(layerCache[0]);
                    drawAmbientShadows(cacheCanvas, rectF);
                    drawBackground(cacheCanvas, rectF, shadowColor);
                    drawBitmapAt(cacheCanvas, sourceBitmap, paddingX, paddingY);
                }
            }
            layerMatrix.reset();
            // The main image is only scaled about its cache's centre, with no rotation or jitter.
            layerMatrix.postScale(
                layerScales[0], layerScales[0],
                (float) (layerCache[0].getWidth() / 2),
                (float) (layerCache[0].getHeight() / 2));
            layerPaint.setAlpha((int) (baseAlpha * layerAlphas[0]));
            canvas.drawBitmap(layerCache[0], layerMatrix, layerPaint);
        } else {
            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                return;
            }
            drawAmbientShadows(canvas, rectF);
            drawBackground(canvas, rectF, shadowColor);
            drawBitmapAt(canvas, sourceBitmap, paddingX, paddingY);
        }
    }
    /**
     * Layer 2 is drawn before layer 1, so layer 1 sits above it and both sit under the main image.
     * Each cache gets ambient shadows, a filled rounded background and then the bitmap, and its
     * jitter is picked at the same moment.
     */
    public final void drawLayers(Canvas canvas, int width, int height) {
        layerPaint.setAntiAlias(true);
        layerPaint.setAlpha(242);

        if (layerCount == 3) {
            if (layer2Bitmap != null && !layer2Bitmap.isRecycled()) {
                if (layerCache[2] == null) {
                    layerCache[2] = Bitmap.createBitmap(
                        layer2Bitmap.getWidth() + paddingX * 2,
                        layer2Bitmap.getHeight() + paddingY * 2,
                        BITMAP_CONFIG);
                    Canvas cacheCanvas = new Canvas(layerCache[2]);
                    RectF rectF = createBounds(width, height, 0, 0);
                    drawAmbientShadows(cacheCanvas, rectF);
                    drawBackground(cacheCanvas, rectF, shadowColor);
                    drawBitmapAt(cacheCanvas, layer2Bitmap, paddingX, paddingY);
                    float angle = randomJitter();
                    int offsetX = randomOffset();
                    int offsetY = randomOffset();
                    layerJitters[2] = new ShadowJitter(angle, offsetX, offsetY);
                }
                configureLayerMatrix(layerMatrix, 2);
                layerPaint.setAlpha((int) (layer2Alpha * layerAlphas[2]));
                canvas.drawBitmap(layerCache[2], layerMatrix, layerPaint);
            }
        }

        if (layerCount > 1 && layer1Bitmap != null && !layer1Bitmap.isRecycled()) {
            if (layerCache[1] == null) {
                layerCache[1] = Bitmap.createBitmap(
                    layer1Bitmap.getWidth() + paddingX * 2,
                    layer1Bitmap.getHeight() + paddingY * 2,
                    BITMAP_CONFIG);
                Canvas cacheCanvas = new Canvas(layerCache[1]);
                RectF rectF = createBounds(width, height, 0, 0);
                drawAmbientShadows(cacheCanvas, rectF);
                drawBackground(cacheCanvas, rectF, shadowColor);
                drawBitmapAt(cacheCanvas, layer1Bitmap, paddingX, paddingY);
                float angle = randomJitter();
                int offsetX = randomOffset();
                int offsetY = randomOffset();
                layerJitters[1] = new ShadowJitter(angle, offsetX, offsetY);
            }
            configureLayerMatrix(layerMatrix, 1);
            layerPaint.setAlpha((int) (layer1Alpha * layerAlphas[1]));
            canvas.drawBitmap(layerCache[1], layerMatrix, layerPaint);
        }
    }
    public final void drawBitmapAt(Canvas canvas, Bitmap bitmap, int offsetX, int offsetY) {
        layerPaint.setAntiAlias(true);
        layerPaint.setAlpha(242);
        canvas.drawBitmap(bitmap, offsetX, offsetY, layerPaint);
    }

    /**
     * extractAlpha with an OUTER blur mask yields only the halo around the bitmap's opaque area.
     * The halo is placed 1.65 times the blur up and left of the padded origin: padding 40 with
     * blur 10 gives 40 - 16.5 = 23.5, truncated to 23.
     */
    public final void drawBlurShadow(Canvas canvas, Bitmap bitmap, int blurRadius, int offsetX, int offsetY) {
        float blur = blurRadius;
        maskPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.OUTER));
        Bitmap alphaBitmap = bitmap.extractAlpha(maskPaint, null);
        float x = (float) paddingX - blur * 1.65f + offsetX;
        float y = (float) paddingY - blur * 1.65f + offsetY;
        canvas.drawBitmap(alphaBitmap, (int) x, (int) y, blurPaint);
    }

    /**
     * Three OUTER blurs at innerBlur, midBlur and outerBlur paint only outside the rounded rect,
     * so the background drawn next fills the interior.
     */
    public final void drawAmbientShadows(Canvas canvas, RectF rectF) {
        drawBlurRect(canvas, rectF, 0x51000000, innerBlur);
        drawBlurRect(canvas, rectF, 0x13000000, midBlur); 
        drawBlurRect(canvas, rectF, 0x26000000, outerBlur);
    }

    public final void drawBackground(Canvas canvas, RectF rectF, int color) {
        fillPaint.setColor(color);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
    }

    public final void drawBlurRect(Canvas canvas, RectF rectF, int color, int blurRadius) {
        glowPaint.setColor(color);
        glowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, glowPaint);
    }

    /**
     * Applies scale, then rotation, then translation, all about the cache's centre, and needs
     * layerJitters[layerIndex] already set. Example: progress 0.5, jitter angle 3 and offsetX 10,
     * positions 200 and 180, layerOffsets x 30: rotate 1.5 degrees, translate 5 + 10 = 15, then 30
     * * 0.5 = 15 more, so 30 in total.
     */
    public final void configureLayerMatrix(@NonNull Matrix matrix, @IntRange(from = 0, to = 2) int layerIndex) {
        matrix.reset();
        float scale = layerScales[layerIndex];
        float halfWidth = layerCache[layerIndex].getWidth() / 2.0f;
        float halfHeight = layerCache[layerIndex].getHeight() / 2.0f;
        matrix.postScale(scale, scale, halfWidth, halfHeight);
        float angle = ShadowJitter.getAngle(layerJitters[layerIndex]) * progress;
        matrix.postRotate(angle, halfWidth, halfHeight);
        float translateX = ShadowJitter.getOffsetX(layerJitters[layerIndex]) * progress
                + (float) (layerPositions[0][0] - layerPositions[layerIndex][0]) / 2;
        float translateY = ShadowJitter.getOffsetY(layerJitters[layerIndex]) * progress
                + (float) (layerPositions[0][1] - layerPositions[layerIndex][1]) / 2;
        matrix.postTranslate(translateX, translateY);
        matrix.postTranslate((float) layerOffsets[layerIndex][0] * (1f - progress),
                (float) layerOffsets[layerIndex][1] * (1f - progress));
    }
	
	/**
	 * Uniform in [-4, 4), used as degrees by postRotate.
	 */
	public final float randomJitter() {
        return random.nextFloat() * 8f + -4f;
    }
	
	/**
	 * Bitmap-alpha counterpart of drawLayers: layer 2 gets the three drawSmallShadow halos and
	 * layer 1 the two drawTintShadow halos. Both bitmaps are drawn first, and the halos fall
	 * outside their opaque areas.
	 */
	public final void drawJitteredLayers(Canvas canvas) {
        if (layerCount == 3) {
            if (layer2Bitmap != null && !layer2Bitmap.isRecycled()) {
                if (layerCache[2] == null) {
                    Bitmap cache = Bitmap.createBitmap(
                        layer2Bitmap.getWidth() + paddingX * 2,
                        layer2Bitmap.getHeight() + paddingY * 2,
                        BITMAP_CONFIG);
                    Canvas cacheCanvas = new Canvas(cache);
                    cacheCanvas.drawBitmap(layer2Bitmap, paddingX, paddingY, null);
                    drawSmallShadow(cacheCanvas, layer2Bitmap, 0, 0);
                    layerCache[2] = cache;
                    float angle = randomJitter();
                    int offsetX = randomOffset();
                    int offsetY = randomOffset();
                    layerJitters[2] = new ShadowJitter(angle, offsetX, offsetY);
                }
                configureLayerMatrix(layerMatrix, 2);
                bitmapPaint.setAlpha((int) (layer2Alpha * layerAlphas[2]));
                canvas.drawBitmap(layerCache[2], layerMatrix, bitmapPaint);
            }
        }
        if (layerCount > 1) {
            if (layer1Bitmap != null && !layer1Bitmap.isRecycled()) {
                if (layerCache[1] == null) {
                    Bitmap cache = Bitmap.createBitmap(
                        layer1Bitmap.getWidth() + paddingX * 2,
                        layer1Bitmap.getHeight() + paddingY * 2,
                        BITMAP_CONFIG);
                    Canvas cacheCanvas = new Canvas(cache);
                    cacheCanvas.drawBitmap(layer1Bitmap, paddingX, paddingY, null);
                    drawTintShadow(cacheCanvas, layer1Bitmap, 0, 0);
                    layerCache[1] = cache;
                    float angle = randomJitter();
                    int offsetX = randomOffset();
                    int offsetY = randomOffset();
                    layerJitters[1] = new ShadowJitter(angle, offsetX, offsetY);
                }
                configureLayerMatrix(layerMatrix, 1);
                bitmapPaint.setAlpha((int) (layer1Alpha * layerAlphas[1]));
                canvas.drawBitmap(layerCache[1], layerMatrix, bitmapPaint);
            }
        }
    }
	
	/**
	 * Uses the same three blur radii and colors as drawAmbientShadows, but each halo follows the
	 * bitmap's alpha rather than a rounded rect.
	 */
	public final void drawBlurLayers(Canvas canvas, Bitmap bitmap, int offsetX, int offsetY) {
        blurPaint.setColor(0x51000000);
        drawBlurShadow(canvas, bitmap, innerBlur, offsetX, offsetY);
        blurPaint.setColor(0x13000000); 
        drawBlurShadow(canvas, bitmap, midBlur, offsetX, offsetY);
        blurPaint.setColor(0x26000000);
        drawBlurShadow(canvas, bitmap, outerBlur, offsetX, offsetY);
    }
	
	/**
	 * Inclusive of both ends: jitterMin -16 and jitterMax 16 give nextInt(33) - 16, covering -16
	 * to 16. It needs jitterMax >= jitterMin, since nextInt throws on a bound that is not
	 * positive.
	 */
	public final int randomOffset() {
        return random.nextInt(jitterMax - jitterMin + 1) + jitterMin;
    }
	
	public final void drawShadowBitmap(Canvas canvas) {
        if (cacheEnabled) {
            jitterMax = dpToPx(6.0f);
            jitterMin = dpToPx(-6.0f);
            drawJitteredLayers(canvas);
        }
        // Sets the alpha for the uncached branch, which draws the source at baseAlpha; the cached
        // branch replaces it with the scaled value.
        bitmapPaint.setAlpha(baseAlpha);
        if (cacheEnabled) {
            if (layerCache[0] == null) {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    Bitmap cache = Bitmap.createBitmap(
                        sourceBitmap.getWidth() + paddingX * 2,
                        sourceBitmap.getHeight() + paddingY * 2,
                        BITMAP_CONFIG);
                    Canvas cacheCanvas = new Canvas(cache);
                    // Halos are drawn before the image here, the reverse of the stacked layers.
                    drawBlurLayers(cacheCanvas, sourceBitmap, 0, 0);
                    cacheCanvas.drawBitmap(sourceBitmap, paddingX, paddingY, null);
                    layerCache[0] = cache;
                }
            }
            layerMatrix.reset();
            layerMatrix.postScale(layerScales[0], layerScales[0],
                    layerCache[0].getWidth() / 2, layerCache[0].getHeight() / 2);
            bitmapPaint.setAlpha((int) (baseAlpha * layerAlphas[0]));
            canvas.drawBitmap(layerCache[0], layerMatrix, bitmapPaint);
        } else {
            if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                return;
            }
            drawBlurLayers(canvas, sourceBitmap, 0, 0);
            canvas.drawBitmap(sourceBitmap, paddingX, paddingY, bitmapPaint);
        }
    }

    /**
     * Draws the drag shadow, either directly onto the canvas or through a cached bitmap.
     *
     * @param canvas the {@link Canvas} object into which to draw the drag shadow
     */
    @Override
    public void onDrawShadow(Canvas canvas) {
        // Logs and draws nothing once recycled.
        if (recycled) {
            HnLogger.warning("HnDragShadowBuilder", "already recycled, call onDrawShadow failed");
            return;
        }
        // Shifts so that the first drag bounds, minus padding, lands at the shadow origin: drag
        // left 100, padding 20 and shadow left 50 give 30.
        int offsetX = dragBounds[0].left - paddingX - shadowBounds.left;
        int offsetY = dragBounds[0].top - paddingY - shadowBounds.top;
        // Scaling comes before the translate, so the offset is in unscaled units.
        canvas.scale(scale, scale); //缩放
        canvas.translate(offsetX, offsetY);
        // In uncached mode the image is rendered only once, and later calls just redraw
        // cacheBitmap. With caching, cacheBitmap stays null, so every call redraws onto the canvas
        // from layerCache.
        if (cacheBitmap == null) {
            try {
                // createBitmap throws IllegalArgumentException for a zero or negative size, which
                // is logged and ends the draw.
                if (!cacheEnabled) {
                    cacheBitmap = Bitmap.createBitmap(
                            sourceBitmap.getWidth() + paddingX * 2,
                            sourceBitmap.getHeight() + paddingY * 2,
                            BITMAP_CONFIG);
                }
            } catch (IllegalArgumentException e) {
                HnLogger.error("HnDragShadowBuilder", "Create bitmap failed when calling onDrawShadow()");
                return;
            }
            final Canvas closeableDrawableCanvas = cacheEnabled ? canvas : new Canvas(cacheBitmap);
            closeableDrawableCanvas.drawARGB(0, 0, 0, 0);
            // Type 2 selects the rounded-rect shadows, types 0, 1 and 3 to 6 the bitmap-alpha
            // shadows, and any other type is only logged.
            switch (shadowType) {
                case 2:
                    drawFlatShadow(closeableDrawableCanvas);
                    break;
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    drawShadowBitmap(closeableDrawableCanvas);
                    break;
                default:
                    HnLogger.error("HnDragShadowBuilder", "invalid shadow type");
                    break;
            }
        }
        // cacheBitmap now holds the rendered result, so the sources are released and the result is
        // scaled about its centre by layerScales[0].
        if (!cacheEnabled && cacheBitmap != null) {
            sourceBitmap = null;
            layer1Bitmap = null;
            layer2Bitmap = null;
            if (cachePaint == null) {
                cachePaint = new Paint();
            }
            cacheMatrix.reset();
            cacheMatrix.postScale(layerScales[0], layerScales[0],
                cacheBitmap.getWidth() / 2, cacheBitmap.getHeight() / 2);

            canvas.drawBitmap(cacheBitmap, cacheMatrix, cachePaint);
        }
        // Only the translate is undone; the scale stays on the canvas.
        canvas.translate(-offsetX, -offsetY);
    }

    /**
     * Reports the scaled shadow size and the touch point at the center of the first drag bounds.
     *
     * @param outShadowsSize receives the width and height of the drag shadow image
     * @param outShadowTouchPoint receives the touch point relative to the shadow's top left corner
     */
    @Override
    public void onProvideShadowMetrics(Point outShadowsSize, Point outShadowTouchPoint) {
        // Size and touch point are both scaled: shadowBounds 200x300 at scale 0.9 reports 180x270.
        outShadowsSize.set((int) (shadowBounds.width() * scale), (int) (shadowBounds.height() * scale));
        outShadowTouchPoint.set((int) (dragBounds[0].centerX() * scale), (int) (dragBounds[0].centerY() * scale));
    }

    /**
     * Draws three halos whose blur radius is half of the dp value: 70dp at density 3 is 210
     * pixels, giving 105. If the context has been collected it logs and returns, and the cache is
     * kept without these halos.
     */
    public final void drawSmallShadow(Canvas canvas, Bitmap bitmap, int offsetX, int offsetY) {
        Context cxt = contextRef.get();
        if (cxt == null) {
            HnLogger.error("HnDragShadowBuilder", "context is null");
            return;
        }
        blurPaint.setColor(cxt.getResources().getColor(R.color.hnshadow_drag_drop_alpha10));
        drawBlurShadow(canvas, bitmap, dpToPx(70.0f) / 2, offsetX, offsetY);
        blurPaint.setColor(cxt.getResources().getColor(R.color.hnshadow_drag_drop_alpha10));
        drawBlurShadow(canvas, bitmap, dpToPx(30.0f) / 2, offsetX, offsetY);
        blurPaint.setColor(cxt.getResources().getColor(R.color.hnshadow_drag_drop_alpha15));
        drawBlurShadow(canvas, bitmap, dpToPx(3.0f) / 2, offsetX, offsetY);
    }

    /**
     * Draws two halos with the same halving of dp values, and exits the same way if the context is
     * gone.
     */
    public final void drawTintShadow(Canvas canvas, Bitmap bitmap, int offsetX, int offsetY) {
        Context cxt = contextRef.get();
        if (cxt == null) {
            HnLogger.error("HnDragShadowBuilder", "context is null");
            return;
        }
        blurPaint.setColor(cxt.getResources().getColor(R.color.hnshadow_drag_drop_alpha20));
        drawBlurShadow(canvas, bitmap, dpToPx(5.0f) / 2, offsetX, offsetY);
        blurPaint.setColor(cxt.getResources().getColor(R.color.hnshadow_drag_drop_alpha5));
        drawBlurShadow(canvas, bitmap, dpToPx(12.0f) / 2, offsetX, offsetY);
    }

    /**
     * Holds one layer's rotation in degrees and its pixel offsets. The static getters take the
     * instance as an argument.
     */
    public static class ShadowJitter {
        public final float angle;

        public final int offsetX;

        public final int offsetY;

        public ShadowJitter() {
            this(0.0f, 0, 0);
        }

        public ShadowJitter(float angle, int offsetX, int offsetY) {
            this.angle = angle;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public static float getAngle(ShadowJitter shadowJitter) {
            return shadowJitter.angle;
        }

        public static int getOffsetX(ShadowJitter shadowJitter) {
            return shadowJitter.offsetX;
        }

        public static int getOffsetY(ShadowJitter shadowJitter) {
            return shadowJitter.offsetY;
        }
    }

    /**
     * A source-only marker with no members; the shadowType values used are the ones handled in
     * onDrawShadow.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShadowType {}
}
