/*
 * Round-trips a QR code. The ZXing writer encodes a string, and each module is copied into a
 * Bitmap as a black or white pixel. The reader then decodes it through BitmapLuminanceSource and
 * the hybrid binarizer, expecting the same text.
 */
package com.google.zxing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A QR code drawn into a Bitmap is read back through BitmapLuminanceSource. */
@RunWith(RobolectricTestRunner.class)
public class BitmapLuminanceSourceTest {
    @Test
    public void decodesQrCodeFromBitmap() throws Exception {
        String text = "did=0123456789&pin=4711";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Black for set modules and white elsewhere gives the luminance source full
                // contrast, so the binarizer finds the same modules again.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
        Result result = new QRCodeReader().decode(binary);
        assertEquals(text, result.getText());
    }
}
