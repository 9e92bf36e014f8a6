package com.hihonor.membercard.location.bean;

import androidx.annotation.Keep;

/**
 * Mapping channel
 */
@Keep
public class GeoPoiChannel {
    // Baidu
    public static final int BAIDU = 1;
    // Google
    public static final int GOOGLE = 2;
    // Android
    public static final int ANDROID = 4;

    // Support what channel
    private static final int[] CHANNEL = {BAIDU, GOOGLE};
}
