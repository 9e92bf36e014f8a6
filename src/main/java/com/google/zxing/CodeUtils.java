/*
 * Builds barcode and QR code bitmaps and decodes codes from image files on disk. The create
 * methods funnel into one full createBarCode and one full createQRCode, which paint a BitMatrix
 * into ARGB pixels and can add caption text (addCode) or a centred logo (addLogo). The parse
 * methods load a downsampled copy through compressBitmap and try up to four binarizer variants
 * before giving up with null. The callback processors (zipCropProcess, cropProcess, darkProcess,
 * lightProcess, matrixProcess, scaleProcess) each retry by calling themselves with a stepped
 * parameter until a constant cap, then report through AnalyzeCallback. All of them run on the
 * calling thread, and no mutable state is shared between calls.
 */
package com.google.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Description :码工具类
 */
@NBSInstrumented
public class CodeUtils {
    public static final String TAG = "CodeUtils";

    /**
     * Bounds that compressBitmap downsamples toward; the parse methods without explicit sizes,
     * darkProcess, lightProcess, matrixProcess and zipCropProcess all use them.
     */
    public static final int DEFAULT_REQ_HEIGHT = 1920;
    public static final int DEFAULT_REQ_WIDTH = 1080;

    /**
     * cropProcess gives up once its counter passes this value, so a chain started at 0 by
     * zipCropProcess makes at most five crop-and-decode attempts (counts 0 to 4).
     */
    private static final int maxCropCount = 4;
    /**
     * Each region cut by cropProcess is enlarged by this factor before decoding, so repeated crops
     * zoom further into the image.
     */
    private static final float cropMaxRatio = 1.13f;

    /**
     * scaleProcess rejects sample sizes above this value; starting at 1 with a step of scaleRatio
     * it decodes at sample sizes 1, 2 and 3, then reports failure at 4.
     */
    private static final int maxScale = 3;

    /**
     * cropProcess drops width/8 from the left and height/8 from the top while keeping the right
     * and bottom edges; a 1080x1920 bitmap is cut at offset (135, 240) to 945x1680.
     */
    private static final int cropRatio = 8;
    /**
     * Step added to the sample size on each scaleProcess retry. The float parameter of the logo
     * overloads of createQRCode shares this name and hides it inside those methods.
     */
    private static final int scaleRatio = 1;

    /**
     * darkProcess and lightProcess stop once the brightness shift exceeds maxLight, stepping by
     * lightRatio; starting at 1 they try 1, 31, 61, 91 and 121, then fail at 151.
     */
    private static final int maxLight = 121;
    private static final int lightRatio = 30;

    /**
     * matrixProcess stops once the zoom factor exceeds maxMatrix, stepping by matrixRatio;
     * starting at 1.0 it tries 1.0, 1.5 and 2.0, then fails at 2.5.
     */
    private static final float maxMatrix = 2.1f;
    private static final float matrixRatio = 0.5f;

    /**
     * Shortest barcode overload: CODE_128 with no encode hints, no caption and black bars.
     */
    public static Bitmap createBarCode(String content, int desiredWidth, int desiredHeight) {
        return createBarCode(content, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, null);
    }

    /**
     * QR code without a logo, drawn black on white.
     */
    public static Bitmap createQRCode(String content, int widthPix) {
        return createQRCode(content, widthPix, null);
    }

    /**
     * Allows every 1D and 2D format group that DecodeFormatManager exposes, decodes text as UTF-8
     * and asks the readers to spend more effort. Returns the decoded text, or null when nothing
     * was found.
     */
    public static String parseCode(String photoPath) {
        Map<DecodeHintType, Object> hints = new HashMap<>();
        Collection<BarcodeFormat> decodeFormats = new Vector<>();
        decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.AZTEC_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.PDF417_FORMATS);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        return parseCode(photoPath, hints);
    }

    /**
     * Decodes with the default 1080x1920 bounds; see the four-argument overload for the attempt
     * sequence.
     */
    public static Result parseCodeResult(String path, Map<DecodeHintType, Object> hints) {
        return parseCodeResult(path, DEFAULT_REQ_WIDTH, DEFAULT_REQ_HEIGHT, hints);
    }

    /**
     * QR-only decode with UTF-8 text and extra effort; returns the text or null.
     */
    public static String parseQRCode(String photoPath) {
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return parseQRCode(photoPath, hints);
    }

    /**
     * QR-only decode at the default 1080x1920 bounds.
     */
    public static Result parseQRCodeResult(String path, Map<DecodeHintType, ?> hints) {
        return parseQRCodeResult(path, DEFAULT_REQ_WIDTH, DEFAULT_REQ_HEIGHT, hints);
    }

    public static Bitmap createBarCode(String content, BarcodeFormat type, int desiredWidth, int desiredHeight) {
        return createBarCode(content, type, desiredWidth, desiredHeight, null);
    }

    public static Bitmap createQRCode(String content, int widthPix, int color) {
        return createQRCode(content, widthPix, null, color);
    }

    /**
     * The hints are set once on the MultiFormatReader and reused by every decodeWithState attempt.
     * Returns null if all attempts fail or if the file cannot be loaded, since a null bitmap makes
     * getRGBLuminanceSource throw and the outer catch only logs the message.
     */
    public static Result parseCodeResult(String photoPath, int reqWidth, int reqHeight, Map<DecodeHintType, Object> hints) {
        Result result = null;
        try {
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            // 解码的参数
            multiFormatReader.setHints(hints);
            Bitmap compressBitmap = compressBitmap(photoPath, reqWidth, reqHeight);
            RGBLuminanceSource source = getRGBLuminanceSource(compressBitmap);
            // decodeFailed decides whether the next fallback runs; each stage runs only if every
            // earlier stage failed, and resets the flag on success.
            BinaryBitmap binaryBitmap1 = null;
            // 二维码和条形码混合识别
            boolean decodeFailed = false;
            if (null != source) {
                try {
                    binaryBitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                    result = multiFormatReader.decodeWithState(binaryBitmap1);
                } catch (Exception e) {
                    decodeFailed = true;
                }
                if (decodeFailed) {
                    try {
                        // Second attempt on the inverted luminance, for light codes on a dark
                        // background.
                        binaryBitmap1 = new BinaryBitmap(new HybridBinarizer(source.invert()));
                        result = multiFormatReader.decodeWithState(binaryBitmap1);
                        decodeFailed = false;
                    } catch (Exception e) {
                        decodeFailed = true;
                    }
                }
            }
            if (decodeFailed && null != source) {
                try {
                    // Third attempt on the original, non-inverted source with the global histogram
                    // binarizer, which thresholds the whole image with one cut-off instead of
                    // local blocks.
                    binaryBitmap1 = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    result = multiFormatReader.decodeWithState(binaryBitmap1);
                    decodeFailed = false;
                } catch (Exception e) {
                    decodeFailed = true;
                }
            }
            // 旋转图片进行识别
            if (decodeFailed && null != source && source.isRotateSupported()) {
                // Last attempt on the source turned 90 degrees counter-clockwise, made only when
                // the source supports rotation. A failure here is swallowed, so result stays null.
                try {
                    binaryBitmap1 = new BinaryBitmap(new HybridBinarizer(source.rotateCounterClockwise()));
                    result = multiFormatReader.decodeWithState(binaryBitmap1);
                } catch (Exception e) {
                }
            }
            // Clears the reader's decoder state after the attempts; the reader is local to this
            // call, so nothing carries over to later calls.
            multiFormatReader.reset();
        } catch (Exception e) {
            LogUtil.P(e.getMessage());
        }
        return result;
    }

    /**
     * Same four-stage cascade as parseCodeResult, but with a QRCodeReader that receives the hints
     * on every decode call rather than once up front. Null means no QR code was found or the file
     * could not be loaded.
     */
    public static Result parseQRCodeResult(String photoPath, int reqWidth, int reqHeight, Map<DecodeHintType, ?> hints) {
        Result result = null;
        try {
            QRCodeReader reader = new QRCodeReader();
            Bitmap compressBitmap = compressBitmap(photoPath, reqWidth, reqHeight);
            RGBLuminanceSource source = getRGBLuminanceSource(compressBitmap);
            BinaryBitmap binaryBitmap = null;
            boolean decodeFailed = false;
            if (null != source) {
                try {
                    binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                    result = reader.decode(binaryBitmap, hints);
                } catch (Exception e) {
                    decodeFailed = true;
                }
                if (decodeFailed) {
                    try {
                        binaryBitmap = new BinaryBitmap(new HybridBinarizer(source.invert()));
                        result = reader.decode(binaryBitmap, hints);
                        decodeFailed = false;
                    } catch (Exception e) {
                        decodeFailed = true;
                    }
                }
            }
            if (decodeFailed && null != source) {
                try {
                    binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    result = reader.decode(binaryBitmap, hints);
                    decodeFailed = false;
                } catch (Exception e) {
                    decodeFailed = true;
                }
            }
            // 旋转图片进行识别
            if (decodeFailed && null != source && source.isRotateSupported()) {
                try {
                    binaryBitmap = new BinaryBitmap(new HybridBinarizer(source.rotateCounterClockwise()));
                    result = reader.decode(binaryBitmap, hints);
                } catch (Exception e) {
                }
            }
            // Resets the locally created reader after the last attempt, matching the
            // MultiFormatReader path.
            reader.reset();
        } catch (Exception e) {
            LogUtil.P(e.getMessage());
        }
        return result;
    }

    /**
     * CODE_128 barcode that can print its content underneath at text size 40, in black.
     */
    public static Bitmap createBarCode(String content, int desiredWidth, int desiredHeight, boolean isShowContent) {
        return createBarCode(content, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, null, isShowContent, 40, Color.BLACK);
    }

    public static Bitmap createQRCode(String content, int widthPix, Bitmap logo) {
        return createQRCode(content, widthPix, logo, Color.BLACK);
    }

    /**
     * As the previous overload, but with a custom bar and caption colour.
     */
    public static Bitmap createBarCode(String content, int desiredWidth, int desiredHeight, boolean isShowContent, @ColorInt int color) {
        return createBarCode(content, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, null, isShowContent, 40, color);
    }

    /**
     * Logo, if given, is scaled to 0.2 of the code width.
     */
    public static Bitmap createQRCode(String content, int widthPix, Bitmap logo, int color) {
        return createQRCode(content, widthPix, logo, 0.2f, color);
    }

    /**
     * Explicit format and encode hints, no caption, black bars.
     */
    public static Bitmap createBarCode(String content, BarcodeFormat type, int desiredWidth, int desiredHeight, Map<EncodeHintType, ?> hints) {
        return createBarCode(content, type, desiredWidth, desiredHeight, hints, false, 40, Color.BLACK);
    }

    /**
     * Error-correction level H is the highest QR level, which leaves the most redundancy for a
     * logo covering the centre; a margin of 1 module keeps a thin quiet zone.
     */
    public static Bitmap createQRCode(String content, int widthPix, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float scaleRatio) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return createQRCode(content, widthPix, logo, scaleRatio, hints);
    }

    /**
     * Thin wrapper returning only the text of parseQRCodeResult, or null.
     */
    public static String parseQRCode(String photoPath, Map<DecodeHintType, ?> hints) {
        Result result = parseQRCodeResult(photoPath, hints);
        if (result != null) {
            return result.getText();
        }
        return null;
    }

    public static Bitmap createBarCode(String content, BarcodeFormat type, int desiredWidth, int desiredHeight, Map<EncodeHintType, ?> hints, boolean isShowContent) {
        return createBarCode(content, type, desiredWidth, desiredHeight, hints, isShowContent, 40, Color.BLACK);
    }

    public static Bitmap createBarCode(String content, BarcodeFormat type, int desiredWidth, int desiredHeight, boolean isShowContent, @ColorInt int color) {
        return createBarCode(content, type, desiredWidth, desiredHeight, null, isShowContent, 40, color);
    }

    public static Bitmap createBarCode(String content, BarcodeFormat type, int desiredWidth, int desiredHeight, Map<EncodeHintType, ?> hints, boolean isShowContent, @ColorInt int color) {
        return createBarCode(content, type, desiredWidth, desiredHeight, hints, isShowContent, 40, color);
    }

    /**
     * The writer may return a matrix whose size differs from the requested size, so the pixel
     * buffer follows the matrix width and height. Empty or null content returns null before
     * encoding, and a WriterException is logged and also yields null. tow sets the caption text
     * size, and half of it is used as the margin above and below the caption.
     */
    public static Bitmap createBarCode(String content, BarcodeFormat type, int desiredWidth, int desiredHeight, Map<EncodeHintType, ?> hints, boolean isShowContent, int tow, @ColorInt int color) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix MetaData = multiFormatWriter.encode(content, type, desiredWidth, desiredHeight, hints);
            int metaDataWidth = MetaData.getWidth();
            int metaDataHeight = MetaData.getHeight();
            // Row-major buffer: module (x, y) lands at index y * width + x, the layout setPixels
            // expects with stride width.
            int[] pix = new int[metaDataWidth * metaDataHeight];
            for (int y = 0; y < metaDataHeight; y++) {
                int index = y * metaDataWidth;
                for (int x = 0; x < metaDataWidth; x++) {
                    if (MetaData.get(x, y)) {
                        pix[index + x] = color;
                    } else {
                        pix[index + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(metaDataWidth, metaDataHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pix, 0, metaDataWidth, 0, 0, metaDataWidth, metaDataHeight);
            // The caption reuses the bar colour, so a white or transparent colour would make it
            // invisible against the white strip.
            if (isShowContent) {
                bitmap = addCode(bitmap, content, tow, color, tow / 2);
            }
            return bitmap;
        } catch (WriterException e) {
            LogUtil.P(e.getMessage());
        }
        return null;
    }

    /**
     * Same default hints as the logo overload without a colour, passing the module colour through.
     */
    public static Bitmap createQRCode(String content, int widthPix, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float scaleRatio, int color) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return createQRCode(content, widthPix, logo, scaleRatio, hints, color);
    }

    /**
     * Thin wrapper returning only the text of parseCodeResult, or null.
     */
    public static String parseCode(String photoPath, Map<DecodeHintType, Object> hints) {
        Result result = parseCodeResult(photoPath, hints);
        if (result != null) {
            return result.getText();
        }
        return null;
    }

    /**
     * Caller-supplied hints, black modules.
     */
    public static Bitmap createQRCode(String content, int widthPix, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float scaleRatio, Map<EncodeHintType, ?> hints) {
        return createQRCode(content, widthPix, logo, scaleRatio, hints, Color.BLACK);
    }

    /**
     * The pixel buffer and bitmap are always widthPix by widthPix, read straight from the matrix
     * with the same row-major layout as createBarCode. A WriterException is logged and returns
     * null. A null logo returns the plain code.
     */
    public static Bitmap createQRCode(String content, int widthPix, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float scaleRatio, Map<EncodeHintType, ?> hints, int color) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, widthPix, hints);
            int[] pixels = new int[widthPix * widthPix];
            for (int y = 0; y < widthPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = color;
                    } else {
                        pixels[y * widthPix + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);
            return logo != null ? addLogo(bitmap, logo, scaleRatio) : bitmap;
        } catch (WriterException e) {
            LogUtil.P(e.getMessage());
        }
        return null;
    }

    /**
     * Returns a new bitmap that is textSize + 2 * margin taller, with the original at the top and
     * the content centred below. With the barcode defaults (text 40, margin 20) it adds 80 pixels,
     * and the baseline sits at original height + 40. Returns null for a null or zero-sized input
     * or if drawing throws, and returns the input unchanged when the content is empty.
     */
    private static Bitmap addCode(Bitmap bitmap, String content, int textSize, @ColorInt int color, int margin) {
        if (bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(content)) {
            return bitmap;
        }
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight + textSize + margin * 2, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                Paint textPaint = new TextPaint();
                textPaint.setTextSize(textSize);
                textPaint.setColor(color);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // With centre alignment, x is the horizontal midpoint of the text. y is the
                // baseline, placed half a text size plus one margin below the code.
                canvas.drawText(content, bitmapWidth / 2, bitmapHeight + textSize / 2 + margin, textPaint);
                canvas.save();
                canvas.restore();
                return newBitmap;
            } catch (Exception e) {
                LogUtil.P(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Scales the logo so that its drawn width is scaleRatio of the code width, keeping its aspect
     * ratio, and centres it over a copy of the code. A null or zero-sized source gives null; a
     * null or zero-sized logo returns the source unchanged.
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float scaleRatio) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        final int srcWidth = src.getWidth();
        final int srcHeight = src.getHeight();
        final int logoWidth = logo.getWidth();
        final int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Uniform factor applied to both axes; for a 400-pixel code, a 100-pixel logo and ratio
        // 0.2, the factor is 0.8, so the logo is drawn 80 pixels wide.
        final float max = srcWidth * scaleRatio / logoWidth;
        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre keeps the logo centred even though it is positioned in
            // unscaled coordinates. In the example, the logo placed at 150..250 maps to 160..240
            // around 200.
            canvas.scale(max, max, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
            return newBitmap;
        } catch (Exception e) {
            LogUtil.P(e.getMessage());
        }
        return null;
    }

    /**
     * 压缩图片
     */
    private static Bitmap compressBitmap(String photoPath, int reqWidth, int reqHeight) {
        // The first decode only fills outWidth and outHeight without allocating pixels. The second
        // decode uses those values to choose inSampleSize before loading the real bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // 如果很大的图片，没有必要完全加载到内存，这样进行优化
        NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);
        // 获取图片宽高
        float imageWidth = options.outWidth;
        float imageHeight = options.outHeight;

        // 根据请求的宽高对图片进行采样
        int sampleSizeX = imageWidth > reqWidth ? (int) (imageWidth / reqWidth) : 1;
        int sampleSizeY = imageHeight > reqHeight ? (int) (imageHeight / reqHeight) : 1;
        int inSampleSize = Math.max(sampleSizeX, sampleSizeY);
        LogUtil.F(TAG, "compressBitmap size:" + inSampleSize);
        // Keeps the sample size at least 1, the smallest value that still decodes at full size.
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        // 真正解码图片
        options.inJustDecodeBounds = false;

        // 获取缩放的图片
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);

        // Returns a mutable ARGB_8888 copy, which darkProcess and lightProcess need because they
        // draw back onto the bitmap through a Canvas. Null when the file could not be decoded.
        return bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;

    }

    /**
     * Each failed decode crops the previous, already enlarged region again and calls itself with
     * the counter plus one. The crops therefore zoom step by step toward the lower-right part of
     * the image. A decode exception triggers the next crop, and passing maxCropCount ends the
     * chain with onAnalyzeFailed. Only QR and Data Matrix formats are tried.
     */
    private static void cropProcess(Bitmap mBitmap, int mCurCrop, AnalyzeCallback analyzeCallback) {

        if (analyzeCallback == null || mBitmap == null) {
            return;
        }

        LogUtil.F(TAG, "cropProcess mMaxCropCount：" + mCurCrop);
        // 最大处理次数
        if (mCurCrop > maxCropCount) {
            LogUtil.F(TAG, "cropProcess onAnalyzeFailed");
            analyzeCallback.onAnalyzeFailed();
            return;
        }

        Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formatSet = new Vector<>();
        // 二维码解析
        formatSet.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        // DataMatrix 码解析
        formatSet.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatSet);

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        multiFormatReader.setHints(hintMap);
        Result rawResult = null;
        // 原始图像中找到它的条码
        Bitmap scanBitmap = mBitmap;
        // 猜想进行识别的区域，缩小区域以下几步进行放大操作
        Bitmap scanBitmapPart = Bitmap.createBitmap(scanBitmap, scanBitmap.getWidth() / cropRatio,
                scanBitmap.getHeight() / cropRatio, scanBitmap.getWidth() - scanBitmap.getWidth() / cropRatio,
                scanBitmap.getHeight() - scanBitmap.getHeight() / cropRatio);
        // 对比较小的图片处理
        Matrix m = new Matrix();
        // The enlarged copy is filtered (last argument true), which smooths the upscaled pixels.
        m.postScale(cropMaxRatio, cropMaxRatio);
        scanBitmapPart = Bitmap.createBitmap(scanBitmapPart, 0, 0, scanBitmapPart.getWidth(),
                scanBitmapPart.getHeight(), m, true);
        try {
            // 获得待解析的图片
            LuminanceSource source = new BitmapLuminanceSource(scanBitmapPart);
            BinaryBitmap binaryBitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            rawResult = multiFormatReader.decodeWithState(binaryBitmap1);
        } catch (Exception e) {
            // The cropped and enlarged bitmap becomes the input of the next round, so the cropping
            // compounds instead of restarting from the original.
            scanBitmap = scanBitmapPart;
            mCurCrop++;
            cropProcess(scanBitmap, mCurCrop, analyzeCallback);
            return;
        }

        // A successful decode reports the cropped bitmap, not the original, under the
        // zipCropProcess label.
        if (rawResult != null) {
            String result = rawResult.getText();
            LogUtil.o(TAG, "cropProcess result:" + result);
            analyzeCallback.onAnalyzeSuccess(scanBitmapPart, result, "zipCropProcess");
        } else {
            analyzeCallback.onAnalyzeFailed();
        }

    }

    /**
     * 解析调暗的图片
     *
     * @param photoPath 图片的路径
     * @param curLight  亮度值，可以是负数
     */
    public static void darkProcess(String photoPath, int curLight, AnalyzeCallback analyzeCallback) {
        if (analyzeCallback == null) {
            return;
        }

        LogUtil.F(TAG, "darkProcess curLight：" + curLight);
        // 最大亮度值
        if (curLight > maxLight) {
            LogUtil.F(TAG, "darkProcess onAnalyzeFailed");
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formatSet = new Vector<>();
        // 二维码解析
        formatSet.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        // DataMatrix 码解析
        formatSet.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatSet);

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        multiFormatReader.setHints(hintMap);
        // 原始图像中找到它的条码
        Bitmap scanBitmap = compressBitmap(photoPath, DEFAULT_REQ_WIDTH, DEFAULT_REQ_HEIGHT);
        if (scanBitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }

        // A 4x5 colour matrix, row-major. The fifth entry of each of the first three rows is added
        // to that channel, and the alpha row passes alpha through unchanged.
        ColorMatrix cm = new ColorMatrix();
        // 亮度 curLight
        cm.set(new float[]{1, 0, 0, 0, -curLight, 0, 1, 0, 0, -curLight, 0, 0, 1, 0, -curLight, 0, 0, 0, 1, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        Canvas canvas = new Canvas(scanBitmap);
        // The bitmap is drawn onto itself through the colour filter, which is why compressBitmap
        // must return a mutable copy.
        canvas.drawBitmap(scanBitmap, 0, 0, paint);

        Result rawResult;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(scanBitmap))));
        } catch (Exception e) {
            // The bitmap is freed before retrying, since the next attempt decodes a fresh copy
            // from disk.
            scanBitmap.recycle();
            curLight += lightRatio;
            darkProcess(photoPath, curLight, analyzeCallback);
            return;
        }

        if (rawResult != null) {
            String result = rawResult.getText();
            LogUtil.o(TAG, "darkProcess result:" + result);
            analyzeCallback.onAnalyzeSuccess(scanBitmap, result, "darkProcess");
        } else {
            analyzeCallback.onAnalyzeFailed();
        }

    }

    /**
     * Copies all ARGB pixels row-major into an int array for RGBLuminanceSource. A null bitmap
     * throws here, and the parse*Result callers catch that in their outer handler.
     */
    private static RGBLuminanceSource getRGBLuminanceSource(@NonNull Bitmap mBitmap) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int[] pixels = new int[width * height];
        mBitmap.getPixels(pixels, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return new RGBLuminanceSource(width, height, pixels);
    }

    /**
     * 解析调白的图片
     *
     * @param photoPath 图片的路径
     * @param curLight  亮度值，可以是负数
     */
    public static void lightProcess(String photoPath, int curLight, AnalyzeCallback analyzeCallback) {
        if (analyzeCallback == null) {
            return;
        }

        LogUtil.F(TAG, "lightProcess curLight：" + curLight);
        // 最大亮度值
        if (curLight > maxLight) {
            LogUtil.F(TAG, "lightProcess onAnalyzeFailed");
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formatSet = new Vector<>();
        // 二维码解析
        formatSet.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        // DataMatrix 码解析
        formatSet.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatSet);

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        multiFormatReader.setHints(hintMap);
        // 原始图像中找到它的条码
        Bitmap scanBitmap = compressBitmap(photoPath, DEFAULT_REQ_WIDTH, DEFAULT_REQ_HEIGHT);
        if (scanBitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        // Same matrix layout as in darkProcess, with a positive offset on the red, green and blue
        // channels.
        ColorMatrix cm = new ColorMatrix();
        // 亮度 curLight
        cm.set(new float[]{1, 0, 0, 0, curLight, 0, 1, 0, 0, curLight, 0, 0, 1, 0, curLight, 0, 0, 0, 1, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        Canvas canvas = new Canvas(scanBitmap);
        canvas.drawBitmap(scanBitmap, 0, 0, paint);

        Result rawResult;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(scanBitmap))));
        } catch (Exception e) {
            scanBitmap.recycle();
            curLight += lightRatio;
            lightProcess(photoPath, curLight, analyzeCallback);
            return;
        }

        if (rawResult != null) {
            String result = rawResult.getText();
            LogUtil.o(TAG, "lightProcess result:" + result);
            analyzeCallback.onAnalyzeSuccess(scanBitmap, result, "lightProcess");
        } else {
            analyzeCallback.onAnalyzeFailed();
        }

    }

    /**
     * 解析缩放过的图片
     *
     * @param photoPath 图片的路径
     * @param max       当前缩放比例
     */
    public static void matrixProcess(String photoPath, float max, AnalyzeCallback analyzeCallback) {
        if (analyzeCallback == null) {
            return;
        }

        LogUtil.F(TAG, "matrixProcess max:" + max);
        // 最大缩放比例
        if (max > maxMatrix) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formatSet = new Vector<>();
        // 二维码解析
        formatSet.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        // DataMatrix 码解析
        formatSet.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatSet);
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        multiFormatReader.setHints(hintMap);
        Bitmap mBitmap = compressBitmap(photoPath, DEFAULT_REQ_WIDTH, DEFAULT_REQ_HEIGHT);
        Matrix m = new Matrix();
        m.postScale(max, max);
        if (mBitmap == null) {
            LogUtil.F(TAG, "matrixProcess mBitmap is null");
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        // The scaled copy is filtered; scaling the whole image enlarges small codes so their
        // modules cover more pixels.
        Bitmap newBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(newBitmap))));
        } catch (Exception e) {
            LogUtil.F(TAG, "matrixProcess onAnalyzeFailed");
        }
        if (rawResult != null) {
            String result = rawResult.getText();
            LogUtil.o(TAG, "matrixProcess result:" + result);
            analyzeCallback.onAnalyzeSuccess(newBitmap, result, "matrixProcess");
        } else {
            // The failed scaled copy is recycled and the next attempt rebuilds it from disk, so
            // memory use stays at about one scaled bitmap at a time.
            newBitmap.recycle();
            multiFormatReader.reset();
            // The entry check has already rejected values above maxMatrix, so this branch always
            // recurses; the chain ends at the entry check of the next call.
            if (max <= maxMatrix) {
                max += matrixRatio;
                matrixProcess(photoPath, max, analyzeCallback);
            }
        }
    }

    /**
     * 解析缩放后的图片
     *
     * @param photoPath  图片的路径
     * @param inMaxScale 当前采样率
     */
    public static void scaleProcess(String photoPath, int inMaxScale, AnalyzeCallback analyzeCallback) {
        LogUtil.F(TAG, "scaleProcess scale:" + inMaxScale);

        if (analyzeCallback == null) {
            return;

        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 限制最大采样率
        if (inMaxScale > maxScale) {
            LogUtil.F(TAG, "scaleProcess onAnalyzeFailed");
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        // The value is used as given; a value of 0 or below makes the decoder load the image at
        // full size.
        options.inSampleSize = inMaxScale;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap mBitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);
        if (mBitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formatSet = new Vector<>();
        // 二维码解析
        formatSet.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        // DataMatrix 码解析
        formatSet.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatSet);
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        multiFormatReader.setHints(hintMap);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(mBitmap))));
        } catch (Exception e) {
            LogUtil.F(TAG, "scaleProcess Exception");
        }
        if (rawResult != null) {
            String result = rawResult.getText();
            LogUtil.o(TAG, "scaleProcess result:" + result);
            analyzeCallback.onAnalyzeSuccess(mBitmap, result, "scaleProcess");
        } else {
            int max = inMaxScale;
            // Values above maxScale never get this far, so the step is always added and the next
            // call's entry check ends the chain.
            if (max <= maxScale) {
                max += scaleRatio;
            }
            mBitmap.recycle();
            multiFormatReader.reset();
            scaleProcess(photoPath, max, analyzeCallback);
        }
    }

    /**
     * 压缩图片后解析，失败时裁剪后再解析
     *
     * @param photoPath 图片的路径
     */
    public static void zipCropProcess(String photoPath, AnalyzeCallback analyzeCallback) {
        if (analyzeCallback == null) {
            return;
        }
        Map<DecodeHintType, Object> hintMap = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formatSet = new Vector<>();
        // 二维码解析
        formatSet.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        // DataMatrix 码解析
        formatSet.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatSet);

        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        multiFormatReader.setHints(hintMap);
        Result rawResult = null;

        Bitmap mBitmap = compressBitmap(photoPath, DEFAULT_REQ_WIDTH, DEFAULT_REQ_HEIGHT);
        if (mBitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        boolean failed = false;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(mBitmap))));
        } catch (Exception e) {
            LogUtil.F(TAG, "zipProcess onAnalyzeFailed");
            failed = true;
        }
        if (failed) {
            cropProcess(mBitmap, 0, analyzeCallback);
            return;
        }
        if (rawResult != null) {
            String result = rawResult.getText();
            LogUtil.o(TAG, "zipProcess result:" + result);
            analyzeCallback.onAnalyzeSuccess(mBitmap, result, "zipCropProcess");
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    /**
     * Result sink for the processor methods: onAnalyzeSuccess receives the bitmap that decoded,
     * the text and a label naming the processor, and onAnalyzeFailed is called once retries are
     * exhausted. The processors do not recycle the bitmap they pass on success. With a null
     * callback they return without doing any work.
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result, String zipCropProcess);

        void onAnalyzeFailed();
    }

}
