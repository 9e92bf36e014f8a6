/*
 * Builds round mark icons from bitmaps and converts drawables to bitmaps. drawMarkIcon and
 * buildMarkIcon share one path: a transparent square canvas, a white ring stroked by
 * createStrokePaint and drawRingBorder, then the source cropped, scaled and masked to a circle by
 * makeCircularBitmap and drawn centred inside the ring. buildMarkIcon can finish by passing the
 * result through toGrayscale. buildMarkBitmap chooses between the source as is and drawMarkIcon,
 * and overlayBitmap stamps a second bitmap onto a new bitmap holding the first.
 */
package com.hihonor.parentcontrol.parentaar.tools.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.util.Log;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * BondToolsImageUtils
 */
public class ImageUtils {
    /**
     * MarkColor
     */
    public enum MarkColor {
        /**
         * The only constant; it gives the ring colour, white, used by both icon builders.
         */
        OUT(255, 255, 255); // 描边颜色

        // RGB红色
        private int red;

        // RGB绿色
        private int green;

        // RGB蓝色
        private int blue;

        MarkColor(int red, int green, int blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        /**
         * The getters are static and take the constant as an argument instead of reading this.
         */
        public static int getRed(MarkColor markColor) {
            return markColor.red;
        }

        public static int getGreen(MarkColor markColor) {
            return markColor.green;
        }

        public static int getBlue(MarkColor markColor) {
            return markColor.blue;
        }
    }

    @Nullable
    public static Bitmap drawMarkIcon(Context context, Bitmap src, int imgSize) {
        // A zero or negative size returns null before any bitmap is allocated.
        if (context == null || src == null || imgSize <= 0) {
            Logger2.error("ImageDecodeUtils", "getMarkBitmap -> get null params");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(imgSize, imgSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int borderColor = Color.rgb(MarkColor.getRed(MarkColor.OUT),
            MarkColor.getGreen(MarkColor.OUT), MarkColor.getBlue(MarkColor.OUT));
        int bondIconBorderThickness = context.getResources().
            getDimensionPixelSize(R.dimen.map_mark_icon_bond_thickness);
        // 内部图画半径
        int radius = (imgSize / 2) - bondIconBorderThickness;
        // Worked numbers: imgSize 100 and thickness 4 give radius 46; the ring is stroked at 48 -
        // 1 = 47 with width 4, covering 45 to 49, so it overlaps the photo's edge at 46 by about a
        // pixel and stays inside the 50 pixel half-size.
        Paint paint = createStrokePaint(borderColor, bondIconBorderThickness);
        drawRingBorder(canvas, radius + bondIconBorderThickness / 2, imgSize, imgSize, paint);
        Bitmap circularBitmap = makeCircularBitmap(src, radius);
        if (circularBitmap == null) {
            return null;
        }
        // Integer halving here: an odd imgSize such as 101 puts the photo at 50 - radius, half a
        // pixel left of the ring's 50.5 centre.
        canvas.drawBitmap(circularBitmap, (imgSize / 2) - radius,
            (imgSize / 2) - radius, null);
        return bitmap;
    }

    @Nullable
    public static Bitmap buildMarkIcon(Context context, Bitmap src, boolean isRemove) {
        if (context == null || src == null) {
            Logger2.error("ImageDecodeUtils", "getMarkBitmap -> get null params");
            return null;
        }
        // Unlike drawMarkIcon, the size comes from a dimension resource, and the offsets below use
        // float halves so photo and ring share one centre.
        final int imgSize = context.getResources().getDimensionPixelSize(R.dimen.map_mark_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(imgSize, imgSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int borderColor = Color.rgb(MarkColor.getRed(MarkColor.OUT),
            MarkColor.getGreen(MarkColor.OUT), MarkColor.getBlue(MarkColor.OUT));
        int bondIconBorderThickness = context.getResources().
            getDimensionPixelSize(R.dimen.map_mark_icon_bond_thickness);
        // 内部图画半径
        int radius = (imgSize / 2) - bondIconBorderThickness;
        Paint paint = createStrokePaint(borderColor, bondIconBorderThickness);
        drawRingBorder(canvas, radius + bondIconBorderThickness / 2, imgSize, imgSize, paint);
        Bitmap circularBitmap = makeCircularBitmap(src, radius);
        if (circularBitmap == null) {
            return null;
        }
        canvas.drawBitmap(circularBitmap, (imgSize / 2.0f) - radius,
            (imgSize / 2.0f) - radius, null);
        // toGrayscale draws into a new bitmap, so with isRemove the coloured bitmap built above is
        // not the one returned.
        return isRemove ? toGrayscale(bitmap) : bitmap;
    }

    /**
     * STROKE style makes drawCircle paint only a band of the given thickness centred on the
     * radius, not a filled disc.
     */
    private static Paint createStrokePaint(int borderColor, int thickness) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        return paint;
    }

    private static void drawRingBorder(Canvas outCanvas, int intBorderRadius, int imgWidth, int imgHeight,
            Paint paint) {
        outCanvas.drawCircle(imgWidth / 2.0f, imgHeight / 2.0f, intBorderRadius - 1, paint);
    }

    @Nullable
    private static Bitmap makeCircularBitmap(Bitmap src, int intRadius) {
        int intDiameter = intRadius * 2;
        int intWidth = src.getWidth();
        int intHeight = src.getHeight();
        // A source with no pixels yields null, which both icon builders pass on as their own
        // result.
        if (intWidth <= 0 || intHeight <= 0) {
            return null;
        }
        Bitmap bitmapTemp;
        // Cuts a centred square along the longer side; for example a 200 wide, 120 high source
        // takes the else-if branch with x offset (200 - 120) / 2 = 40 and a 120 pixel square.
        if (intHeight > intWidth) {
            // 以位图的窄边为直径剪切成正方形
            bitmapTemp = Bitmap.createBitmap(src, 0, (intHeight - intWidth) / 2,
                intWidth, intWidth);
        } else if (intHeight < intWidth) {
            bitmapTemp = Bitmap.createBitmap(src, (intWidth - intHeight) / 2, 0,
                intHeight, intHeight);
        } else {
            bitmapTemp = src;
        }
        if (bitmapTemp.getWidth() != intDiameter || bitmapTemp.getHeight() != intDiameter) {
            bitmapTemp = Bitmap.createScaledBitmap(bitmapTemp, intDiameter, intDiameter, true);
        }

        Bitmap output = Bitmap.createBitmap(bitmapTemp.getWidth(), bitmapTemp.getHeight(),
            Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Canvas canvas = new Canvas(output);
        // Starts fully transparent so everything outside the circle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // The disc is painted in the paint's default opaque colour; only its alpha matters for the
        // mask.
        canvas.drawCircle(bitmapTemp.getWidth() / 2.0f, bitmapTemp.getHeight() / 2.0f,
            bitmapTemp.getWidth() / 2.0f, paint);
        // SRC_IN keeps the photo's pixels only where the disc was drawn, using the disc's alpha,
        // which cuts the square to a circle with an antialiased edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapTemp, new Rect(0, 0, bitmapTemp.getWidth(),
            bitmapTemp.getHeight()), new Rect(0, 0, bitmapTemp.getWidth(),
            bitmapTemp.getHeight()), paint);
        return output;
    }

    @Nullable
    private static Bitmap toGrayscale(Bitmap bmpOriginal) {
        if (bmpOriginal == null || bmpOriginal.getWidth() <= 0 || bmpOriginal.getHeight() <= 0) {
            return null;
        }
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns each pixel to a luminance-weighted gray while alpha is kept, so the
        // round shape survives.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        canvas.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * 创建Bitmap
     * @param context context
     * @param src src
     * @param imgSize imgSize
     * @param drawMark drawMark
     * @return Bitmap
     */
    @Nullable
    public static Bitmap buildMarkBitmap(Context context, Bitmap src, int imgSize, boolean drawMark) {
        // A null context returns null even when drawMark is false and no drawing is needed.
        if (context == null) {
            Log.e("ImageDecodeUtils", "createBitmap got context is null, return");
            return null;
        }
        if (!drawMark) {
            // Returns the very same src object, not a copy.
            return src;
        }
        return drawMarkIcon(context, src, imgSize);
    }

    /**
     * 替换Bitmap
     * @param src src
     * @param waterMaskIcon waterMaskIcon
     * @param top top
     * @return Bitmap
     */
    @Nullable
    public static Bitmap overlayBitmap(Bitmap src, Bitmap waterMaskIcon, float top) {
        if (src == null || waterMaskIcon == null) {
            Log.e("ImageDecodeUtils", "createBitmap got src is null, return");
            return null;
        }
        // The draw filter turns on antialiasing and bitmap filtering for the two drawBitmap calls
        // below, which pass no paint of their own.
        PaintFlagsDrawFilter paintFlilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int width = src.getWidth();
        int height = src.getHeight();
        // Used to centre the overlay horizontally: a 120 wide src and a 40 wide icon give x = (120
        // - 40) / 2 = 40, while top is used as given.
        int iconWidth = waterMaskIcon.getWidth();

        // 创建一个bitmap
        if (width <= 0 || height <= 0) {
            return null;
        }
        // The result has src's size, so any part of the overlay past its edges is clipped.
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 建立一个空的BItMap
        // 将该图片作为画布
        Canvas canvas = new Canvas(newb);
        canvas.setDrawFilter(paintFlilter);
        // 在画布上直接画上图标
        canvas.drawBitmap(src, 0, 0, null);
        // 在画布上画上标签
        canvas.drawBitmap(waterMaskIcon, (width - iconWidth) / 2.f, top, null);
        // 保存
        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * drawableToBitmap
     * @fuction drawableToBitmap
     * @param drawable Drawable
     * @return Bitmap
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            Logger2.error("ImageDecodeUtils", "drawableToBitamp -> get null params");
            return null;
        }
        // Intrinsic size is the only size tried; drawables that report none (-1), such as a plain
        // colour, give a null result.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Changes the drawable's own bounds, which stay set after the call returns.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * drawableToIcon
     * @param drawable drawable
     * @return Icon
     * @fuction drawableToIcon
     */
    public static Icon drawableToIcon(Drawable drawable) {
        return Icon.createWithBitmap(drawableToBitmap(drawable));
    }
}
