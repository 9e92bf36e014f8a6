/*
 * Compares CodeUtils' QR bitmap pixel by pixel with a matrix the ZXing writer builds from the same
 * text, size and hints. It then checks that parsing a path with no file behind it gives null.
 */
package com.google.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CodeUtils draws a high-correction, narrow-margin QR code in the asked colour; a missing photo gives null. */
@RunWith(RobolectricTestRunner.class)
public class CodeUtilsTest {
    @Test
    public void qrCodeIsDrawnInColourAndMissingPhotoGivesNull() throws Exception {
        String text = "https://example.invalid/share?code=A1B2";
        Bitmap bitmap = CodeUtils.createQRCode(text, 120, Color.BLUE);
        // These hints (UTF-8, level H, margin 1) must equal the ones CodeUtils uses. Any other
        // margin or level shifts the modules, and the pixel checks fail.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120, hints);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                // Set modules must be exactly the asked colour, and every other pixel white.
                assertEquals(matrix.get(x, y) ? Color.BLUE : Color.WHITE, bitmap.getPixel(x, y));
            }
        }

        assertNull(CodeUtils.parseQRCode("/no/such/photo.jpg"));
    }
}
