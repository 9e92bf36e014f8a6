package com.hihonor.magichome.utils.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.HashMap;

/**
 * Encoder通用工具：二维码
 */
public class QrCodeEncoder {
    private static final String TAG = "QrCodeEncoder";

    /**
     * width
     */
    public int width = 0;

    /**
     * height
     */
    public int height = 0;

    /**
     * logo size
     */
    public int logoSize = 0;

    /**
     * hints
     */
    public HashMap<EncodeHintType, Object> hints;

    /**
     * constructor
     *
     * @param context context
     */
    public QrCodeEncoder(Context context) {
        // Sizes are in pixels for the screen density. At density 3.0 the code is 600 px and the
        // logo 144 px, about a quarter of each side.
        this.height = SysUtil.dpToPx(context, 200.0F);
        this.width = SysUtil.dpToPx(context, 200.0F);
        this.logoSize = SysUtil.dpToPx(context, 48.0F);
        // Level H lets the code still scan when the centered logo hides modules, since it recovers
        // about 30% of codewords.
        hints = new HashMap<>();
        // 指定字符编码为“utf-8”
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 指定二维码的纠错等级为高级
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MAX_SIZE, logoSize);
        // No quiet zone is added, so dark modules reach the bitmap edge.
        hints.put(EncodeHintType.MARGIN, 0);
    }

    /**
     * 生成一个二维码bitmap
     *
     * @param content Text information encoded in the barcode
     * @return bitmap
     * @throws WriterException throw WriterException
     */
    public Bitmap encodeAsBitmap(String content) throws WriterException {
        Bitmap result = null;
        // ZXing can return a matrix larger than requested when the content needs more modules, so
        // sizes are read back from it.
        BitMatrix bitMatrix = new MultiFormatWriter()
                .encode(content, BarcodeFormat.QR_CODE,this.width,this.height,hints);
        int matrixWidth = bitMatrix.getWidth();
        int matrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                // Unset modules are opaque white, so the background is never transparent.
                pixels[y * matrixWidth + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        result = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return result;
    }

    /**
     * Generate a QR code bitmap that can add a logo in the middle.
     *
     * @param content Text information encoded in the barcode
     * @param logoBitmap This bitmap is placed in the center of the QR code
     * @return bitmap
     * @throws WriterException if an error occurs during the encoding
     */
    public Bitmap encodeAsBitmapWithLogo(String content,Bitmap logoBitmap) throws WriterException{
        Bitmap result = null;
        // A missing or recycled logo yields null, not a plain code.
        if(null == logoBitmap || logoBitmap.isRecycled()){
            LogUtil.logWarn(TAG, "encodeAsBitmapWithLogoBitmap error logo bitmap is null or recycled");
            return result;
        }
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        // Logo scaling and zooming.
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the logo always ends up square. For example, 288x144
        // with a logoSize of 144 scales by 0.5 and 1.0.
        float scaleWidth = this.logoSize / (float) logoWidth;
        float scaleHeight = this.logoSize / (float) logoHeight;
        matrix.setScale(scaleWidth, scaleHeight);
        Bitmap scaledLogo = Bitmap.createBitmap(logoBitmap, 0, 0,
                logoWidth, logoHeight,
                matrix,false);
        // Generate a QR code bitmap.
        Bitmap qrCode = encodeAsBitmap(content);
        Canvas canvas = new Canvas(qrCode);
        // Integer halves center the logo, for example 600/2 - 144/2 = 228.
        int moveToWidth = (qrCode.getWidth()/2) - (scaledLogo.getWidth()/2);
        int moveToHeight = (qrCode.getHeight()/2) - (scaledLogo.getHeight()/2);
        canvas.translate(moveToWidth,moveToHeight);
        canvas.drawBitmap(scaledLogo,0,0,new Paint());
        result = qrCode;
        return result;
    }
}
