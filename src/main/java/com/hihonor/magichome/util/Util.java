/*
 * Static helpers that turn a Bitmap into PNG bytes, test whether a string is a plain decimal
 * integer, and parse an int with a fallback. None of them lets an exception escape; failure shows
 * up as a null array, false or the given default.
 */
package com.hihonor.magichome.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

@NBSInstrumented
public class Util {
    private static final String TAG = "SDK_Sample.Util";

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try {
            output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Recycling must come after compress, since compressing a recycled bitmap fails; by
            // this point the PNG bytes are already in the stream.
            if (needRecycle) {
                bitmap.recycle();
            }

            result = output.toByteArray();
            output.close();
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LogUtil.logWarn(TAG, "IOException output.close() fail");
                }
            }
        }
        return result;
    }

    public static boolean isInteger(String numberString) {
        if (TextUtils.isEmpty(numberString)) {
            return false;
        }
        try {
            // matches() needs the whole string to fit the pattern, so "-42" passes while "4.2",
            // "+7" and " 7" fail.
            Pattern pattern = Pattern.compile("^-?[0-9]+");
            if (!pattern.matcher(numberString).matches()) {
                return false;
            }
        } catch (Exception ex) {
            LogUtil.logInfo(TAG, ex.toString());
        }
        return true;
    }

    public static int parseIntOrDefault(String numberString, int def) {
        int num = def;
        try {
            if (numberString != null && numberString.length() > 0) {
                // A value outside int range, such as "3000000000", or any non-numeric text throws
                // here and leaves def as the result.
                num = Integer.parseInt(numberString);
            }
        } catch (Exception e) {
            //return default value
        }
        return num;
    }
}
