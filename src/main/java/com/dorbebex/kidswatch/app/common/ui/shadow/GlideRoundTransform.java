/*
 * A Glide bitmap transformation that center-crops the loaded image to the requested output aspect
 * ratio and draws it with separately sized rounded corners. transform picks a crop box and scales
 * the corner radii from output pixels to crop pixels. It then paints the source through a shifted
 * shader into a pooled bitmap, clipped by a rounded-rectangle path.
 */
package com.dorbebex.kidswatch.app.common.ui.shadow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

class GlideRoundTransform implements Transformation<Bitmap> {
    private BitmapPool mBitmapPool;
    private float leftTopRadius;
    private float leftBottomRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    private boolean isLeftTop;
    private boolean isLeftBottom;
    private boolean isRightTop;
    private boolean isRightBottom;

    /**
     * Each radius is stored as given, and each flag records whether that corner's radius is
     * non-zero.
     */
    public GlideRoundTransform(Context context, float leftTopRadius, float leftBottomRadius, float rightTopRadius, float rightBottomRadius) {
        mBitmapPool = Glide.get(context).getBitmapPool();
        this.leftTopRadius = leftTopRadius;
        if (leftTopRadius != 0f) {
            isLeftTop = true;
        }
        this.leftBottomRadius = leftBottomRadius;
        if (leftBottomRadius != 0f) {
            isLeftBottom = true;
        }
        this.rightTopRadius = rightTopRadius;
        if (rightTopRadius != 0f) {
            isRightTop = true;
        }
        this.rightBottomRadius = rightBottomRadius;
        if (rightBottomRadius != 0f) {
            isRightBottom = true;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // crop size matching the output aspect ratio
        int w, h;
        // For a wide output, take the full source width and derive the height from the output
        // ratio. For example, output 200x100 on a 300x400 source gives 300x150; if the derived
        // height exceeds the source, use the full height and derive the width instead.
        if (outWidth > outHeight) {
            float heightRatio = (outHeight / (float) outWidth);
            h = (int) (source.getWidth() * heightRatio);
            w = source.getWidth();
            if (h > source.getHeight()) {
                h = source.getHeight();
                w = (int) (h * (outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            float widthRatio = (outWidth / (float) outHeight);
            w = (int) (source.getHeight() * widthRatio);
            h = source.getHeight();
            if (w > source.getWidth()) {
                w = source.getWidth();
                h = (int) (w * (outHeight / (float) outWidth));
            }
        } else {
            // A square output uses the source height for both sides.
            w = source.getHeight();
            h = w;
        }

        // scale the radii from output size to crop size
        float scale = (float) h / outHeight;
        leftTopRadius = leftTopRadius * scale;
        leftBottomRadius = leftBottomRadius * scale;
        rightTopRadius = rightTopRadius * scale;
        rightBottomRadius = rightBottomRadius * scale;

        Bitmap result = mBitmapPool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // Centers the crop. In the example offsetY is (400 - 150) / 2 = 125, so the shader shifts
        // the source up 125px and the middle band is drawn; CLAMP fills any area beyond the source
        // with its edge pixels.
        int offsetX = (source.getWidth() - w) / 2;
        int offsetY = (source.getHeight() - h) / 2;

        if (offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-offsetX, -offsetY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // Path.addRoundRect takes x,y radius pairs clockwise from the top-left: top-left,
        // top-right, bottom-right, bottom-left.
        float[] rids = new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius};
        Path path = new Path();
        path.addRoundRect(rectF, rids, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Wraps the result so Glide can return the bitmap to the pool when it is released.
        return BitmapResource.obtain(result, mBitmapPool);
    }

}
