/*
 * Picasso transformation that crops a bitmap to its centred square and paints that square as an
 * anti-aliased circle on a new ARGB_8888 bitmap, leaving the corners transparent.
 */
package com.hihonor.comp.common.lib.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 按圆形区域裁剪图片的Transformation实现类
 *
 */
public class CropCircleTransformation implements Transformation {
    private static final String KEY_STRING = "CropCircleTransformation()";

    private static final int HALF = 2;

    @Override
    public Bitmap transform(Bitmap source) {
        if (source == null) {
            return null;
        }
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int frameWidth = Math.min(width, height);
        final int frameHeight = frameWidth;
        // Centring offsets: a 200x100 source gives a 100 px frame, offsetX (200-100)/2 = 50 and
        // offsetY 0, so the middle square is kept.
        final int offsetX = (source.getWidth() - frameWidth) / HALF;
        final int offsetY = (source.getHeight() - frameHeight) / HALF;

        // 生成画笔和Shader
        final Paint paint = new Paint();
        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by the negative offsets makes canvas point (0,0) sample source
            // point (offsetX, offsetY).
            matrix.setTranslate(-offsetX, -offsetY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // 生成圆形Bitmap
        final Bitmap outBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(outBitmap);
        final float radius = frameWidth / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        // 复用下传入的源bitmap，勿用完以后在外部再回收
        source.recycle();
        return outBitmap;
    }

    @Override
    public String key() {
        return KEY_STRING;
    }
}
