/*
 * Reads a text file from the app's assets into a single string.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonAssetUtils {
    private static final String TAG = "u";

    public static String readAssetText(Context context, String path) {
        StringBuilder result = new StringBuilder();
        try (
                InputStream is = context.getAssets().open(path);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are appended without separators, so the line breaks of the file are
                // dropped.
                result.append(line);
            }
        } catch (IOException e) {
            // On a read failure the error is logged and whatever was read so far is returned,
            // possibly an empty string; no exception reaches the caller.
            Logger2.error(TAG, "readJsonFromAssets ex = " + e.getMessage());
        }
        return result.toString();
    }
}
