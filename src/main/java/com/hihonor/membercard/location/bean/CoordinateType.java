/*
 * Three coordinate-system constants, each paired by name with a string code.
 */
package com.hihonor.membercard.location.bean;

import androidx.annotation.Keep;

/**
 * Coordinate type
 */
@Keep
public enum CoordinateType {
    /**
     * Old type
     */
    GCJ02, BD09LL, WGS84;

    /**
     * These string codes are separate from the enum ordinals, which LatLngBean writes into
     * parcels.
     */
    public static final String NEW_GCJ02 = "2";

    public static final String NEW_BD09LL = "3";

    public static final String NEW_WGS84 = "1";
}
