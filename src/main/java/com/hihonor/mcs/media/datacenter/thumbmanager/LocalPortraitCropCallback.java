/*
 * Receives a portrait crop outcome per key: the cropped bitmap, or an int failure code.
 */
package com.hihonor.mcs.media.datacenter.thumbmanager;

import android.graphics.Bitmap;

public interface LocalPortraitCropCallback {
    void onPortraitCropFailed(String key, int code);

    void onPortraitCropped(String key, Bitmap bitmap);
}
