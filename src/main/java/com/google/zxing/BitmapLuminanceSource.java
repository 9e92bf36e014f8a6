/*
 * Builds a single-byte-per-pixel copy of an Android bitmap, in row-major order, then hands out
 * either the whole array or one copied row.
 */
package com.google.zxing;

import android.graphics.Bitmap;

public class BitmapLuminanceSource extends LuminanceSource {
    private byte[] bitmapPixels;
    public BitmapLuminanceSource(Bitmap bitmap) {

        super(bitmap.getWidth(), bitmap.getHeight());

        //先获取长度
        int len = bitmap.getWidth() * bitmap.getHeight();
        // 获取像素
        int[] argb = new int[len];
        bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, getWidth(), 0, 0, getWidth(), getHeight());

        // 像素转byte
        for (int i = 0; i < len; i++) {
            // The cast keeps only the lowest 8 bits of each packed ARGB pixel, which is its blue
            // channel.
            bitmapPixels[i] = (byte) argb[i];
        }
    }
    @Override
    public byte[] getMatrix() {
        // Returns the internal array itself.
        return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Row y starts at offset y times width: with width 640, row 2 starts at 1280. The row
        // array must be non-null and at least width long.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
