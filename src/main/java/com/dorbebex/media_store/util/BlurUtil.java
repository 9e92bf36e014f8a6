/*
 * Encodes a Bitmap as JPEG at quality 100 and returns the bytes as one Base64 string with no line
 * breaks. A null bitmap, or any exception, gives null, and the error is only logged.
 */
package com.dorbebex.media_store.util;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BlurUtil {
  private static final String TAG = BlurUtil.class.getSimpleName();
  /**
   * Bitmap 转 base64数据
   */
  public static String bitmapToBase64(Bitmap bitmap) {
    Log.i(TAG, "bitmapToBase64 start!");
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
				// full data afterwards.
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
			}
		} catch (Exception e) {
      Log.e(TAG, "bitmapToBase64 error = " + e.getMessage());
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (Exception e) {
        Log.e(TAG, "bitmapToBase64 error2 = " + e.getMessage());
			}
		}
    Log.i(TAG, "bitmapToBase64 end!");
		return result;
	}

}
