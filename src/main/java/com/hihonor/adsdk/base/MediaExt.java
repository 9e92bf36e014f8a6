package com.hihonor.adsdk.base;

import androidx.annotation.Keep;

/**
 * The media's own extension data of an ad, stored as one JSON column through RoomConverters.
 */
@Keep
public class MediaExt {
}
