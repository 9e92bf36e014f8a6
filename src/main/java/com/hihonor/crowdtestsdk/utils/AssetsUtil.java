package com.hihonor.crowdtestsdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.hihonor.beta.common.log.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Static helpers only. The constructor throws, so no instance can be created.
 */
public final class AssetsUtil {

    public AssetsUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Query the contents of the assets directory.Similarly, you can query the files in other directories
     *
     * @param activity activity
     * @param fileName File name, associate the full path if the file is in another directory
     */
    public static String getAssetsContent(Context activity, String fileName) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        String string = null;
        try {
            AssetManager assetManager = activity.getAssets();
            inputStreamReader = new InputStreamReader(assetManager.open(fileName),
                    StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder buffer = new StringBuilder();
            String str;
            // readLine drops line breaks, so a multi-line file comes back joined into one line.
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
            }
            string = buffer.toString();

        } catch (IOException e) {
            L.e("BetaClub_Common", "[getFullyFaultTreeString]"
                    + "The source file does not exist or has been damaged!");
        } finally {
            CloseUtil.closeIo(inputStreamReader, bufferedReader);
        }
        return string;
    }
}
