/*
 * Creates a MediaCodecInfo performance point from its arguments, so (1920, 1080, 30) gives a 1920
 * by 1080 point at 30 frames per second.
 */
package com.hihonor.kitassistant;

import android.media.MediaCodecInfo;

public final class PerformancePointFactory {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
