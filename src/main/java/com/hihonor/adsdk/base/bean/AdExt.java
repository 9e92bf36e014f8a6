package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

/**
 * Bean of an ad's "AdExt" part, stored as one JSON column through RoomConverters.
 */
@Keep
public class AdExt {
}
