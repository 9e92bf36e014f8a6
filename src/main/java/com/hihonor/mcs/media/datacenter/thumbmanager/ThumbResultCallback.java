/*
 * Reports a thumbnail outcome for a path and key: the bitmap on success, or an int code on
 * failure.
 */
package com.hihonor.mcs.media.datacenter.thumbmanager;

import android.graphics.Bitmap;

public interface ThumbResultCallback {
    void onThumbFailed(String path, String key, int type, int code);

    void onThumbLoaded(String path, String key, int type, Bitmap bitmap);
}
