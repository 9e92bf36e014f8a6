package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

/**
 * Bean of an ad's "Style" part, stored as one JSON column through RoomConverters.
 */
@Keep
public class Style {
}
