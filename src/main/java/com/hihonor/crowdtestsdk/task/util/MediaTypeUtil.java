/*
 * Chooses an OkHttp MediaType for a file from its lower-cased name ending. Empty names and unknown
 * endings fall back to markdown text in UTF-8.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.text.TextUtils;

import okhttp3.MediaType;

public class MediaTypeUtil {
    public MediaTypeUtil() {
        throw new AssertionError();
    }
    /**
     * Matching ignores case, so "Photo.JPG" gives image/jpeg, "clip.mp4" gives audio/mp4 and
     * "notes.txt" gives the markdown default.
     */
    public static MediaType getMediaType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return MediaType.parse("text/x-markdown; charset=utf-8");
        } else if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        } else if (fileName.toLowerCase().endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (fileName.toLowerCase().endsWith(".mp4")) {
            return MediaType.parse("audio/mp4");
        } else if (fileName.toLowerCase().endsWith(".mpeg")) {
            return MediaType.parse("audio/mpeg");
        } else if (fileName.toLowerCase().endsWith(".mpeg")) {
            return MediaType.parse("audio/mpeg");
        }
        return MediaType.parse("text/x-markdown; charset=utf-8");
    }
}
