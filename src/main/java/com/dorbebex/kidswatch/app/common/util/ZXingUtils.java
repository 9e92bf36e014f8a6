package com.dorbebex.kidswatch.app.common.util;

import android.graphics.Bitmap;

import com.google.zxing.CodeUtils;

/**
 * QR codes for the watch pages, drawn by the app's code library.
 */
public class ZXingUtils {
    private static final int QR_SIZE_PX = 600;

    private ZXingUtils() {
    }

    public static Bitmap createQRCode(String content) {
        return CodeUtils.createQRCode(content, QR_SIZE_PX);
    }
}
