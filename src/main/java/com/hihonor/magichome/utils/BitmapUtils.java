package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.ColorRes;

import com.hihonor.magichome.app_api.Server;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap操作接口
 */
@NBSInstrumented
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * 将overlay图片居中叠加到底图上
     *
     */
    public static Bitmap overlayBitmap(Bitmap underlayBitmap, Bitmap overlayBitmap) {
        // Returns null if either input is null. The inputs are left as they are, and the result is
        // a new bitmap the caller owns.
        if (underlayBitmap == null || overlayBitmap == null) {
            return null;
        }

        int bWidth = underlayBitmap.getWidth();
        int bHeight = underlayBitmap.getHeight();

        int overlayWidth = overlayBitmap.getWidth();
        int overlayHeight = overlayBitmap.getHeight();

        // The result always has the underlay's size. An overlay larger than that gets a negative
        // offset and is clipped.
        Bitmap resultBitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(underlayBitmap, 0, 0, null);
        // Centred offsets: a 100x80 underlay and a 40x20 overlay put the overlay at (30, 30).
        canvas.drawBitmap(overlayBitmap, (bWidth - overlayWidth) / 2f, (bHeight - overlayHeight) / 2f, null);
        canvas.save();
        canvas.restore();

        return resultBitmap;
    }

    /**
     * 文字转bitmap
     *
     * @param text 文字
     * @param colorResId 文字色彩值
     * @param textSize 文字字号
     * @param tf 字体
     * @return Bitmap
     */
    public static Bitmap textToBitmap(String text, @ColorRes int colorResId, int textSize, Typeface tf) {
        // Colour and dp conversion come from the application context held in Server.appInfo.
        Context context = Server.appInfo.get().getContext();
        Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.logInfo(TAG, "convertTextToBitmapByTypeface resources is null");
            return null;
        }

        Rect textRect = new Rect();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(context.getColor(colorResId));
        // textSize is given in dp and converted to pixels here.
        textPaint.setTextSize(UxUtils.dpToPx(resources, textSize));
        textPaint.setTypeface(tf);
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        // Width is the advance width from measureText, and height is the tight ink bounds. For
        // example, bounds top -20 and bottom 5 give a 25 px tall bitmap with the baseline drawn at
        // y 25.
        int textWidth = (int) textPaint.measureText(text);
        Bitmap textToBitmap = Bitmap.createBitmap(textWidth,
                textRect.height(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(textToBitmap);
        tempCanvas.drawText(text, 0, textRect.height(), textPaint);

        return textToBitmap;
    }

    /**
     * 从文件路径加载图片
     *
     * @param pathName {@link String}
     * @return 解析出来的Bitmap
     */
    public static Bitmap decodeFile(String pathName) {
        return decodeFileSafely(pathName, null);
    }

    /**
     * 从文件路径加载图片增加了异常捕获
     *
     * @param pathName {@link String}
     * @param opts {@link BitmapFactory.Options}
     * @return 解析出来的Bitmap
     */
    public static Bitmap decodeFileSafely(String pathName, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        // Only Exception is caught, so an OutOfMemoryError still propagates. A failure is logged
        // and yields null.
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(pathName, opts);
        } catch (Exception exception) {
            LogUtil.logError(TAG, "decodeFileSafely exception:" + exception.getMessage());
        }
        return bitmap;
    }

    /**
     * 从drawable资源文件加载图片增加了异常捕获
     *
     * @param res {@link Resources}
     * @param id resource ID
     * @return 解析出来的Bitmap
     */
    public static Bitmap decodeResourceSafely(Resources res, int id) {
        Bitmap bitmap = null;
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(res, id);
        } catch (Exception exception) {
            LogUtil.logError(TAG, "decodeResourceSafely exception:" + exception.getMessage());
        }
        return bitmap;
    }

    /**
     * 获取图片
     *
     * @param inputStream 数据流
     * @return 图片
     */
    public static Bitmap decodeStream(InputStream inputStream) {
        // Passes false, so the caller still owns the stream and must close it.
        return decodeStreamSafely(inputStream, null, null, false);
    }

    /**
     * 从输入数据域中读取图片,增加了异常捕获
     *
     * @param is The input stream that holds the raw data to be decoded into
     * a bitmap.
     * @param outPadding If not null, return the padding rect for the bitmap if
     * it exists, otherwise set padding to [-1,-1,-1,-1]. If
     * no bitmap is returned (null) then padding is
     * unchanged.
     * @param opts Null-ok; Options that control downsampling and whether the
     * image should be completely decoded, or just is size returned.
     * @param autoCloseInputStream auto close input stream
     * @return The decoded bitmap, or null if the image data could not be
     * decoded, or, if opts is non-null, if opts requested only the
     * size be returned (in opts.outWidth and opts.outHeight)
     */
    public static Bitmap decodeStreamSafely(InputStream is, Rect outPadding, BitmapFactory.Options opts,
        boolean autoCloseInputStream) {
        Bitmap bitmap = null;
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is, outPadding, opts);
        } catch (Exception exception) {
            LogUtil.logError(TAG, "decodeStreamSafely exception:" + exception.getMessage());
        } finally {
            // The stream is closed only when asked, whether or not decoding succeeded.
            if (autoCloseInputStream && is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.logError(TAG, "decodeStreamSafely finally inputStream close exception:" + e.getMessage());
                }
            }
        }

        return bitmap;
    }


    /**
     * 缩放Bitmap图片
     *
     * @param bitmap 原始图片
     * @param w 目标宽度
     * @param h 目标高度
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();

        // Each axis scales separately, so the aspect ratio is not kept. For example, 200x100 to
        // 50x50 uses factors 0.25 and 0.5. filter=true smooths the scaled pixels.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

}
