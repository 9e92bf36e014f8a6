/*
 * Reads a text asset line by line with Okio and joins the lines into one string.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

public class FileReaderUtils {
    private static final String TAG = "FileParserUtils";

    public static String readAssetFile(Context context, String fileName) {
        // A null context or an empty name returns an empty string.
        if (context == null || TextUtils.isEmpty(fileName)) {
            DMLog.e(TAG, "readAssetFile, context is null");
            return "";
        }

        StringBuilder result = new StringBuilder();
        try (BufferedSource buffer = Okio.buffer(Okio.source(context.getAssets().open(fileName)))) {
            String line;
            // readUtf8Line strips line terminators and nothing adds them back, so "a\nb" comes
            // back as "ab". On IOException, the lines read so far are returned.
            while ((line = buffer.readUtf8Line()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            DMLog.e(TAG, "readAssetFile, IOException:" + e.getLocalizedMessage());
        }
        return result.toString();
    }
}
